// Stand-in for the update SDK and its server: it compares the installed versionCode with the
// newest version it knows of (none, unless publish() was called) and answers the listener.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class UmengUpdateAgent {
	private static boolean updateOnlyWifi = true;
	private static boolean updateAutoPopup = true;
	private static UmengUpdateListener updateListener;
	private static Object downloadListener;
	private static Object dialogListener;
	private static UpdateResponse published;

	/** Makes a version known to the stand-in server, as publishing a release would. */
	public static void publish(UpdateResponse response) {
		published = response;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDownloadListener(Object listener) {
		downloadListener = listener;
	}

	public static void setDialogListener(Object listener) {
		dialogListener = listener;
	}

	public static void update(Context context) {
		UpdateResponse response = published;
		boolean newer;
		try {
			int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			newer = response != null && response.versionCode > installed;
		} catch (PackageManager.NameNotFoundException e) {
			newer = false;
		}
		if (updateListener != null) {
			updateListener.onUpdateReturned(newer ? 0 : 1, newer ? response : null);
		}
		if (newer && updateAutoPopup) {
			showUpdateDialog(context, response);
		}
	}

	public static void forceUpdate(Context context) {
		update(context);
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本 " + response.version)
				.setMessage(response.updateLog).setPositiveButton("立即更新", null)
				.setNegativeButton("以后再说", null).show();
	}
}
