// Stand-in for xUtils 2 (com.lidroid.xutils): HTTP requests on a background thread, callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** No response cache is kept, so every request goes to the server. */
	public void configCurrentHttpCacheExpiry(long expiry) {
	}

	public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * Nothing is returned, and onLoading and onCancelled are never called; xUtils 2's send returns
	 * an HttpHandler that can cancel the request, and it reports progress through onLoading.
	 */
	public <T> void send(final HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
		MAIN.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		EXECUTOR.execute(new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					final int[] code = new int[1];
					final String body = request(method, url, params, code);
					MAIN.post(new Runnable() {
						public void run() {
							if (code[0] / 100 == 2) {
								callBack.onSuccess(new ResponseInfo<T>((T) body));
							} else {
								// Here msg is the response body and the HttpException holds no
								// status code; xUtils 2 passes the reason phrase and an
								// HttpException whose exception code is the status.
								callBack.onFailure(new HttpException("HTTP " + code[0]), body);
							}
						}
					});
				} catch (final IOException e) {
					MAIN.post(new Runnable() {
						public void run() {
							String msg = e.getMessage() != null ? e.getMessage() : e.toString();
							callBack.onFailure(new HttpException(msg, e), msg);
						}
					});
				}
			}
		});
	}

	static String request(HttpMethod method, String url, RequestParams params, int[] code) throws IOException {
		StringBuilder full = new StringBuilder(url);
		if (params != null) {
			for (String[] p : params.queryParams) {
				full.append(full.indexOf("?") < 0 ? '?' : '&').append(encode(p[0])).append('=').append(encode(p[1]));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(full.toString()).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setUseCaches(false);
		try {
			if (method == HttpMethod.POST) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				writeBody(conn, params == null ? null : params.bodyParams);
			}
			code[0] = conn.getResponseCode();
			InputStream in = code[0] >= 400 ? conn.getErrorStream() : conn.getInputStream();
			return in == null ? conn.getResponseMessage() : new String(readAll(in), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static void writeBody(HttpURLConnection conn, List<Object[]> body) throws IOException {
		boolean multipart = false;
		if (body != null) {
			for (Object[] p : body) {
				multipart |= p[1] instanceof File;
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (multipart) {
			String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			for (Object[] p : body) {
				StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
				head.append("Content-Disposition: form-data; name=\"").append(p[0]).append('"');
				if (p[1] instanceof File) {
					head.append("; filename=\"").append(((File) p[1]).getName()).append("\"\r\n");
					head.append("Content-Type: application/octet-stream");
				}
				out.write(head.append("\r\n\r\n").toString().getBytes("UTF-8"));
				if (p[1] instanceof File) {
					out.write(readAll(new FileInputStream((File) p[1])));
				} else if (p[1] != null) {
					out.write(p[1].toString().getBytes("UTF-8"));
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		} else if (body != null && !body.isEmpty()) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder form = new StringBuilder();
			for (Object[] p : body) {
				form.append(form.length() == 0 ? "" : "&").append(encode((String) p[0])).append('=').append(encode((String) p[1]));
			}
			out.write(form.toString().getBytes("UTF-8"));
		}
		conn.setFixedLengthStreamingMode(out.size());
		OutputStream os = conn.getOutputStream();
		try {
			out.writeTo(os);
		} finally {
			os.close();
		}
	}

	private static String encode(String s) throws IOException {
		return s == null ? "" : URLEncoder.encode(s, "UTF-8");
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
