/*
 * Click handler that treats the result field's text as a URI and asks the system to view it; any
 * exception, such as no app handling the URI, shows a short toast.
 */
package com.prirelio.qrconde;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

 final class OpenUrlListener implements View.OnClickListener {
	 OpenUrlListener(BarCodeTestActivity activity)
	 {
		 this.activity = activity;
	 }
	 public final void onClick(View view)
	 {
		 Intent intent = new Intent();
		 intent.setAction(Intent.ACTION_VIEW);
		 try
		 {
			 Uri uri = Uri.parse(String.valueOf(activity.resultEdit.getText()));
			 intent.setData(uri);
			 activity.startActivity(intent);
		 }
		 catch(Exception exception)
		 {
			 Toast.makeText(activity, "不是正常的网址格式!", Toast.LENGTH_SHORT).show();
		 }
	 }

	 private final BarCodeTestActivity activity;
}
