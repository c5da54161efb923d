/*
 * Confirms turning on floating-window screenshots. It starts FloatingWindowService with operation
 * 100, relabels the menu item to offer closing the feature and shows a toast. It then sets the
 * activity's floatingOn flag and sends the user to the home screen.
 */
package com.prirelio.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import com.prirelio.topframe.FloatingWindowService;

final class FloatingWindowClickListener implements DialogInterface.OnClickListener
{
	final TestRolateAnimActivity owner;
	private final MenuItem menuItem;

	FloatingWindowClickListener(TestRolateAnimActivity activity, MenuItem item)
	{
		this.owner = activity;
		this.menuItem = item;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int arg1)
	{
		Intent serviceIntent = new Intent(this.owner,
				FloatingWindowService.class);
		serviceIntent.putExtra("operation", 100);
		this.owner.startService(serviceIntent);
		this.menuItem.setTitle("关闭悬浮窗截屏");
		Toast.makeText(this.owner, "悬浮窗截屏查图开启成功", Toast.LENGTH_SHORT).show();
		this.owner.floatingOn = true;

		// The home intent comes last, so the service has already been asked to start and the flag
		// is set before the app leaves the foreground.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		this.owner.startActivity(intent);
	}
}
