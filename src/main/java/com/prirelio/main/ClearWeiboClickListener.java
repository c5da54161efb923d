/*
 * Initializes the ShareSDK with the settings activity and removes each sharing-platform account
 * whose binding is valid. It reports success or failure in a long toast.
 */
package com.prirelio.main;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.AbstractWeibo;

final class ClearWeiboClickListener implements DialogInterface.OnClickListener
{
	final ClearBindingPreferenceClickListener owner;

	ClearWeiboClickListener(ClearBindingPreferenceClickListener listener)
	{
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int arg1)
	{
		try
		{
			// The SDK is initialized before the list is read, because getWeiboList depends on it.
			AbstractWeibo.initSDK(this.owner.owner);
			AbstractWeibo[] weibos = AbstractWeibo
					.getWeiboList(this.owner.owner);

			int i = 0;
			while (i < weibos.length)
			{
				// Accounts that are not valid are skipped.
				if (weibos[i].isValid())
					weibos[i].removeAccount();
				i += 1;
			}
			Toast.makeText(this.owner.owner, "已经解除所有绑定",
					Toast.LENGTH_LONG).show();
		} catch (Exception ex)
		{
			Log.e("eeee", ex.toString());
			Toast.makeText(this.owner.owner, "解除绑定失败！",
					Toast.LENGTH_LONG).show();
		}

	}
}
