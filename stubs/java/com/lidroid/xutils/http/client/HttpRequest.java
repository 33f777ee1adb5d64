// Stand-in for xUtils 2 (com.lidroid.xutils): holds the request method enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		/**
		 * xUtils 2's HttpMethod also has PUT, DELETE, HEAD and other verbs; only these two exist
		 * here.
		 */
		GET, POST
	}
}
