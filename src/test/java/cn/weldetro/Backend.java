/*
 * Gives tests one local server per JVM and ways to wait on it. DataApi answers through callbacks
 * on the main looper, so await idles that looper and sleeps until a condition holds. call and
 * signIn build on await to block until a response arrives.
 */
package cn.weldetro;

import android.os.Looper;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Shadows;

import cn.weldetro.activity.BaseCallback;
import cn.weldetro.animation.JsonUtil;
import cn.weldetro.entity.MarketingResponseEntity;
import cn.weldetro.entity.MarketingUserEntity;
import server.BackendServer;

/**
 * The local backend (stubs/server) for the tests: started once per JVM, with DataApi pointed at it.
 */
public class Backend {

	public static BackendServer server;

	/**
	 * Synchronized so two callers cannot both see a null server and start two.
	 */
	public static synchronized void start() {
		if (server == null) {
			server = BackendServer.start(0);
		}
		// Assigned on every call, not only the first, so each test begins with DataApi pointing at
		// this server even if these fields were changed.
		cn.weldetro.http.DataApi.baseUrl = server.baseUrl();
		cn.weldetro.http.DataApi.previewUrl = server.baseUrl() + "scene/preview/scene_id/";
	}

	/** Runs the main looper until cond holds; fails after 15 s. */
	public static void await(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idles before the first check, so work already posted to the looper runs before the
			// condition is read.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			// The deadline is checked after the condition, so a condition met on the last pass
			// still succeeds.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 15 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Sends one DataApi request and waits for its response. */
	public static MarketingResponseEntity call(Consumer<BaseCallback> request) {
		// The one-element array lets the anonymous callback store a value that this method reads
		// after the wait.
		final MarketingResponseEntity[] reply = new MarketingResponseEntity[1];
		request.accept(new BaseCallback() {
			@Override
			public void onResponse(MarketingResponseEntity response) {
				reply[0] = response;
			}
		});
		// A null response looks the same as no response, so it waits out the full 15 s and fails.
		await(() -> reply[0] != null);
		return reply[0];
	}

	/** Signs a new account in on the server and keeps it in the prefs DataApi signs with. */
	public static void signIn() {
		// nanoTime in the address makes every call register a new account; the reply's _response
		// JSON is then parsed into the user.
		MarketingResponseEntity reply = call(cb -> WeldeTro.dataApi.register(cb,
				"user" + System.nanoTime() + "@weldetro.cn", "123456"));
		MarketingUserEntity user = JsonUtil.fromJson(reply._response, MarketingUserEntity.class);
		WeldeTro.preferences.edit().putInt("uid", user.getUid())
				.putString("mobile_token", user.getMobile_token()).commit();
	}
}
