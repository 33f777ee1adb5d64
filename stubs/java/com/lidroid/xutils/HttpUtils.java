// Stand-in for xUtils 2 (com.lidroid.xutils): HTTP requests on a background thread, callbacks on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {
	public void configCurrentHttpCacheExpiry(long expiry) {
	}

	public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
	}
}
