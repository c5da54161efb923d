/*
 * Opens MainActivity with the JSON answer as the "JsonCode" extra when its first element has no
 * "msg" value. Otherwise it shows a toast saying the photo had no search results.
 */
package com.prirelio.result;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 打开搜索结果页
 */
final class FireEyeMainClickListener implements View.OnClickListener {
	
	final FireEyeActivity activity;
	
	private final String json;
	
	FireEyeMainClickListener(FireEyeActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	@Override
	public final void onClick(View arg0) {
		try {
			final JSONArray jArray = new JSONArray(json);
			
			JSONObject tempObject;
			tempObject = (JSONObject) jArray.get(0);
			if (tempObject.isNull("msg")) {
				
				Intent intent = new Intent();
				intent.setClass(activity, MainActivity.class);  
				intent.putExtra("JsonCode", json);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, "这张照片没有搜索结果~真实度很高哦~", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
