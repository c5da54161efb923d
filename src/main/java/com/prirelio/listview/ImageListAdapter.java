/*
 * Binds a fixed pair of arrays to list rows: row i shows sizes[i] as text and the image at urls[i]
 * through one ImageLoader shared by all rows.
 */
package com.prirelio.listview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynolin.prirelio.R;

/**
 * One row per image: its size, and its preview loaded from the URL by imageLoader.
 */
public class ImageListAdapter extends BaseAdapter {
	private final Activity activity;
	private final String[] urls;
	private final String[] sizes;
	public final ImageLoader imageLoader;

	public ImageListAdapter(Activity activity, String[] urls, String[] sizes) {
		this.activity = activity;
		this.urls = urls;
		this.sizes = sizes;
		this.imageLoader = new ImageLoader(activity);
	}

	@Override
	public int getCount() {
		// The row count comes from urls, so sizes must be at least as long.
		return urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when there is no recycled row to reuse.
			convertView = activity.getLayoutInflater().inflate(R.layout.item, null);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(sizes[position]);
		// Runs on every bind, recycled rows included, so displayImage can retag the view with its
		// new URL.
		imageLoader.displayImage(urls[position], (ImageView) convertView.findViewById(R.id.image));
		return convertView;
	}
}
