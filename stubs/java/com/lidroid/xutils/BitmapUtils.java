// Stand-in for xUtils 2 (com.lidroid.xutils): loads images into views off the main thread, with a memory cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
	private final Context context;
	private final BitmapDisplayConfig config = new BitmapDisplayConfig();
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The last uri asked for each view, so a late load does not overwrite a reused view. */
	private final Map<View, String> pending = new WeakHashMap<View, String>();

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		config.maxSize = BitmapCommonUtils.getScreenSize(context);
	}

	public void configDefaultLoadingImage(int resId) {
		config.loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		config.loadFailedImage = resId;
	}

	public void configDefaultBitmapConfig(Bitmap.Config bitmapConfig) {
		config.bitmapConfig = bitmapConfig;
	}

	public void configDefaultBitmapMaxSize(BitmapSize size) {
		config.maxSize = size;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(final T container, final String uri, BitmapLoadCallBack<T> callBack) {
		final BitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultCallBack<T>();
		pending.put(container, uri);
		Bitmap cached = uri == null ? null : cache.get(uri);
		if (cached != null) {
			cb.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		if (callBack == null && config.loadingImage != 0) {
			setImage(container, context.getDrawable(config.loadingImage));
		}
		HttpUtils.EXECUTOR.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(uri);
				if (bitmap != null) {
					cache.put(uri, bitmap);
				}
				HttpUtils.MAIN.post(new Runnable() {
					public void run() {
						if (uri != null && !uri.equals(pending.get(container))) {
							return;
						}
						if (bitmap != null) {
							cb.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.URI);
						} else {
							cb.onLoadFailed(container, uri, config.loadFailedImage == 0 ? null
									: context.getDrawable(config.loadFailedImage));
						}
					}
				});
			}
		});
	}

	/**
	 * Reads only http(s) URLs and file paths and keeps no disk cache, so every memory-cache miss
	 * goes back to the source, unlike xUtils, which also caches downloaded images on disk.
	 */
	private Bitmap load(String uri) {
		if (uri == null || uri.length() == 0) {
			return null;
		}
		try {
			byte[] data;
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				try {
					if (conn.getResponseCode() / 100 != 2) {
						return null;
					}
					data = HttpUtils.readAll(conn.getInputStream());
				} finally {
					conn.disconnect();
				}
			} else {
				String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
				InputStream in = new FileInputStream(new File(path));
				data = HttpUtils.readAll(in);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			BitmapSize max = config.maxSize;
			while (max != null && max.width > 0 && max.height > 0
					&& (options.outWidth / sample > max.width || options.outHeight / sample > max.height)) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			options.inPreferredConfig = config.bitmapConfig;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (IOException e) {
			return null;
		}
	}

	private static void setImage(View view, Drawable drawable) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}

	private class DefaultCallBack<T extends View> extends BitmapLoadCallBack<T> {
		@Override
		public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			if (container instanceof ImageView) {
				((ImageView) container).setImageBitmap(bitmap);
			} else {
				container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
			}
		}

		@Override
		public void onLoadFailed(T container, String uri, Drawable drawable) {
			if (drawable != null) {
				setImage(container, drawable);
			}
		}
	}
}
