/*
 * displayImage tags the view with its URL, shows a memory-cache hit at once, and otherwise submits
 * an ImageLoadTask to a pool of three threads. That task calls load, which takes the file from
 * cacheDir or downloads it there, decodes it, stores the bitmap in memoryCache, and posts
 * ImageShowTask to the main thread. clearCache empties both caches.
 */
package com.prirelio.listview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the main thread, keeping each in a memory cache and a file cache.
 */
public class ImageLoader {
	private final Activity activity;
	private final File cacheDir;
	/**
	 * Synchronized because pool threads write to it while the main thread reads; it grows until
	 * clearCache runs.
	 */
	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * At most three downloads run at the same time.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	public ImageLoader(Activity activity) {
		this.activity = activity;
		this.cacheDir = new File(activity.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	// The view is tagged with its URL, so a recycled row never shows an older row's image.
	public void displayImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		Bitmap cached = memoryCache.get(url);
		// A miss sets null, which clears any image left on a recycled view.
		imageView.setImageBitmap(cached);
		if (cached == null) {
			// Two requests for one URL before it has loaded submit two tasks.
			executor.submit(new ImageLoadTask(this, url, imageView));
		}
	}

	final void load(String url, ImageView imageView) {
		Bitmap bitmap = fetch(url);
		// When the download or decoding fails, nothing is cached or shown, so the next
		// displayImage tries again.
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
			activity.runOnUiThread(new ImageShowTask(url, imageView, bitmap));
		}
	}

	private Bitmap fetch(String url) {
		// The file name is the decimal hashCode of the URL, which can be negative, such as
		// "-12345".
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (!file.exists()) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(30000);
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			} catch (IOException e) {
				// A part-written file is removed, so a later call downloads afresh instead of
				// decoding a truncated file.
				file.delete();
				return null;
			}
		}
		// decodeFile returns null for bytes it cannot decode.
		return BitmapFactory.decodeFile(file.getPath());
	}

	public void clearCache() {
		memoryCache.clear();
		File[] files = cacheDir.listFiles();
		// listFiles returns null when the folder is missing.
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
