/*
 * Receives the JPEG bytes of a capture and frees the previous capture held in the application
 * object. It decodes the new one, scales it to 1000 pixels wide, rotates it and stores it as
 * decodedBitmap. It then starts CropImage and finishes the camera activity, and DismissDialogTask
 * sends message 1 to hide the progress dialog.
 */
package com.prirelio.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

import com.prirelio.cropimage.CropImage;
import com.prirelio.main.GlobalVarClass;

final class PictureTakenCallback implements Camera.PictureCallback {
	final CameraActivity activity;

	PictureTakenCallback(CameraActivity activity) {
		this.activity = activity;
	}

	public final void onPictureTaken(byte[] data, Camera camera) {
		// If onPause has already released and cleared the camera, the picture is dropped.
		if (activity.camera != null) {
			GlobalVarClass gGlobal = (GlobalVarClass) activity.getApplication();
			// 避免因为程序问题导致的bitmap占用过多的现象
			if (gGlobal.decodedBitmap != null
					&& gGlobal.decodedBitmap.isRecycled() == false) {
				gGlobal.decodedBitmap.recycle();
				gGlobal.decodedBitmap = null;
				System.gc();
				Log.i("上一次", "拍照内容已经回收");

			}

			activity.handler.sendEmptyMessage(0);
			Bitmap bitmap = null;
			try {
				System.gc();
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

			} catch (OutOfMemoryError e) {
				// A decode that runs out of memory leaves bitmap null and takes the failure path
				// below.
				Log.e("Map", "Tile Loader (241) Out Of Memory Error "
						+ e.getLocalizedMessage());
				System.gc();
			}
			// A shot that cannot be decoded closes the dialog after ShowDialogTask has shown it,
			// and the camera is ready for the next one.
			if (bitmap == null) {
				(new Handler()).postDelayed(new DismissDialogTask(this), 500);
				activity.shutterButton.setEnabled(true);
				camera.startPreview();
				return;
			}
			/* 创建Bitmap用的变量 */
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();

			/* 设定bitmap被储存的尺寸 。考虑写成屏幕大小吗？*/
			int padding = 1000;

			/* 新生成的缩小过的Bitmap 的宽度 */
			int maxPixels = padding;

			/* 按原始宽高比计算缩放后的高度 */
			int scalledBitmapHeight = bitmapHeight * maxPixels / bitmapWidth;
			// The height keeps the aspect ratio with integer division: a 2592x1944 shot gives 1944
			// * 1000 / 2592 = 750, so the scaled image is 1000x750.
			Bitmap scalledBitmap = Bitmap.createScaledBitmap(bitmap,
					maxPixels, scalledBitmapHeight, false);

			if (bitmap != null && bitmap.isRecycled() == false) {
				bitmap.recycle();
				System.gc();
				Log.i("虚拟回收", "拍照内容已经回收");
			}

			gGlobal.decodedBitmap = CropImage.rotateBitmap(scalledBitmap, 90);

			DismissDialogTask dismissDialog = new DismissDialogTask(this);

			/**
			 * 这时间应该由什么算出?
			 * */
			(new Handler()).postDelayed(dismissDialog, 0);

			Intent intent = new Intent(activity, CropImage.class);

			activity.startActivity(intent);
			// Finishing leads to onPause, which releases the camera before CropImage uses the
			// stored bitmap.
			activity.finish();
		}
	}

}
