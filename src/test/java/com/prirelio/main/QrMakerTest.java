/*
 * Tests the QR maker on page 3 of the main pager. It generates a code from typed text and decodes
 * it back with ZXing, and checks that empty input is refused. It then saves the image through a
 * confirm dialog in three cases: storage removed, the folder blocked by a file, and the normal
 * case. The saved file is found from the path in the success toast and then deleted.
 */
package com.prirelio.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.cynolin.prirelio.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrMakerTest {
	private TestRolateAnimActivity activity;

	@Before
	public void openQrPage() {
		// Page index 3 holds the QR maker. Idling after the switch makes its views exist before
		// the tests use them.
		activity = Robolectric.buildActivity(TestRolateAnimActivity.class).setup().get();
		((ViewPager) activity.findViewById(R.id.viewpagerLayout)).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void textMakesAQrCodeThatDecodesBack() throws Exception {
		// Mixing Chinese characters, spaces and digits checks that the text survives encoding and
		// decoding unchanged.
		activity.qrInput.setText("爱查图 hello 123");
		activity.findViewById(R.id.buttontab1).performClick();
		assertEquals(512, ((BitmapDrawable) activity.qrImage.getDrawable()).getBitmap().getWidth());
		// read back as the screen shows it and as it is saved
		activity.qrImage.buildDrawingCache();
		// The drawing cache holds what the view actually draws, so the decode sees any scaling the
		// view applies, not just the stored bitmap.
		Bitmap shown = activity.qrImage.getDrawingCache();
		int w = shown.getWidth(), h = shown.getHeight();
		int[] pixels = new int[w * h];
		shown.getPixels(pixels, 0, w, 0, 0, w, h);
		// Pixels go in as ARGB ints in row order, and the hybrid binarizer turns them black and
		// white. decode throws when no code is found, which fails the test.
		String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
		assertEquals("爱查图 hello 123", text);
	}

	@Test
	public void emptyInputOnlyToasts() {
		activity.findViewById(R.id.buttontab1).performClick();
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.qrGenerated);
	}

	@Test
	public void savingNeedsACodeAndStorage() throws Exception {
		// Clicking the image before any code has been generated is answered with a toast.
		activity.qrImage.performClick();
		assertEquals("请生成二维码后再保存", ShadowToast.getTextOfLatestToast());
		activity.qrInput.setText("save me");
		activity.findViewById(R.id.buttontab1).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// With storage reported as removed, confirming the save dialog yields the missing-card
		// toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.qrImage.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("对不起，您的SD卡未插入 无法保存图像", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a file where the folder should be: nothing is written, and the user is told so
		File folder = new File(Environment.getExternalStorageDirectory(), "qrcodeImage");
		// createNewFile must return true, which also proves no folder of that name existed
		// beforehand. The file then occupies the path the save needs for its folder.
		assertTrue(folder.createNewFile());
		activity.qrImage.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("对不起，无法保存图像", ShadowToast.getTextOfLatestToast());
		// Removing the blocking file lets the final save create the folder.
		assertTrue(folder.delete());

		activity.qrImage.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否保存该二维码？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("已保存到" + folder.getPath() + "/"));
		// The saved file's path is the toast text after its prefix. The file must be non-empty,
		// and it is deleted so later runs start clean.
		File saved = new File(toast.substring("已保存到".length()));
		assertTrue(saved.length() > 0);
		saved.delete();
	}
}
