/*
 * Opens the system image picker as soon as this activity is created, with no screen of its own.
 * When the user picks an image, it turns the returned content URI into a file path through
 * MediaStore and decodes a smaller bitmap from that file. It hands the bitmap over by storing it
 * in the application object's decodedBitmap field, then starts CropImage. The activity finishes
 * after every result, and a toast reports any failure to open or read the image.
 */
package com.prirelio.main;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.prirelio.cropimage.CropImage;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 
 * @Description: 直接跳转到相册中选择
 */
public class AlbumCallBack extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra("return-data", true);
			// Request code 2 is the only case that onActivityResult handles.
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			Toast.makeText(AlbumCallBack.this, "对不起，您的相册无法被调用!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) { //返回码
			switch (requestCode) { //根据请求码来处理
			case 2:
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// Queries only the DATA column, which holds the file path behind the picked URI.
				Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
				String mSelectedImagePath = null;
				// No cursor, no row or no path in it leaves the path null, which fails as a missing file.
				if (actualimagecursor != null && actualimagecursor.moveToFirst()) {
					int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					mSelectedImagePath = actualimagecursor.getString(actual_image_column_index);
				}
				Log.e("Exce2n", "ssss1");
				try {
					if (mSelectedImagePath == null)
						throw new FileNotFoundException(uri + " has no file path");
					FileInputStream fin = new FileInputStream(mSelectedImagePath);
					BufferedInputStream bis = new BufferedInputStream(fin);

					Options optionsForDecodeImg = new Options();
					optionsForDecodeImg.inJustDecodeBounds = true;
					// With inJustDecodeBounds set, only outWidth and outHeight are filled and no
					// pixels are allocated; both stay 0 if the file cannot be decoded.
					BitmapFactory.decodeFile(mSelectedImagePath, optionsForDecodeImg);
					int width = optionsForDecodeImg.outWidth;
					int height = optionsForDecodeImg.outHeight;

					optionsForDecodeImg.inDither = false;
					optionsForDecodeImg.inPreferredConfig = Bitmap.Config.RGB_565;
					int wSampleSize = 1;
					int heightSampleSize = 1;
					optionsForDecodeImg.inSampleSize = 1;
					if (width != 0 && height != 0) {
						wSampleSize = width / 1000;
						heightSampleSize = height / 1000;
						// The sample size is the mean of the per-side factors, using integer
						// division. Example: 4000x3000 gives 4 and 3, so (4+3)/2 = 3. An image
						// under 1000 px on both sides gives 0, which BitmapFactory treats like 1,
						// so it is decoded at full size.
						optionsForDecodeImg.inSampleSize = (wSampleSize + heightSampleSize) / 2;
					}
					optionsForDecodeImg.inJustDecodeBounds = false;
					// The bounds pass read the file through decodeFile, so bis has not been read
					// yet and this full decode starts at the beginning of the file.
					Bitmap decodedImg = BitmapFactory.decodeStream(bis, null, optionsForDecodeImg);
					bis.close();
					((GlobalVarClass) this.getApplication()).decodedBitmap = decodedImg;
					Intent cropIntent = new Intent(this, CropImage.class);
					// The bitmap has already been stored on the application object before
					// CropImage starts, so it does not travel in the intent.
					startActivity(cropIntent);
				} catch (IOException e) {
					Toast.makeText(AlbumCallBack.this, "出错了，您的相册无法被调用!", Toast.LENGTH_SHORT).show();
					Log.e("Exception", e.getMessage(), e);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Finishing here also covers a cancelled pick or a non-OK result, so this activity never
		// stays on screen.
		finish();
	}

}
