package com.prirelio.qrconde;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

 final class IboxOpenListener implements View.OnClickListener {
	IboxOpenListener(BarCodeTestActivity barcodetestactivity) {
		super();
		activity = barcodetestactivity;
	}

	public final void onClick(View view) 
	{
		Intent intent = new Intent(activity, com.prirelio.result.IboxActivity.class);
		try 
		{
			String productName = "";
			if (activity.productJson != null) 
			{
				productName = activity.productJson.getString("name");
			}
			String s1 = (new StringBuilder(
					"[{\"BestGuess\":")).append(JSONObject.quote(productName)).append(
					",\"image\":\"\",\"ID\":\"\"}]").toString();
			intent.putExtra("JsonCode", s1);
		} catch (JSONException json) {
			json.printStackTrace();
		}
		activity.startActivity(intent);
	}

	private final BarCodeTestActivity activity;
}
