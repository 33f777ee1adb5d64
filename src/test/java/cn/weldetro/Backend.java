package cn.weldetro;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

import server.BackendServer;

/**
 * The local backend (stubs/server) for the tests: started once per JVM, with DataApi pointed at it.
 */
public class Backend {

	public static BackendServer server;

	public static synchronized void start() {
		if (server == null) {
			server = BackendServer.start(0);
		}
		cn.weldetro.http.DataApi.baseUrl = server.baseUrl();
	}

	/** Runs the main looper until cond holds; fails after 15 s. */
	public static void await(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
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
}
