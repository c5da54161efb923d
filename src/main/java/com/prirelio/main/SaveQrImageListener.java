/*
 * Saves what the activity's QR image view currently shows as a JPEG in a qrcodeImage folder on
 * external storage and reports the path or the failure in a toast. It runs as a dialog button
 * handler and writes nothing unless storage is mounted.
 */
package com.prirelio.main;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class SaveQrImageListener implements DialogInterface.OnClickListener
{
	final QrSaveClickListener owner;

	SaveQrImageListener(QrSaveClickListener listener)
	{
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			// The drawing cache is a snapshot of the view as drawn, so the saved image has the
			// view's size rather than the bitmap's.
			this.owner.owner.activity.qrImage.buildDrawingCache();
			Bitmap bitmap = this.owner.owner.activity.qrImage.getDrawingCache();
			File directory = new File(Environment.getExternalStorageDirectory(), "qrcodeImage");
			// If the folder cannot be created, opening the file below fails with
			// FileNotFoundException.
			directory.mkdirs();
			// The name is 14 digits from year to second, so saves within the same second share one
			// path.
			String modFileName = new SimpleDateFormat(
					"yyyyMMddHHmmss").format(new Date());
			FileOutputStream outputStream = null;
			String path = directory.getPath() + "/" + modFileName + ".jpg";
			try
			{
				outputStream = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.JPEG,
						100, outputStream);
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
				Toast.makeText(this.owner.owner.activity, "对不起，无法保存图像", Toast.LENGTH_SHORT).show();
				// The finally block still runs before this return; the stream is null there, so
				// nothing is closed.
				return;
			} finally
			{
				try
				{
					// the stream stays null when the file could not be opened
					if (outputStream != null)
					{
						outputStream.flush();
						outputStream.close();
					}
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			Toast.makeText(this.owner.owner.activity,
					"已保存到" + path,
					Toast.LENGTH_SHORT).show();
		} else
		{
			Toast.makeText(this.owner.owner.activity,
					"对不起，您的SD卡未插入 无法保存图像", Toast.LENGTH_SHORT).show();
		}
	}
}
