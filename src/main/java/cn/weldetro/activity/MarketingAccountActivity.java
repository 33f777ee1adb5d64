/*
 * Shows the signed-in account: the user name and a verified or unverified badge, rows that open
 * the about screen, account settings or the user's scenes, and a logout button. onCreate draws the
 * cached MarketingUserEntity at once. Each onResume then asks the data API for fresh user info
 * through userInfoCallback, so the cached values stay on screen until a reply arrives. Logout goes
 * through a confirm dialog whose two buttons are wired to confirmListener and cancelListener.
 */
package cn.weldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weldetro.WeldeTro;
import cn.weldetro.R;
import cn.weldetro.entity.MarketingUserEntity;
import cn.weldetro.ui.widget.material.RippleView;
import cn.weldetro.animation.CacheUtils;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

/**
 * 我的帐号
 *
 */
public class MarketingAccountActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout accountLayout;
	private RelativeLayout sceneLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout settingLayout;
	private RippleView logoutButton;
	private Effectstype effectType;
	NiftyDialogBuilder logoutDialog;
	private ImageView verifiedIcon;
	private TextView accountName;
	
	/**
	 * The three handlers are created once per activity with this activity passed in, and are
	 * reused by every request and every dialog shown.
	 */
	private BaseCallback userInfoCallback = new UserInfoCallback(this);
	private View.OnClickListener confirmListener = new AccountConfirmClickListener(this);
	private View.OnClickListener cancelListener = new AccountCancelClickListener(this);

	void showUserInfo(MarketingUserEntity user) {
		// is_verify 0 shows the unverified badge and 1 shows the verified one. Any other value
		// leaves the image the view already has.
		int isVerified = user.getIs_verify();
		if (isVerified == 0) {
			verifiedIcon.setImageResource(R.drawable.unverified);
		} else if (1 == isVerified) {
			verifiedIcon.setImageResource(R.drawable.verified);
		}
		accountName.setText(user.getUsername());
	}
	
	private void initViews() {
		accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
		sceneLayout = (RelativeLayout) findViewById(R.id.my_scene_layout);
		aboutLayout = (RelativeLayout) findViewById(R.id.marketing_about);
		settingLayout = (RelativeLayout) findViewById(R.id.marketing_setting);
		logoutButton = (RippleView) findViewById(R.id.logout_btn);
		verifiedIcon = (ImageView) findViewById(R.id.verified);
		accountName = (TextView) findViewById(R.id.account_name);
	}
	
	private void bindListeners() {
		accountLayout.setOnClickListener(this);
		sceneLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}
	
	private void requestUserInfo() {
		WeldeTro.dataApi.getUserInfo(userInfoCallback);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.marketing_account_layout;
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		Intent intent = new Intent();
		switch (id) {
			case R.id.marketing_about:
				intent.setClass(this, MarketingAboutActivity.class);
				startActivity(intent);
				break;
			case R.id.marketing_setting:
				intent.setClass(this, MarketingSettingAccountActivity.class);
				startActivity(intent);
				break;
			// The account row and the setting row both lead to MarketingSettingAccountActivity.
			case R.id.account_layout:
				intent.setClass(this, MarketingSettingAccountActivity.class);
				startActivity(intent);
				break;
			case R.id.my_scene_layout:
				intent.setClass(this, MarketingMySceneActivity.class);
				startActivity(intent);
				break;
			case R.id.logout_btn:
				showLogoutDialog();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		// The cached user is drawn straight away, so the name and badge appear before the network
		// request started in onResume answers.
		MarketingUserEntity user = (MarketingUserEntity) CacheUtils.getObject(MarketingUserEntity.class);
		showUserInfo(user);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the screen comes back into view, not only the first time, so user info
		// is fetched again, for example after returning from the settings screen.
		requestUserInfo();
	}

	private void showLogoutDialog() {
		// The builder comes from getInstance with this activity. All settings below are applied
		// again on every logout tap, and the built dialog is kept in logoutDialog.
		final NiftyDialogBuilder builder = NiftyDialogBuilder.getInstance(this);
		effectType = Effectstype.Slideright;
		// Button1 (确定) goes to confirmListener and button2 (取消) to cancelListener. A touch outside
		// the dialog also cancels it, and the slide-right effect runs with duration 700.
		logoutDialog = builder.withTitle("Marketing app")
				.withTitleColor("#FF666666")
				.withDividerColor("#11000000")
				.withMessage("确定退出当前用户吗？")
				.withMessageColor("#FF666666")
				.withDialogColor("#FFEEEEEE")
				.withIcon(getResources().getDrawable(R.drawable.icon))
				.isCancelableOnTouchOutside(true)
				.withDuration(700)
				.withEffect(effectType)
				.withButton1Text("确定")
				.withButton2Text("取消")
				.setButton1Click(confirmListener)
				.setButton2Click(cancelListener);
		logoutDialog.show();
	}
	
}
