// Stand-in for xUtils 2 (com.lidroid.xutils): a finished response; result is the body as a String.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
