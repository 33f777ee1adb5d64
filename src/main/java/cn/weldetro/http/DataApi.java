/*
 * Wraps each server endpoint the app calls in one method. Each method signs the request, sends it
 * asynchronously through the shared HttpUtils, and hands the outcome to a BaseCallback through a
 * new MarketingRequestCallbackImpl. GET endpoints build a complete query-string URL with buildUrl
 * and append their own parameters. POST endpoints start from buildParams, add query or body
 * parameters, and send to baseUrl plus the action path. Both builders read the stored uid and
 * mobile_token at call time, so every signature reflects whoever is logged in when the call is
 * made. The static gson is shared with the callback, which parses every response.
 */
package cn.weldetro.http;

import android.net.Uri;

import cn.weldetro.WeldeTro;
import cn.weldetro.activity.BaseCallback;
import cn.weldetro.entity.SecretEntity;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DataApi {

	/**
	 * One client per DataApi instance; every endpoint method below sends through it, and the
	 * callback keeps a reference back to this object.
	 */
	public HttpUtils http;

	// 接口地址；测试与本机启动时指向本地服务
	public static String baseUrl = System.getProperty("weldetro.api", "http://m.api.example/");

	// 编辑页“预览”打开的场景地址前缀，后接场景 id
	public static String previewUrl = System.getProperty("weldetro.preview", "http://h5.scenes.example/scene/preview/scene_id/");

	public DataApi() {
		http = new HttpUtils();
		// 1000 * 0 is zero, so this client's cache expiry is zero milliseconds and GET results are
		// not served from its cache.
		http.configCurrentHttpCacheExpiry(1000 * 0);
	}

	/**
	 * Static and shared: MarketingRequestCallbackImpl parses every response body with this
	 * instance.
	 */
	public static Gson gson = new Gson();

	/**
	 * Returns baseUrl + action + "?app_id=1&stamp=<seconds>&token=<encoded token>". The result
	 * ends without a trailing '&', so callers append extra parameters that begin with '&'.
	 */
	public String buildUrl(String action) {
		StringBuffer url = new StringBuffer(baseUrl);
		try {
			// Before anyone has logged in, these fall back to -1 and an empty string, and the
			// token is still computed from those values.
			int userId = WeldeTro.preferences.getInt("uid", -1);
			String mobileToken = WeldeTro.preferences.getString("mobile_token", "");
			// Whole seconds since the epoch; for example, 12345678 ms gives "12345". The same
			// stamp string is passed to the signer and sent in the URL, so the two always match.
			String stamp = (System.currentTimeMillis() / 1000) + "";
			String token = SecretEntity.craeteSecretJSON(stamp, mobileToken, userId, action);
			// Percent-encoded because the token is concatenated into the URL by hand. UTF-8 is a
			// charset every Java runtime must support, so the catch below is not reached in
			// practice.
			token = URLEncoder.encode(token, "UTF-8");
			url.append(action + "?");
			url.append("app_id=1&");
			url.append("stamp=" + stamp + "&");
			url.append("token=" + token);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return url.toString();

	}

	/**
	 * Computes the same app_id, stamp and token as buildUrl but returns them as RequestParams with
	 * no URL attached. The caller sends them to baseUrl plus the same action. No manual URL
	 * encoding is applied here; the token goes into the params exactly as produced.
	 */
	public RequestParams buildParams(String action) {
		RequestParams params = new RequestParams();
		int userId = WeldeTro.preferences.getInt("uid", -1);
		String mobileToken = WeldeTro.preferences.getString("mobile_token", "");
		String stamp = (System.currentTimeMillis() / 1000) + "";
		String token = SecretEntity.craeteSecretJSON(stamp, mobileToken, userId, action);
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("app_id", "1");
		params.addQueryStringParameter("stamp", stamp);
		return params;
	}

	/**
	 * Plain signed GET with no parameters beyond app_id, stamp and token.
	 */
	public void checkVersion(BaseCallback callback) {
		String url = buildUrl("checkupdate");
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	/**
	 * The POST methods all follow this pattern: the action given to buildParams equals the path
	 * appended to baseUrl. The token is computed over that action, so change both strings together
	 * when moving an endpoint. Here the username travels in the query string and the password in
	 * the body.
	 */
	public void register(BaseCallback callback, String username, String password) {
		RequestParams params = buildParams("signin");
		params.addQueryStringParameter("username", username);
		params.addBodyParameter("password", password);
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "signin";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

	public void login(BaseCallback callback, String phone, String password) {
		RequestParams params = buildParams("login");
		params.addQueryStringParameter("username", phone);
		params.addBodyParameter("password", password);
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "login";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

	/**
	 * Only the mobile number is added, as a query parameter, on top of the signed fields.
	 */
	public void sendCheckCode(BaseCallback callback, String mobile) {
		RequestParams params = buildParams("user/send");
		params.addQueryStringParameter("mobile", mobile);
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "user/send";
		http.send(HttpMethod.POST, url, params, requestCallback);

	}

	/**
	 * Both passwords go in the body. Nothing else identifies the user apart from the uid and token
	 * that buildParams signs.
	 */
	public void updatePassword(BaseCallback callback, String oldpassword, String newpassword) {
		RequestParams params = buildParams("user/modifypass");
		params.addBodyParameter("oldpassword", oldpassword);
		params.addBodyParameter("newpassword", newpassword);
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "user/modifypass";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

	/**
	 * The wire names differ from the argument names: mobile is sent as "telephone" and code as
	 * "verifycode".
	 */
	public void verifyCode(BaseCallback callback, String mobile, String code) {
		RequestParams params = buildParams("user/checkcode");
		params.addQueryStringParameter("telephone", mobile);
		params.addQueryStringParameter("verifycode", code);
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "user/checkcode";
		http.send(HttpMethod.POST, url, params, requestCallback);

	}

	public void verifyCheckCode(BaseCallback callback, String code) {
		RequestParams params = buildParams("user/active");
		params.addQueryStringParameter("code", code);
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "user/active";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

	/**
	 * The code goes in the query string and the new password in the body.
	 */
	public void resetPassword(BaseCallback callback, String code, String newpassword) {
		RequestParams params = buildParams("user/reset");
		params.addQueryStringParameter("code", code);
		params.addBodyParameter("password", newpassword);
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "user/reset";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

	public void getUserInfo(BaseCallback callback) {
		String url = buildUrl("user/show");
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void fetchUserScenes(BaseCallback callback, String cursor_id) {
		// cursor_id is appended without encoding and the page size is fixed at 10. For example,
		// cursor_id "20" yields "...&token=...&cursor_id=20&page_num=10".
		String url = buildUrl("user/scene") + "&cursor_id=" + cursor_id + "&page_num=" + 10;
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);

	}

	public void fetchRecommendedScenes(BaseCallback callback) {
		String url = buildUrl("scene/recommend");
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void createScene(BaseCallback callback, String name, int type) {
		RequestParams params = buildParams("scene/create");
		params.addBodyParameter("scene_name", name);
		params.addBodyParameter("scene_type", type + "");
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "scene/create";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

	public void getSceneDetail(BaseCallback callback, String id) {
		// The id is appended raw after the signed fields, giving
		// "...scene/show?app_id=1&stamp=...&token=...&id=<id>".
		String url = buildUrl("scene/show") + "&id=" + id;
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	/**
	 * The scene payload and its id are both sent in the POST body as plain strings.
	 */
	public void saveSceneDetail(BaseCallback callback, String scene_data, String scene_id) {
		RequestParams params = buildParams("scene/save");
		params.addBodyParameter("data", scene_data);
		params.addBodyParameter("id", scene_id);
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "scene/save";
		http.send(HttpMethod.POST, url, params, requestCallback);

	}

	public void publishScene(BaseCallback callback, String id) {
		RequestParams params = buildParams("scene/publish");
		// Appending "" to a String leaves the text unchanged; a null id becomes the text "null"
		// through string concatenation.
		params.addBodyParameter("id", id + "");
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "scene/publish";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

	public void copyScene(BaseCallback callback, String scene_id, String new_name, int isRecommend) {
		RequestParams params = buildParams("scene/copy");
		params.addBodyParameter("scene_id", scene_id + "");
		// The int flag is sent as its decimal text; for example, 1 becomes "1".
		params.addBodyParameter("isRecommend", isRecommend + "");
		params.addBodyParameter("scene_name", new_name);
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "scene/copy";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

	public void updateScene(BaseCallback callback, String scene_id, String scene_name, int scene_effects, String scene_img_id, String scene_desc,
			String circle_switch, String share_friends_desc) {
		RequestParams params = buildParams("scene/settingsave");
		// All seven settings go into the query string even though the request is a POST.
		// scene_effects is converted to decimal text, and the other strings are passed as given.
		params.addQueryStringParameter("id", scene_id + "");
		params.addQueryStringParameter("scene_name", scene_name);
		params.addQueryStringParameter("scene_effects", scene_effects + "");
		params.addQueryStringParameter("scene_img_id", scene_img_id);
		params.addQueryStringParameter("scene_desc", scene_desc);
		params.addQueryStringParameter("circle_switch", circle_switch);
		params.addQueryStringParameter("share_friends_desc", share_friends_desc);
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "scene/settingsave";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

	public void loadApps(BaseCallback callback, int id) {
		// The int id is appended as decimal text after the signed fields.
		String url = buildUrl("user/applist") + "&id=" + id;
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void fetchCompanyScenes(BaseCallback callback, int class_id, String search_name, int page) {
		// Only search_name is passed through Uri.encode, so spaces or '&' in it cannot split the
		// query; for example, "a b" becomes "a%20b". class_id and page are ints and need no
		// encoding. The page size is fixed at 10.
		String url = buildUrl("company/scene") + "&class_id=" + class_id + "&search_name=" + Uri.encode(search_name) + "&page=" + page + "&page_num=" + 10;
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void fetchCompanyClassList(BaseCallback callback) {
		String url = buildUrl("company/classlist");
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void getBusinessApplications(BaseCallback callback, int class_id, String search_name, int page) {
		// Same query shape as fetchCompanyScenes, sent to the app/show action instead.
		String url = buildUrl("app/show") + "&class_id=" + class_id + "&search_name=" + Uri.encode(search_name) + "&page=" + page + "&page_num=" + 10;
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void getBusinessClasses(BaseCallback callback) {
		String url = buildUrl("app/classlist");
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void getSceneTemplates(BaseCallback callback, int type) {
		// The type argument is sent under the name class_id.
		String url = buildUrl("templates/show") + "&class_id=" + type;
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void getSceneClasses(BaseCallback callback) {
		String url = buildUrl("templates/class");
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void loadPictures(BaseCallback callback, int page) {
		// Paged like the other listings: the caller's page number with a fixed page size of 10.
		String url = buildUrl("user/images") + "&page=" + page + "&page_num=" + 10;
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void uploadImage(BaseCallback callback, File file) {
		RequestParams params = buildParams("images/upload");
		// The file is added as a body part named "file", while type and maxsize are fixed at 1 and
		// 2 and travel in the query string.
		params.addBodyParameter("file", file);
		params.addQueryStringParameter("type", 1 + "");
		params.addQueryStringParameter("maxsize", 2 + "");
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "images/upload";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

	public void loadPictureClasses(BaseCallback callback) {
		String url = buildUrl("images/class");
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void loadClassPictures(BaseCallback callback, int class_id, int page) {
		// Combines a class filter with paging, and the page size is again fixed at 10.
		String url = buildUrl("images/show") + "&class_id=" + class_id + "&page=" + page + "&page_num=" + 10;
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void removeScene(BaseCallback callback, String scence_id) {
		RequestParams params = buildParams("scene/remove");
		// The scene id travels in the query string of a POST; removeScene and switchScene both use
		// the name "scene_id".
		params.addQueryStringParameter("scene_id", scence_id + "");
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "scene/remove";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

	public void switchScene(BaseCallback callback, String scence_id, String on_off) {
		RequestParams params = buildParams("scene/switch");
		params.addQueryStringParameter("scene_id", scence_id + "");
		// on_off is forwarded as given under the name "switch", with no checking of its value
		// here.
		params.addQueryStringParameter("switch", on_off);
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "scene/switch";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

	public void loadAppClasses(BaseCallback callback) {
		String url = buildUrl("user/app");
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void requestCode(BaseCallback callback, String mobile, int type) {
		RequestParams params = buildParams("user/sendcode");
		// The mobile argument is sent under the name "account", and the int type as decimal text.
		params.addQueryStringParameter("account", mobile);
		params.addQueryStringParameter("type", type + "");
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "user/sendcode";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

	public void fetchMusicByType(BaseCallback callback, String type) {
		// type is appended without encoding, unlike search_name in the listing methods.
		String url = buildUrl("music/show") + "&type=" + type;
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		http.send(HttpMethod.GET, url, requestCallback);
	}

	public void uploadMusic(BaseCallback callback, File music, String music_name) {
		RequestParams params = buildParams("music/upload");
		// The audio file goes in the body as "file", and its display name goes in the query string
		// as "voice_name".
		params.addBodyParameter("file", music);
		params.addQueryStringParameter("voice_name", music_name);
		MarketingRequestCallbackImpl requestCallback = new MarketingRequestCallbackImpl(this, callback);
		String url = baseUrl + "music/upload";
		http.send(HttpMethod.POST, url, params, requestCallback);
	}

}
