/*
 * Shows the temporary search image from the app's data folder, with a title and a second title
 * taken from the "JsonCode" JSON extra. On screens at most 320 pixels wide, the image is scaled to
 * 150 by 150 and the result button gets a shorter label and a width of 250. Otherwise the image is
 * scaled to 310 by 300.
 */
package com.prirelio.result;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynolin.prirelio.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanPlayActivity extends Activity {
	
	/**
	 * Defaults for the share text, replaced in onCreate when the JSON parses.
	 */
	String title = "hehe";
	String resultUrl = "http://baidu.com";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanplay_main);
		
		String jsonCode = getIntent().getStringExtra("JsonCode");
		// This local TextView shadows the title field, which is why the field is written through
		// this.title below.
		TextView title = (TextView) findViewById(R.id.scan_name_text);
		ImageView scanImage = (ImageView) findViewById(R.id.scanplay_image);
		TextView secondTitle = (TextView) findViewById(R.id.scanplay_second_title);
		Button showResultBtn = (Button) findViewById(R.id.button_ibox_scanplay);
		
		String imageDBPath = Environment.getDataDirectory().getPath();
		Bitmap bitmap = BitmapFactory.decodeFile(imageDBPath + "/data/com.cynolin.prirelio/SearchTemp/" + "temp" + ".jpg");
		
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		if(dm.widthPixels <= 320){
			bitmap = FindoutMain.scaleBitmap(bitmap, 150.0, 150.0);
			showResultBtn.setText("查看搜索结果");
			ViewGroup.LayoutParams lp = showResultBtn.getLayoutParams();
			lp.width = 250;
			showResultBtn.setLayoutParams(lp);
		}else{
			bitmap = FindoutMain.scaleBitmap(bitmap, 310.0, 300.0);
		}
		
		scanImage.setImageBitmap(bitmap);

		try {
			JSONObject jsonObject = new JSONObject(jsonCode);
			title.setText(jsonObject.getString("title"));
			// If "second_tilte" or "title" is missing, getString throws before resultUrl and
			// this.title are set, so both keep their defaults.
			secondTitle.setText(jsonObject.getString("second_tilte"));
			
			resultUrl = jsonObject.getString("result");
			this.title = jsonObject.getString("title");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		showResultBtn.setOnClickListener(new ScanPlayResultClickListener(this));
		
		// 分享活动
		Button shareBtn = (Button) findViewById(R.id.button4share3);
		shareBtn.setOnClickListener(new ShareClickListener(this));
	}
	
}
