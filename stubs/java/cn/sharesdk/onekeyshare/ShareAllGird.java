// Stand-in for the share SDK's share grid: it hands the text and the image file to Android's
// ACTION_SEND chooser.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareAllGird {
	private final Context context;

	public ShareAllGird(Context context) {
		this.context = context;
	}

	public void show(Intent data) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/*");
		send.putExtra(Intent.EXTRA_SUBJECT, data.getStringExtra("title"));
		send.putExtra(Intent.EXTRA_TEXT, data.getStringExtra("text"));
		String imagePath = data.getStringExtra("imagePath");
		if (imagePath != null) {
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		Intent chooser = Intent.createChooser(send, data.getStringExtra("title"));
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
