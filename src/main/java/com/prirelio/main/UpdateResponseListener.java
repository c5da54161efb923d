/*
 * Handles the result of the update check started from settings. Result 0 shows the update dialog
 * for the response, 1 reports the app is current, 2 reports no Wi-Fi and 3 reports a timeout.
 */
package com.prirelio.main;

import android.util.Log;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateResponseListener implements UmengUpdateListener
{
	final SettingActivity owner;

	UpdateResponseListener(SettingActivity activity)
	{
		this.owner = activity;
	}

	@Override
	public final void onUpdateReturned(int result,
			UpdateResponse updateResponse)
	{
		GlobalVarClass globalData = (GlobalVarClass) this.owner
				.getApplicationContext();
		// Codes 0 to 3 each clear updateAvailable so a new check can start. Any other code leaves
		// it set, and later clicks then only show the checking toast.
		switch (result)
		{
		case 0:
			Log.i("--->", "callback result");
			globalData.updateAvailable = false;
			UmengUpdateAgent.showUpdateDialog(this.owner,
					updateResponse);

			break;
		case 1:

			Toast.makeText(this.owner, "您使用的已经是最新版本",
					Toast.LENGTH_SHORT).show();
			globalData.updateAvailable = false;
			break;

		case 2:
			Toast.makeText(this.owner, "没有wifi连接， 只在wifi下更新",
					Toast.LENGTH_SHORT).show();
			globalData.updateAvailable = false;
			break;

		case 3:
			Toast.makeText(this.owner, "连接超时，请检查您的网络",
					Toast.LENGTH_SHORT).show();
			globalData.updateAvailable = false;
			break;

		default:
			break;
		}

	}
}
