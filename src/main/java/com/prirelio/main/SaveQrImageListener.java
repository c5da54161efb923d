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

	SaveQrImageListener(QrSaveClickListener paramQrSaveClickListener)
	{
		this.owner = paramQrSaveClickListener;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			this.owner.owner.activity.qrImage.buildDrawingCache();
			Bitmap localBitmap = this.owner.owner.activity.qrImage.getDrawingCache();
			File localFile = new File(Environment.getExternalStorageDirectory(), "qrcodeImage");
			localFile.mkdirs();
			String modFileName = new SimpleDateFormat(
					"yyyyMMddHHmmss").format(new Date());
			FileOutputStream localFileOutputStream = null;
			String str = localFile.getPath() + "/" + modFileName + ".jpg";
			try
			{
				localFileOutputStream = new FileOutputStream(str);
				localBitmap.compress(Bitmap.CompressFormat.JPEG,
						100, localFileOutputStream);
			} catch (FileNotFoundException localFileNotFoundException)
			{
				localFileNotFoundException.printStackTrace();
				Toast.makeText(this.owner.owner.activity, "对不起，无法保存图像", Toast.LENGTH_SHORT).show();
				return;
			} finally
			{
				try
				{
					// the stream stays null when the file could not be opened
					if (localFileOutputStream != null)
					{
						localFileOutputStream.flush();
						localFileOutputStream.close();
					}
				} catch (IOException localIOException)
				{
					localIOException.printStackTrace();
				}
			}
			Toast.makeText(this.owner.owner.activity,
					"已保存到" + str,
					Toast.LENGTH_SHORT).show();
		} else
		{
			Toast.makeText(this.owner.owner.activity,
					"对不起，您的SD卡未插入 无法保存图像", Toast.LENGTH_SHORT).show();
		}
	}
}
