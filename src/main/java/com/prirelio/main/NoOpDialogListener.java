package com.prirelio.main;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
	final QrSaveClickListener owner;

	NoOpDialogListener(QrSaveClickListener paramQrSaveClickListener)
	{
		this.owner = paramQrSaveClickListener;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}
