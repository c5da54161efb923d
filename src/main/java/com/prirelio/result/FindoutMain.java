/*
 * Shows image-search results as a list inside a view switcher. onCreate decodes the saved search
 * photo from SearchTemp/temp.jpg, scales it to the screen size and starts a LoadResultThread with
 * this activity, then creates the list and its click listener. loadResults fills items and guess
 * from JSON kept in the application object. ResultAdapter draws one row per item and shows the
 * photo and guess heading only on the first row.
 */
package com.prirelio.result;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cynolin.prirelio.R;
import com.prirelio.main.GlobalVarClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindoutMain extends Activity {

	ListView listView;
	ResultAdapter adapter;
	/**
	 * Scratch slot used while parsing; after loadResults it holds the last item parsed.
	 */
	RssItem currentItem;

	List<RssItem> items;
	ViewSwitcher switcher;
	Bitmap photo;
	/**
	 * Heading text for the first row, built by loadResults from the best guess.
	 */
	String guess;

	boolean firstRun = true;
	Handler handler = new ResultHandler(this);

	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_findout_frame);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		photo = BitmapFactory.decodeFile(Environment.getDataDirectory().getPath()
				+ "/data/com.cynolin.prirelio/SearchTemp/temp.jpg");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screens 320 px wide or narrower get a 150x150 target, others 300x200; scaleBitmap bounds
		// only one of the two sides.
		if (dm.widthPixels <= 320)
			photo = FindoutMain.scaleBitmap(photo, 150, 150);
		else
			photo = FindoutMain.scaleBitmap(photo, 300, 200);
		LoadResultThread loadResultThread = new LoadResultThread(this);
		loadResultThread.start();
		switcher = (ViewSwitcher) findViewById(R.id.viewswitcher_news_sport);
		listView = new ListView(this);
		// A transparent cache color hint stops rows from being drawn over an opaque background
		// while scrolling.
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		switcher.addView(listView);
		listView.setOnItemClickListener(itemClickListener);
	}

	// Parses the stored search result: entry 0 holds the best guess, the rest are result items
	static void loadResults(FindoutMain main) {
		// A parse failure is only printed. If the array itself fails to parse, items stays empty.
		// If a later entry fails, items holds only the entries read before it.
		try {
			GlobalVarClass gc = (GlobalVarClass) main.getApplication();
			main.items = new ArrayList<>();
			// The application's imagePath field is parsed here as a JSON array string, not used as
			// a file path.
			JSONArray array = new JSONArray(gc.imagePath);
			main.guess = ((JSONObject) array.get(0)).getString("BestGuess");
			// A best guess that reads as the text "null" gets a generic heading; any other value
			// gets a prefix.
			if (main.guess.equals("null")) {
				main.guess = "此图的相关信息";
			} else {
				main.guess = "这可能是 " + main.guess;
			}
			// Starts at 1 because entry 0 only carries the best guess; an array of length 1 leaves
			// items empty.
			for (int i = 1; i < array.length(); i++) {
				main.currentItem = new RssItem();
				JSONObject object = (JSONObject) array.get(i);
				main.currentItem.setDescription(object.getString("Content"));
				main.currentItem.setLink(object.getString("Link"));
				main.currentItem.setTitle(object.getString("Title"));
				main.items.add(main.currentItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	public static final class ViewHolder {
		ImageView scanImage;
		TextView guessText;
		TextView titleText;
		TextView descriptionText;
		RelativeLayout topLayout;
		RelativeLayout previewLayout;

	}

	final class ResultAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			// One row per parsed item, so items must already be non-null when the list asks for a
			// count.
			return items.size();
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.layout_findout, null);

				holder.guessText = (TextView) convertView.findViewById(R.id.linearlayoutORIginal);

				holder.scanImage = (ImageView) convertView.findViewById(R.id.scan_image);

				holder.titleText = (TextView) convertView.findViewById(R.id.tv_title_pic_top_item);

				holder.descriptionText = (TextView) convertView
						.findViewById(R.id.tv_description_pic_top_item);

				holder.previewLayout = (RelativeLayout) convertView
						.findViewById(R.id.layout_previewpic);

				holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.layout_top);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both branches are needed because rows are recycled: a reused row-0 view still has
			// its top and preview shown, and a reused later row still has them hidden.
			if (position != 0) {
				holder.topLayout.setVisibility(View.GONE);
				holder.previewLayout.setVisibility(View.GONE);
			}
			if (position == 0) {
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.previewLayout.setVisibility(View.VISIBLE);
			}
			// Every row gets the photo and heading, but only row 0 shows the layouts holding them.
			// Row n shows items[n], which came from JSON entry n+1.
			holder.scanImage.setImageBitmap(photo);
			holder.guessText.setText(guess);
			holder.titleText.setText(items.get(position).getTitle());
			holder.descriptionText.setText(items.get(position).getDescription());

			return convertView;
		}
	}

	/**
	 * Scales by one uniform factor: portrait or square images are fitted to height, landscape ones
	 * to width. E.g. 600x400 with width 300 gives factor 0.5 and 300x200; 400x800 with height 200
	 * gives 0.25 and 100x200. The other bound is not applied, so 400x300 with targets 300 and 200
	 * ends as 300x225.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, double width, double height) {
		Bitmap bit = null;
		Matrix scaleMatrix = null;
		float widt = bitmap.getWidth();
		float heigt = bitmap.getHeight();
		scaleMatrix = new Matrix();
		if (widt <= heigt) {

			float scalex = (float) height / heigt;
			scaleMatrix.postScale(scalex, scalex);
			bit = Bitmap.createBitmap(bitmap, 0, 0, (int) widt, (int) heigt, scaleMatrix, true);
			Log.i("wwww1", String.valueOf(bit.getWidth()));
		} else {
			float scalex = (float) width / widt;
			scaleMatrix.postScale(scalex, scalex);
			bit = Bitmap.createBitmap(bitmap, 0, 0, (int) widt, (int) heigt, scaleMatrix, true);
			Log.i("wwww2", String.valueOf(bitmap.getWidth()));

		}
		return bit;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("返回");
		if (resultCode == RESULT_OK) {
			// The request code doubles as the list position of the row to update; the clicked row is
			// still on screen.
			final View view = listView.getChildAt(requestCode - listView.getFirstVisiblePosition());
			TextView title = (TextView) view.findViewById(R.id.tv_title_pic_top_item);
			title.setText("hello");
			adapter.notifyDataSetChanged();

		}
	}
}
