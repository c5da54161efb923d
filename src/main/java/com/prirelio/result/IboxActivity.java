/*
 * Offers follow-up searches for a result and shares results. onCreate reads the best guess, image
 * name and result ID from entry 0 of the JsonCode extra and puts the guess in the search box. It
 * gives eight search-site icons and an image-search button their own listeners, each built with
 * this activity. The static shareResult fills an Intent with share extras and hands it to the
 * one-key share grid; it reads imageName, which an earlier onCreate set.
 */
package com.prirelio.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.ShareAllGird;

import com.cynolin.prirelio.R;
import com.prirelio.main.GlobalVarClass;

import org.json.JSONArray;
import org.json.JSONObject;

public class IboxActivity extends Activity {

	EditText searchEdit;
	ImageView yandeImage;
	ImageView weiboImage;
	ImageView taobaoImage;
	ImageView googleImage;
	ImageView suningImage;
	ImageView baikeImage;
	ImageView jingdongImage;
	ImageView wikiImage;
	Button searchButton;
	String bestGuess = "";
	/**
	 * Static, so these values outlive this instance and can be read by the static shareResult. If
	 * parsing fails they keep what an earlier instance stored, which starts as empty.
	 */
	static String jsonCode = "";
	static String imageName = "";
	static String resultId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ibox);
		jsonCode = getIntent().getStringExtra("JsonCode");
		searchEdit = (EditText) findViewById(R.id.editText1);
		try {
			JSONArray array = new JSONArray(jsonCode);
			bestGuess = ((JSONObject) array.get(0)).getString("BestGuess");
			imageName = ((JSONObject) array.get(0)).getString("image");
			resultId = ((JSONObject) array.get(0)).getString("ID");
			// A best guess that reads "null" leaves the search box empty.
			if (bestGuess.equals("null")) {
				bestGuess = "";
			}
			searchEdit.setText(bestGuess);
		} catch (Exception e) {
			// Any failure, including a missing key, is only logged, and the keys after the failing
			// one are not read.
			Log.i("JSff", e.toString());

		}
		baikeImage = (ImageView) findViewById(R.id.baike_imageView);
		googleImage = (ImageView) findViewById(R.id.google_imageView);
		suningImage = (ImageView) findViewById(R.id.suning_imageView);
		yandeImage = (ImageView) findViewById(R.id.yande_imageView);
		weiboImage = (ImageView) findViewById(R.id.weibo_imageView);
		taobaoImage = (ImageView) findViewById(R.id.taobao_imageView);
		jingdongImage = (ImageView) findViewById(R.id.jingdong_imageView);
		wikiImage = (ImageView) findViewById(R.id.wiki_imageView);
		searchButton = (Button) findViewById(R.id.button_ibox);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The image-search button is hidden on screens 480 px tall or shorter, and when no result
		// ID was read.
		if (dm.heightPixels <= 480 || resultId.equals(""))
		{
			searchButton.setVisibility(View.GONE);
		
		}
		
		searchButton.setOnClickListener(new ImageSearchClickListener(this));
		baikeImage.setOnClickListener(new BaiduBaikeClickListener(this));
		googleImage.setOnClickListener(new GoogleSearchClickListener(this));
		suningImage.setOnClickListener(new SuningSearchClickListener(this));
		yandeImage.setOnClickListener(new YandeSearchClickListener(this));
		weiboImage.setOnClickListener(new WeiboSearchClickListener(this));
		taobaoImage.setOnClickListener(new TaobaoSearchClickListener(this));
		jingdongImage.setOnClickListener(new JdSearchClickListener(this));
		wikiImage.setOnClickListener(new WikipediaSearchClickListener(this));

	}

	/**
	 * resultID decides the wording. Any value other than the text "null" adds title, page and site
	 * links built from it, plus the search-result message. "null" gives only the photo-check
	 * message.
	 */
	public static void shareResult(Context context, String json, String resultID,
			boolean isfire) {

		final Intent intent = new Intent();
		intent.putExtra("notif_icon", R.drawable.ic_launcher);
		intent.putExtra("notif_title", context.getString(R.string.app_name));
		intent.putExtra("address", "");
		intent.putExtra("title", context.getString(cn.sharesdk.onekeyshare.R.string.share_title));
		
			if (!resultID.equals("null"))
			{
				intent.putExtra("titleUrl", "http://share.example/q/"+resultID);
				intent.putExtra(
						"text",
						"分享并保存了一张图片的搜索结果(来自@示例应用，感觉好像发现了新世界的大门)。快来看看是什么图片的扫描结果吧，  http://share.example/q/"+resultID);
				intent.putExtra("url", "http://share.example/q/"+resultID);
				intent.putExtra("siteUrl", "http://share.example/q/"+resultID);
			}
			else
				intent.putExtra(
						"text",
						"分享并保存了一张照片的真实度检测结果(来自@示例应用，感觉好像发现了新世界的大门)。快来看看是不是TA的真实头像吧~");
			
		intent.putExtra("isearchID", resultID);
		intent.putExtra("isearchJson", json);
		String tempPath = "";
		// A non-fire share, or any share when the application's source is 0, uses the search photo
		// temp.jpg and also sends an image URL built from imageName. Only a fire share with a
		// source other than 0 uses the screenshot firetemp.jpg from
		// FireEyeActivity.saveScreenshot, and it sends no image URL.
		if (((GlobalVarClass)context.getApplicationContext()).source == 0||!isfire)
		{
			intent.putExtra("imageUrl", "http://img.example:8081/PhotoCacheTemp/" + imageName);
			tempPath = Environment.getDataDirectory().getPath()
					+ "/data/com.cynolin.prirelio/SearchTemp/temp.jpg";
		}
		else
		{
			
			tempPath = Environment.getDataDirectory().getPath()
					+ "/data/com.cynolin.prirelio/SearchTemp/firetemp.jpg";
		}
		intent.putExtra("imagePath", tempPath);
		intent.putExtra("comment", context.getString(R.string.share));
		intent.putExtra("site", context.getString(R.string.app_name));
		intent.putExtra("silent", false);
		new ShareAllGird(context).show(intent);
	}
}
