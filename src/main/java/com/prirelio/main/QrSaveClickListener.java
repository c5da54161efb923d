/*
 * Click handler for the QR image. Until the activity's qrGenerated is true it only shows a toast.
 * After that it asks for confirmation, and SaveQrImageListener handles the save button while
 * NoOpDialogListener handles cancel.
 */
package com.prirelio.main;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class QrSaveClickListener implements View.OnClickListener {
	
	final TestRolateAnimActivity.MainPagerAdapter owner;
	QrSaveClickListener(TestRolateAnimActivity.MainPagerAdapter adapter){this.owner=adapter;}
	
	@Override
	public final void onClick(View v) {
		if(!owner.activity.qrGenerated){
			Toast.makeText(owner.activity, "请生成二维码后再保存", Toast.LENGTH_SHORT).show();
		}else{
			new AlertDialog.Builder(owner.activity).setTitle("爱查图")
			.setMessage("是否保存该二维码？")
			.setPositiveButton("保存", new SaveQrImageListener(this))
			.setNegativeButton("取消", new NoOpDialogListener(this)).show();
		}
	}
}
