/*
 * Shares the JSON search answer under the ID of its first array element, with false as the last
 * share argument.
 */
package com.prirelio.result;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看详情键监听器
 */
final class MainResultClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	private final String json;
	
	MainResultClickListener(MainActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			final JSONArray jArray = new JSONArray(json);
			JSONObject tempObject;
			
			tempObject = (JSONObject) jArray.get(0);
			String id = tempObject.getString("ID");
			IboxActivity.shareResult(activity, json, id, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
