/*
 * Turns the text in the activity's QR input box into a 512 by 512 ZXing QR code, writes its dark
 * modules into a pixel array and shows the result as an ARGB bitmap. It also sets qrGenerated so a
 * later save can tell an image exists. Empty input only shows a toast.
 */
package com.prirelio.main;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

final class QrGenerateClickListener implements View.OnClickListener
{
	final TestRolateAnimActivity.MainPagerAdapter owner;

	QrGenerateClickListener(TestRolateAnimActivity.MainPagerAdapter adapter)
	{
		this.owner = adapter;
	}

	@Override
	public final void onClick(View v)
	{
		try
		{
			MobclickAgent.onEvent(this.owner.activity,
					"general_qrcode");
			// 获得二维码输入框的内容
			String txt = this.owner.activity.qrInput.getText()
					.toString();
			// Only the exact empty string is rejected; text made of spaces is encoded as is.
			if (!txt.equals(""))
			{
				// 创建编码
				Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
				// 设置编码参数
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
				// 生成512*512的图片
				BitMatrix bitMatrix = new MultiFormatWriter()
						.encode(txt, BarcodeFormat.QR_CODE, 512, 512, hints);

				// New int arrays are zero-filled, so unset modules stay fully transparent and only
				// dark modules become opaque black.
				int[] pixels = new int[512 * 512];
				for (int i = 0; i < 512; i++)
					for (int j = 0; j < 512; j++)
					{
						// get takes (x, y), so j is the column and i is the row. The row-major
						// index i * 512 + j matches the stride of 512 given to setPixels.
						if (bitMatrix.get(j, i))
						{
							pixels[i * 512 + j] = Color.BLACK;
						}
					}
				// 转换为Bitmap
				Bitmap bitmap = Bitmap
						.createBitmap(512, 512,
								Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, 512, 0, 0, 512,
						512);
				// 设置标记，是否能保存了。
				Log.i("SSS", String.valueOf(bitmap
						.getWidth()));
				this.owner.activity.qrGenerated = true;
				this.owner.activity.qrImage.setImageBitmap(bitmap);
				return;
			}
			Toast.makeText(this.owner.activity, "输入不能为空", Toast.LENGTH_SHORT)
					.show();
		} catch (WriterException e)
		{
			e.printStackTrace();
		}
	}
}
