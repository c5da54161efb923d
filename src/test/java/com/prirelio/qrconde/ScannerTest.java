/*
 * Tests the barcode screen end to end. On setup the screen asks for CaptureActivity. The test
 * feeds that activity's camera a synthetic preview frame holding the code, then hands the capture
 * result back to the screen. QR codes are shown as text with open and copy buttons, while EAN-13
 * codes are looked up against stub product servers. Cancelling the capture closes the screen.
 */
package com.prirelio.qrconde;

import static com.prirelio.cropimage.CropTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;

import com.cynolin.prirelio.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.prirelio.result.IboxActivity;
import com.sun.net.httpserver.HttpServer;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ProductServers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
	/** Opens the scanner screen, shows the camera a frame holding the code and hands the result back. */
	private static BarCodeTestActivity scan(String contents, BarcodeFormat format) throws Exception {
		BarCodeTestActivity screen = Robolectric.buildActivity(BarCodeTestActivity.class).setup().get();
		// Setup launches the capture screen for a result. Its intent is kept so the result can
		// later be delivered back as the answer to that request.
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
		ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, request).setup();
		// Reads the private camera field by reflection to reach its preview size and the shadow
		// that delivers frames.
		Camera camera = ReflectionHelpers.getField(capture.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is drawn 40 pixels smaller than the preview, leaving a 20 pixel light margin on
		// every side.
		BitMatrix code = new MultiFormatWriter().encode(contents, format, size.width - 40, size.height - 40);
		// A preview frame holds width × height luminance bytes followed by half as many chroma
		// bytes. A 640 by 480 preview, for example, needs 307200 + 153600 = 460800 bytes. Filling
		// with 128 leaves the chroma neutral, and only the luminance part is written below.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				boolean dark = x >= 20 && y >= 20 && x < size.width - 20 && y < size.height - 20 && code.get(x - 20, y - 20);
				// Luminance is 0 for a dark module and 255 everywhere else, so the frame is pure
				// black and white.
				frame[y * size.width + x] = (byte) (dark ? 0 : 255);
			}
		}
		// Delivering the frame decodes it within this call, since the capture screen must already
		// be finishing right afterwards.
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(capture.get().isFinishing());
		// Passes the capture's result code and intent back to the waiting screen as the answer to
		// its request.
		shadowOf(screen).receiveResult(request, shadowOf(capture.get()).getResultCode(), shadowOf(capture.get()).getResultIntent());
		assertNotNull(((ImageView) screen.findViewById(R.id.qr_scan)).getDrawable());
		return screen;
	}

	@Test
	public void qrCodeShowsTextOpensAndCopies() throws Exception {
		BarCodeTestActivity screen = scan("http://example.org/page", BarcodeFormat.QR_CODE);
		assertEquals("http://example.org/page", screen.resultEdit.getText().toString());
		assertEquals(View.GONE, screen.titleImageView.getVisibility());
		assertEquals(View.GONE, screen.iboxButton.getVisibility());
		screen.openBrowserButton.performClick();
		assertEquals("http://example.org/page", shadowOf(screen).getNextStartedActivity().getDataString());
		screen.copyButton.performClick();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService("clipboard");
		assertEquals("http://example.org/page", clipboard.getText().toString());
		assertEquals("已经复制到剪贴板", ShadowToast.getTextOfLatestToast());

		screen.resultEdit.setText("no address");
		// Activity checking makes a start that no activity resolves throw an exception. The
		// assertion then requires the screen's toast for text that is not an address.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		screen.openBrowserButton.performClick();
		assertEquals("不是正常的网址格式!", ShadowToast.getTextOfLatestToast());
	}

	private static BarCodeTestActivity lookup(String ean) throws Exception {
		final BarCodeTestActivity screen = scan(ean, BarcodeFormat.EAN_13);
		assertEquals(View.GONE, screen.openBrowserButton.getVisibility());
		// The lookup replaces the raw number in the text field when it completes, so the helper
		// waits until the text differs from it.
		await(() -> !screen.resultEdit.getText().toString().equals(ean));
		return screen;
	}

	@Test
	public void productBarcodesAreLookedUpOnEitherServer() throws Exception {
		// The three numbers take different paths. The first is answered with a name and fields,
		// the second sets useAltSource and brings an image, and the third ends with the failure
		// text.
		HttpServer server = ProductServers.start();
		try {
			BarCodeTestActivity first = lookup("6901234567892");
			assertEquals("参考价格：1.50元\n供应商：华润万家\n厂商：某某饮料有限公司", first.resultEdit.getText().toString());
			assertEquals("商品名:矿泉水550ml", first.productNameView.getText().toString());
			first.iboxButton.performClick();
			Intent ibox = shadowOf(first).getNextStartedActivity();
			assertEquals(IboxActivity.class.getName(), ibox.getComponent().getClassName());
			// The product name reaches the next screen as BestGuess inside the JsonCode extra.
			assertTrue(ibox.getStringExtra("JsonCode").contains("\"BestGuess\":\"矿泉水550ml\""));

			BarCodeTestActivity second = lookup("6920123456789");
			assertTrue(second.useAltSource);
			assertEquals("参考价格：6.80元\n厂商：某某食品有限公司\n商品国别：中国\n注册状态：已注册", second.resultEdit.getText().toString());
			// imageBytes must decode to a bitmap 120 pixels wide. A missing image counts as width
			// 0, which fails the check.
			assertEquals(120, second.imageBytes == null ? 0 : android.graphics.BitmapFactory.decodeByteArray(second.imageBytes, 0, second.imageBytes.length).getWidth());

			assertEquals("获取失败！", lookup("4006381333924").resultEdit.getText().toString());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void cancelClosesTheScreen() {
		BarCodeTestActivity screen = Robolectric.buildActivity(BarCodeTestActivity.class).setup().get();
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
		// Backing out of the capture screen sets RESULT_CANCELED, and delivering that result makes
		// the barcode screen finish.
		capture.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
		shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertTrue(screen.isFinishing());
	}
}
