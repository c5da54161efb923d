/*
 * Handles the album button on the main pager. It logs an analytics event, sets source to 2 on the
 * shared application object and opens AlbumCallBack. Any exception on the way, such as a failed
 * cast or a failed start, ends in a short toast and a printed stack trace.
 */
package com.prirelio.main;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

final class AlbumButtonClickListener implements View.OnClickListener
{
	final TestRolateAnimActivity.MainPagerAdapter owner;

	AlbumButtonClickListener(TestRolateAnimActivity.MainPagerAdapter adapter)
	{
		this.owner = adapter;
	}

	@Override
	public final void onClick(View v)
	{
		try
		{
			// The event is logged before anything can fail, so it is counted even when the album
			// cannot open.
			MobclickAgent.onEvent(this.owner.activity,
					"scanplay_photo");
			//联网搜索来源改为2
			((GlobalVarClass) this.owner.activity.getApplication()).source = 2;
			
			
			Intent intent = new Intent(
					this.owner.activity,
					AlbumCallBack.class);
			this.owner.activity.startActivity(intent);
			return;
		} catch (Exception exception)
		{
			Toast.makeText(this.owner.activity, "对不起，您的相册无法被调用!", Toast.LENGTH_SHORT)
					.show();
			exception.printStackTrace();
		}
	}
}
