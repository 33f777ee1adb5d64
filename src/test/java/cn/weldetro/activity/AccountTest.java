/*
 * Runs the account flows through the real screens against the local backend: each step types into
 * fields, clicks, and waits until the screen finishes or shows a toast. setUp wipes
 * WeldeTro.preferences and the loggedIn flag so every test starts signed out. It also swaps
 * WeldeTro.dataApi.http for an HttpUtils that records each request URL with its query parameter
 * names before sending the request normally. Every test registers its own account with a number
 * from a static counter, so tests never collide on the shared server. Many flows end by logging in
 * again, which proves the server kept the change.
 */
package cn.weldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.weldetro.Backend;
import cn.weldetro.R;
import cn.weldetro.WeldeTro;
import cn.weldetro.animation.CacheUtils;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.MarketingUserEntity;
import cn.weldetro.ui.widget.EmailForgetDialog;
import cn.weldetro.ui.widget.ServiceAgreementDialog;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 登录、注册、找回与重置密码、我的帐号、帐号设置、退出与登录失效，经由各页面对本地服务运行。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Static because JUnit makes a new instance per test, and numbers must stay distinct for the
	 * whole run.
	 */
	private static int accounts = 0;

	/** 各请求地址上的参数名 */
	private final List<String> queries = new ArrayList<String>();

	@Before
	public void setUp() {
		Backend.start();
		// register leaves the user logged in, so without this clearing a session from an earlier
		// test would change which screens open.
		WeldeTro.preferences.edit().clear().commit();
		WeldeTro.loggedIn = false;
		// Only observes: it records each parameter's name (element 0 of the pair), never its
		// value, and then delegates to super.send, so the request reaches the server unchanged.
		WeldeTro.dataApi.http = new HttpUtils() {
			@Override
			public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
				StringBuilder query = new StringBuilder(url);
				// params can be null for requests without parameters, and the loop condition
				// checks this before calling size().
				for (int i = 0; params != null && i < params.queryParams.size(); i++) {
					query.append('&').append(params.queryParams.get(i)[0]);
				}
				queries.add(query.toString());
				super.send(method, url, params, callBack);
			}
		};
	}

	/** 密码只在请求体中，不在地址上 */
	private void assertNoPasswordInQueries() {
		// An empty list fails here, so the check below cannot pass without having seen any
		// request.
		assertFalse(queries.isEmpty());
		for (String query : queries) {
			assertFalse(query, query.contains("password"));
		}
	}

	private static String newPhone() {
		// %04d pads the counter to four digits: the first call gives 13900000001 and the second
		// 13900000002, always 11 digits.
		return "1390000" + String.format("%04d", ++accounts);
	}

	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** 取 from 启动的下一个页面并打开它 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// The activity is built from the very intent that was started, so its extras reach the new
		// screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** 点击后等服务的回答：它让页面结束或给出新的提示 */
	private static void clickAndAwait(final Activity a, int id) {
		// Without the reset, a toast from an earlier step would end the wait at once, before the
		// server has answered.
		ShadowToast.reset();
		click(a, id);
		Backend.await(() -> a.isFinishing() || toast() != null);
	}

	/** 经登录页进入注册页注册，注册后即已登录 */
	private static void register(MarketingLoginActivity login, String account, String password) {
		click(login, R.id.regist);
		MarketingRegistActivity regist = next(login, MarketingRegistActivity.class);
		type(regist, R.id.username, account);
		type(regist, R.id.password, password);
		type(regist, R.id.repeat_password, password);
		clickAndAwait(regist, R.id.regist_btn);
		// The latest toast is the failure message, so a refused registration reports the server's
		// reason.
		assertTrue(toast(), regist.isFinishing());
	}

	private static void login(String account, String password) {
		MarketingLoginActivity login = open(MarketingLoginActivity.class);
		type(login, R.id.username, account);
		type(login, R.id.password, password);
		clickAndAwait(login, R.id.login_btn);
		assertTrue(toast(), login.isFinishing());
	}

	private static MarketingUserEntity cachedUser() {
		return (MarketingUserEntity) CacheUtils.getObject(MarketingUserEntity.class);
	}

	@Test
	public void registerWithAgreementLogsInAndClosesLogin() {
		MarketingLoginActivity login = open(MarketingLoginActivity.class);
		click(login, R.id.regist);
		// peek leaves the request in the queue for next() to take, and keeps it so the result can
		// be handed back to login at the end.
		Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
		MarketingRegistActivity regist = next(login, MarketingRegistActivity.class);

		click(regist, R.id.service_text);
		Dialog agreement = ShadowDialog.getLatestDialog();
		assertTrue(agreement instanceof ServiceAgreementDialog);
		// The agreement dialog is only opened and closed here; its text must contain the terms
		// heading.
		assertTrue(((TextView) agreement.findViewById(R.id.dialog_text)).getText().toString().contains("软件使用条款"));
		agreement.findViewById(R.id.yes_btn).performClick();
		assertFalse(agreement.isShowing());

		String phone = newPhone();
		type(regist, R.id.username, phone);
		type(regist, R.id.password, "secret1");
		type(regist, R.id.repeat_password, "secret2");
		click(regist, R.id.regist_btn);
		// The mismatched repeat is refused locally: a plain click with no waiting already shows
		// the toast.
		assertEquals("两次密码输入不一致", toast());

		type(regist, R.id.repeat_password, "secret1");
		clickAndAwait(regist, R.id.regist_btn);
		assertTrue(toast(), regist.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
		assertTrue(WeldeTro.loggedIn);
		// The registered name is stored both in preferences and in the cached MarketingUserEntity.
		assertEquals(phone, WeldeTro.preferences.getString("username", ""));
		assertEquals(phone, cachedUser().getUsername());

		// Handing RESULT_OK back for login's own request makes login finish too, so one
		// registration closes both screens.
		shadowOf(login).receiveResult(request, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginRefusesEmptyFieldsAndStoresTheUser() {
		String phone = newPhone();
		register(open(MarketingLoginActivity.class), phone, "secret1");
		// Dropping the session makes the home screen treat the user as signed out, so its login
		// entry opens MarketingLoginActivity.
		WeldeTro.preferences.edit().clear().commit();
		WeldeTro.loggedIn = false;

		// 首页：未登录时去登录
		MarketingHomeActivity home = open(MarketingHomeActivity.class);
		click(home, R.id.home_login);
		MarketingLoginActivity login = next(home, MarketingLoginActivity.class);
		type(login, R.id.username, phone);
		click(login, R.id.login_btn);
		// An empty password is refused before any request is sent.
		assertEquals("请输入密码", toast());

		type(login, R.id.password, "wrong99");
		clickAndAwait(login, R.id.login_btn);
		assertFalse(login.isFinishing());
		// After a wrong password the screen stays open and the button becomes clickable again for
		// a retry.
		assertTrue(login.findViewById(R.id.login_btn).isClickable());

		type(login, R.id.password, "secret1");
		clickAndAwait(login, R.id.login_btn);
		assertTrue(toast(), login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(WeldeTro.loggedIn);
		MarketingUserEntity user = cachedUser();
		assertEquals(phone, user.getUsername());
		// The uid and mobile_token saved in preferences must match the cached user, and the token
		// must not be empty.
		assertEquals(user.getUid().intValue(), WeldeTro.preferences.getInt("uid", -1));
		assertEquals(user.getMobile_token(), WeldeTro.preferences.getString("mobile_token", ""));
		assertFalse(user.getMobile_token().isEmpty());
	}

	@Test
	public void forgottenPasswordByPhoneResetsItWithTheCheckedCode() {
		String phone = newPhone();
		register(open(MarketingLoginActivity.class), phone, "secret1");
		WeldeTro.preferences.edit().clear().commit();

		MarketingLoginActivity login = open(MarketingLoginActivity.class);
		click(login, R.id.forget);
		MarketingForgetActivity forget = next(login, MarketingForgetActivity.class);
		type(forget, R.id.phone_no, phone);
		click(forget, R.id.check_code_btn);
		final Button codeButton = (Button) forget.findViewById(R.id.check_code_btn);
		// Once the code is sent, the button turns into a countdown labelled 重新获取… and stays
		// disabled until it ends.
		Backend.await(() -> codeButton.getText().toString().startsWith("重新获取"));
		assertFalse(codeButton.isEnabled());

		// lastCode reads the code the local server issued for this phone, so the test can type the
		// right code and, with a digit appended, a wrong one.
		String code = Backend.server.lastCode(phone);
		type(forget, R.id.check_code, code + "1");
		clickAndAwait(forget, R.id.next_btn);
		// The wrong code keeps the screen open; only the right one finishes it and starts the
		// reset screen.
		assertFalse(forget.isFinishing());

		type(forget, R.id.check_code, code);
		clickAndAwait(forget, R.id.next_btn);
		assertTrue(toast(), forget.isFinishing());
		MarketingResetPasswordActivity reset = next(forget, MarketingResetPasswordActivity.class);

		type(reset, R.id.new_password, "newpass1");
		type(reset, R.id.again_password, "newpass2");
		click(reset, R.id.submit_btn);
		assertEquals("两次输入密码不一样", toast());
		type(reset, R.id.again_password, "newpass1");
		clickAndAwait(reset, R.id.submit_btn);
		assertEquals("修改成功", toast());
		assertTrue(reset.isFinishing());

		// Logging in with the new password proves the reset reached the server; the query check
		// then covers every request made in this test.
		login(phone, "newpass1");
		assertNoPasswordInQueries();
	}

	@Test
	public void forgottenPasswordByMailShowsTheNoticeAndCloses() {
		String mail = "forget" + newPhone() + "@example.com";
		register(open(MarketingLoginActivity.class), mail, "secret1");

		MarketingLoginActivity login = open(MarketingLoginActivity.class);
		click(login, R.id.forget);
		MarketingForgetActivity forget = next(login, MarketingForgetActivity.class);
		((ViewPager) forget.findViewById(R.id.pager)).setCurrentItem(1);
		// Page 1 of the pager is the mail form, and idling the main looper lets the pager lay that
		// page out before its field is used.
		shadowOf(forget.getMainLooper()).idle();
		// An address without an @ is refused locally with a toast.
		type(forget, R.id.user_email, "forget.example.com");
		click(forget, R.id.login_btn);
		assertEquals("请填写正确的邮箱", toast());

		type(forget, R.id.user_email, mail);
		click(forget, R.id.login_btn);
		Backend.await(() -> ShadowDialog.getLatestDialog() instanceof EmailForgetDialog);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		// The server must have issued a code for the mail address before the notice is shown.
		assertTrue(Backend.server.lastCode(mail) != null);
		notice.findViewById(R.id.yes_btn).performClick();
		// Confirming the notice closes the screen, but not within the click itself, hence the
		// wait.
		Backend.await(forget::isFinishing);
	}

	@Test
	public void settingsLeadToPhoneCheckAndPasswordChange() {
		String mail = "set" + newPhone() + "@example.com";
		register(open(MarketingLoginActivity.class), mail, "secret1");

		MarketingSettingAccountActivity settings = open(MarketingSettingAccountActivity.class);
		assertEquals(mail, ((TextView) settings.findViewById(R.id.user_name)).getText().toString());
		// A freshly registered mail account shows its name and the unverified label.
		assertEquals("未认证", ((TextView) settings.findViewById(R.id.verified_text)).getText().toString());

		click(settings, R.id.marketing_account_check);
		MarketingAccountCheckActivity check = next(settings, MarketingAccountCheckActivity.class);
		click(check, R.id.check_over_btn);
		// Submitting before asking for a code is refused locally.
		assertEquals("请先获取验证码", toast());
		String phone = newPhone();
		type(check, R.id.phone_no, phone);
		clickAndAwait(check, R.id.check_code_btn);
		// checkCodeButton is read as a field of the activity and must be disabled once a code has
		// been requested.
		assertFalse(check.checkCodeButton.isEnabled());
		type(check, R.id.check_code, Backend.server.lastCode(phone));
		clickAndAwait(check, R.id.check_over_btn);
		assertTrue(toast(), check.isFinishing());

		click(settings, R.id.password_update);
		MarketingPasswordUpdateActivity update = next(settings, MarketingPasswordUpdateActivity.class);
		type(update, R.id.old_password, "secret1");
		type(update, R.id.new_password, "changed1");
		type(update, R.id.again_password, "changed2");
		click(update, R.id.submit_btn);
		assertEquals("两次输入密码不一样", toast());
		type(update, R.id.again_password, "changed1");
		clickAndAwait(update, R.id.submit_btn);
		assertEquals("修改成功", toast());
		assertTrue(update.isFinishing());

		// Clearing preferences drops the session, so this login starts from nothing and must use
		// the changed password.
		WeldeTro.preferences.edit().clear().commit();
		login(mail, "changed1");
		assertNoPasswordInQueries();
	}

	@Test
	public void accountShowsTheCachedUserThenRefreshesItAndLogsOut() {
		String phone = newPhone();
		register(open(MarketingLoginActivity.class), phone, "secret1");
		// is_first is set here so the test can check that logout keeps it.
		WeldeTro.preferences.edit().putBoolean("is_first", false).commit();
		MarketingUserEntity cached = cachedUser();
		cached.setUsername("cached");
		// The cache is given a different username so the test can tell the cached value from the
		// one the server returns.
		CacheUtils.save(MarketingUserEntity.class, cached);

		// 首页：已登录时进入我的帐号
		MarketingHomeActivity home = open(MarketingHomeActivity.class);
		click(home, R.id.home_login);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(MarketingAccountActivity.class.getName(), intent.getComponent().getClassName());
		// Only create() runs at first, so the name on screen must still be the cached one; the
		// refresh comes after start and resume.
		ActivityController<MarketingAccountActivity> controller = Robolectric.buildActivity(MarketingAccountActivity.class, intent).create();
		MarketingAccountActivity account = controller.get();
		final TextView name = (TextView) account.findViewById(R.id.account_name);
		assertEquals("cached", name.getText().toString());
		controller.start().resume().visible();
		Backend.await(() -> phone.equals(name.getText().toString()));
		// The refresh also writes the server's user back to the cache, replacing "cached".
		assertEquals(phone, cachedUser().getUsername());

		click(account, R.id.account_layout);
		next(account, MarketingSettingAccountActivity.class);
		click(account, R.id.my_scene_layout);
		assertEquals(MarketingMySceneActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		click(account, R.id.marketing_about);
		assertEquals(MarketingAboutActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

		click(account, R.id.logout_btn);
		// Confirming the logout dialog finishes the screen, clears the token and the loggedIn
		// flag, and leaves is_first untouched.
		account.logoutDialog.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
		assertTrue(account.isFinishing());
		assertFalse(WeldeTro.loggedIn);
		assertEquals("", WeldeTro.preferences.getString("mobile_token", ""));
		assertFalse(WeldeTro.preferences.getBoolean("is_first", true));
	}

	@Test
	public void expiredSessionDialogsClearTheLoginAndOpenLogin() {
		register(open(MarketingLoginActivity.class), newPhone(), "secret1");
		// A stale token makes the server refuse the account request, which opens the
		// session-expired dialog.
		WeldeTro.preferences.edit().putString("mobile_token", "stale").commit();

		// 服务对过期的令牌回答 10004
		MarketingAccountActivity account = open(MarketingAccountActivity.class);
		// The answer is asynchronous, so the test waits until the dialog field is set.
		Backend.await(() -> account.sessionExpiredDialog != null);
		account.sessionExpiredDialog.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
		assertFalse(WeldeTro.loggedIn);
		assertEquals("", WeldeTro.preferences.getString("username", ""));
		next(account, MarketingLoginActivity.class);

		// 页面片段的同一对话框
		MarketingForgetActivity forget = open(MarketingForgetActivity.class);
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// this finds the fragment at position 0.
		LoginExpiredFragment fragment = (LoginExpiredFragment) forget.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		MarketingResponseEntity expired = new MarketingResponseEntity();
		expired.errcode = "10004";
		// A hand-built response with errcode 10004 goes straight to handleResponse, so the dialog
		// appears without any request.
		fragment.handleResponse(expired);
		NiftyDialogBuilder dialog = fragment.dialog;
		assertTrue(dialog.isShowing());
		dialog.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
		assertFalse(dialog.isShowing());
		next(forget, MarketingLoginActivity.class);
	}
}
