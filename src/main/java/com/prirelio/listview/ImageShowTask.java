package com.prirelio.listview;

import android.graphics.Bitmap;
import android.widget.ImageView;

// Shows the loaded image unless the row has been reused for another URL meanwhile.
final class ImageShowTask implements Runnable {
	private final String url;
	private final ImageView imageView;
	private final Bitmap bitmap;

	ImageShowTask(String url, ImageView imageView, Bitmap bitmap) {
		this.url = url;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		if (url.equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
