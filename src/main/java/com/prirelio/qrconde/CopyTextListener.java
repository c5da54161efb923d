/*
 * Click handler that copies whatever the result field shows at that moment to the clipboard and
 * confirms with a short toast.
 */
package com.prirelio.qrconde;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

final class CopyTextListener implements View.OnClickListener {
	
	CopyTextListener(BarCodeTestActivity activity)
	{
		this.activity = activity;
	}
	public final void onClick(View view)
	{
		// Uses the older android.text ClipboardManager, which takes plain text through setText.
		@SuppressWarnings("deprecation")
		ClipboardManager clipboardmanager = (ClipboardManager)activity.getSystemService(
				Context.CLIPBOARD_SERVICE);
		CharSequence content = activity.resultEdit.getText();
		clipboardmanager.setText(content);
        Toast.makeText(activity, "已经复制到剪贴板", Toast.LENGTH_SHORT).show();
	}
	private final BarCodeTestActivity activity;
}
