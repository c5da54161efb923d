/*
 * Does nothing on click, so its dialog button only closes the dialog.
 */
package com.prirelio.main;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
	final QrSaveClickListener owner;

	NoOpDialogListener(QrSaveClickListener listener)
	{
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
