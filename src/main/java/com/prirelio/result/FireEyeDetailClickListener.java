/*
 * On click, saves a screenshot and then shares the JSON search answer with true as the last share
 * argument. The ID comes from the first array element when that element has no "msg" value;
 * otherwise the string "null" is passed as the ID.
 */
package com.prirelio.result;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看详情键监听器
 */
final class FireEyeDetailClickListener implements View.OnClickListener {

	final FireEyeActivity activity;
	
	private final String json;
	
	FireEyeDetailClickListener(FireEyeActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}
	
	@Override
	public final void onClick(View arg0) {
		// The screenshot is saved first, since the fire-eye share attaches it.
		FireEyeActivity.saveScreenshot(activity);
		
		try {
			final JSONArray jArray = new JSONArray(json);
			
			// A null or absent msg marks a real result. An element that carries msg gets no ID
			// lookup.
			if (((JSONObject) jArray.get(0)).isNull("msg")) {
				JSONObject tempObject = (JSONObject) jArray.get(0);
				String id = tempObject.getString("ID");
				IboxActivity.shareResult(activity, json, id, true);
			} else {
				IboxActivity.shareResult(activity, json, "null", true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
