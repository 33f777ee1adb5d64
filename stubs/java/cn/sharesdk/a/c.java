// Stand-in for ShareSDK's one-key share (cn.sharesdk.a.c): hands title, text and url to Android's share chooser.
package cn.sharesdk.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class c {
	private String title;
	private String text;
	private String url;

	/** 关闭 SSO 授权: the system share sheet has none. */
	public void a() {
	}

	public void b(String title) {
		this.title = title;
	}

	public void a(String text) {
		this.text = text;
	}

	/** The site name: not part of a plain share intent. */
	public void e(String site) {
	}

	/** The comment: not part of a plain share intent. */
	public void f(String comment) {
	}

	public void d(String url) {
		this.url = url;
	}

	/** The image url: a text share carries no image. */
	public void c(String imageUrl) {
	}

	public void a(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		String body = text == null ? "" : text;
		if (url != null) {
			body = body.isEmpty() ? url : body + " " + url;
		}
		send.putExtra(Intent.EXTRA_TEXT, body);
		Intent chooser = Intent.createChooser(send, title);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
