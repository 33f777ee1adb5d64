/*
 * Adapts the HTTP library's request callbacks to BaseCallback and turns every outcome into a
 * MarketingResponseEntity carrying an errcode and errmsg. Start, progress and cancel events are
 * forwarded directly, and transport failures become errcode "500". Successful bodies are parsed
 * with DataApi.gson: a code of "0" or an empty code, or a bare JSON array, becomes a success with
 * the raw body in _response, and an unparseable body becomes "601". DataApi creates one instance
 * per request, so the response field is never shared between requests.
 */
package cn.weldetro.http;

import android.util.Log;

import cn.weldetro.activity.BaseCallback;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.animation.StringUtils;

import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class MarketingRequestCallbackImpl extends RequestCallBack<Object> {

	/**
	 * Starts as an empty entity so the failure and array paths have an object to fill. The success
	 * path replaces it with the parsed object.
	 */
	private MarketingResponseEntity response = new MarketingResponseEntity();
	private BaseCallback listener;
	final DataApi api;

	public MarketingRequestCallbackImpl(DataApi api, BaseCallback listener) {
		this.api = api;
		this.listener = listener;
	}

	@Override
	public void onCancelled() {
		// A cancelled request reports only onFinish; the listener receives no onResponse for it.
		listener.onFinish();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.e("错误", String.valueOf(msg));
		String mError = error.getMessage();
		// A null message or one containing "timed out" is replaced by a network hint; any other
		// message is passed on unchanged.
		if (mError == null || mError.indexOf("timed out") > -1) {
			mError = "请检查您的网络";
		}
		response.errcode = "500";
		response.errmsg = mError;
		listener.onResponse(response);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		listener.onProgress(total, current, isUploading);
	}

	@Override
	public void onStart() {
		listener.onStart();
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		// When responseInfo is null, the listener receives no call at all.
		if (responseInfo != null) {
			String result = (String) responseInfo.result;
			try {
				response = DataApi.gson.fromJson(result, MarketingResponseEntity.class);
				// an empty body parses to null: it counts as a parse failure
				if (response == null) {
					response = new MarketingResponseEntity();
					response.errcode = "601";
					response.errmsg = "json 解析失败";
				}
				String errcode = response.errcode;
				// Both "0" and an empty code count as success and are rewritten to "0". Any other
				// code, such as "403", reaches the listener with the server's errmsg, and the raw
				// body is not copied into _response.
				if ("0".equals(errcode) || StringUtils.isEmpty(errcode)) {
					response._response = result;
					response.errcode = "0";
					response.errmsg = "请求成功";
				}
				listener.onResponse(response);

			} catch (JsonSyntaxException e) {
				// a bare JSON array also counts as a successful response
				try {
					// Reached when the body is not a JSON object. The parsed array is discarded
					// because this call only proves the text is an array. response is still the
					// earlier instance, since the first fromJson threw before its assignment.
					DataApi.gson.fromJson(result, Object[].class);
					response._response = result;
					response.errcode = "0";
					response.errmsg = "请求成功";
					listener.onResponse(response);
				} catch (JsonSyntaxException ee) {
					ee.printStackTrace();
					response.errcode = "601";
					response.errmsg = "json 解析失败";
					listener.onResponse(response);
				}
			}
		}
	}
}
