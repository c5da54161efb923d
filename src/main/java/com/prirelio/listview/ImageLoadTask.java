/*
 * A Runnable for ImageLoader's thread pool that calls back into the loader to load one URL into
 * one ImageView.
 */
package com.prirelio.listview;

import android.widget.ImageView;

final class ImageLoadTask implements Runnable {
	final ImageLoader loader;
	private final String url;
	private final ImageView imageView;

	ImageLoadTask(ImageLoader loader, String url, ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		loader.load(url, imageView);
	}
}
