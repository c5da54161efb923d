/*
 * Click handler that opens the result screen and passes it a one-element JSON array built from the
 * looked-up product name.
 */
package com.prirelio.qrconde;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

 final class IboxOpenListener implements View.OnClickListener {
	IboxOpenListener(BarCodeTestActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) 
	{
		Intent intent = new Intent(activity, com.prirelio.result.IboxActivity.class);
		try 
		{
			String productName = "";
			// Before a lookup succeeds productJson is null, so the name stays empty.
			if (activity.productJson != null) 
			{
				productName = activity.productJson.getString("name");
			}
			// quote escapes the name so that quotes inside it keep the JSON valid; an empty name
			// gives [{"BestGuess":"","image":"","ID":""}].
			String jsonCode = "[{\"BestGuess\":" + JSONObject.quote(productName)
					+ ",\"image\":\"\",\"ID\":\"\"}]";
			intent.putExtra("JsonCode", jsonCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.startActivity(intent);
	}

	private final BarCodeTestActivity activity;
}
