/*
 * Runs each result screen under Robolectric against a local ImageSearchServer. Most tests first
 * upload a picture through the crop screen and then build the screen with the returned intent,
 * whose "JsonCode" extra holds the server's answer. Every expected value is read back from that
 * answer or derived from how the server builds it. Shares are checked through the Android chooser,
 * and opened pages through ACTION_VIEW or results-for-started activities, each taken one at a time
 * from the activity's shadow.
 */
package com.prirelio.result;

import static com.prirelio.cropimage.CropTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cynolin.prirelio.R;
import com.prirelio.cropimage.CropTest;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.ImageSearchServer;

/**
 * Native graphics mode makes bitmaps hold real pixels, which the screenshot length check and the
 * preview drawable wait depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultTest {
	/**
	 * A new server per test on port 8081, so pictures stored by one test's upload are gone in the
	 * next.
	 */
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Must run before any upload, since upload posts the picture to this server.
		server = ImageSearchServer.start();
	}

	@After
	public void stopServer() {
		// Stopping with no delay frees port 8081 at once, so the next test's @Before can bind it
		// again.
		server.stop(0);
	}

	/** Uploads a picture from the crop screen and returns the result screen's intent. */
	private static Intent upload(int source) throws Exception {
		return CropTest.scan(CropTest.openCrop(CropTest.picture(false), source));
	}

	/**
	 * The share call wraps its ACTION_SEND in a chooser, so this checks the outer action and
	 * returns the wrapped intent; the next started activity is consumed, so two calls read two
	 * shares.
	 */
	private static Intent sharedText(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Consumes the next started activity, so call it once per click.
	 */
	private static String viewed(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		return next.getDataString();
	}

	@Test
	public void resultTabsShowTheBadgeSwitchAndShare() throws Exception {
		Intent answer = upload(0);
		// Entry 0 of the server's array carries the ID, the hex of the uploaded JPEG's
		// Arrays.hashCode.
		String id = new JSONArray(answer.getStringExtra("JsonCode")).getJSONObject(0).getString("ID");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, answer).setup().get();
		// After one upload the new-message badge reads "1".
		assertEquals("1", ((TextView) main.findViewById(R.id.main_tab_new_message)).getText().toString());
		((RadioButton) main.findViewById(R.id.main_tab_message)).setChecked(true);
		assertEquals("原图下载", main.tabHost.getCurrentTabTag());
		((RadioButton) main.findViewById(R.id.main_tab_myExam)).setChecked(true);
		assertEquals("爱查宝箱", main.tabHost.getCurrentTabTag());
		main.findViewById(R.id.button4share).performClick();
		// The shared text must end in the share link built from the same ID.
		assertTrue(sharedText(main).getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share.example/q/" + id));
	}

	@Test
	public void resultListShowsGuessAndEntriesAndOpensLinks() throws Exception {
		Intent answer = upload(0);
		final FindoutMain findout = Robolectric.buildActivity(FindoutMain.class, answer).setup().get();
		// The adapter is set only once the answer has been loaded, so the test polls instead of
		// reading it right away.
		await(() -> findout.listView.getAdapter() != null);
		View row = findout.adapter.getView(0, null, findout.listView);
		// The expected keyword is the server's guess COLOUR_NAMES[4] plus its suffix, so the
		// uploaded picture must average blue above 127 while red and green stay at or below it.
		assertEquals("这可能是 蓝色的图片", ((TextView) row.findViewById(R.id.linearlayoutORIginal)).getText().toString());
		JSONArray entries = new JSONArray(answer.getStringExtra("JsonCode"));
		// The server returns three entries, so the list must show two rows.
		assertEquals(entries.length() - 1, findout.adapter.getCount());
		// Position 1 shows the third entry, the one whose Title is "原图 WxH".
		assertEquals(entries.getJSONObject(2).getString("Title"),
				((TextView) findout.adapter.getView(1, null, findout.listView).findViewById(R.id.tv_title_pic_top_item)).getText().toString());
		// Clicking position 1 must start the third entry's Link for a result, not as a plain view.
		findout.listView.performItemClick(row, 1, 1);
		Intent link = shadowOf(findout).getNextStartedActivityForResult().intent;
		assertEquals(entries.getJSONObject(2).getString("Link"), link.getDataString());
		// the opened page answers OK: the row is updated in place
		shadowOf(findout).receiveResult(link, Activity.RESULT_OK, null);
	}

	/**
	 * Opens the screen with the upload intent, so the search box starts with the server's guess.
	 */
	@Test
	public void searchBoxOpensEachSiteWithTheKeyword() throws Exception {
		IboxActivity ibox = Robolectric.buildActivity(IboxActivity.class, upload(0)).setup().get();
		assertEquals("蓝色的图片", ibox.searchEdit.getText().toString());
		// images[i] and sites[i] pair up by index; both arrays must stay the same length and
		// order.
		int[] images = { R.id.baike_imageView, R.id.google_imageView, R.id.suning_imageView, R.id.yande_imageView,
				R.id.weibo_imageView, R.id.taobao_imageView, R.id.jingdong_imageView, R.id.wiki_imageView };
		String[] sites = { "baidu.com", "google.com.hk", "suning.com", "yande.re", "weibo.com", "taobao.com", "jd.com", "wikipedia.org" };
		for (int i = 0; i < images.length; i++) {
			ibox.findViewById(images[i]).performClick();
			String address = viewed(ibox);
			// Each site must be opened with the keyword URI-encoded at the very end of the
			// address.
			assertTrue(address, address.contains(sites[i]) && address.endsWith(Uri.encode("蓝色的图片")));
		}
		ibox.searchButton.performClick();
		assertNotNull(sharedText(ibox));
		((EditText) ibox.findViewById(R.id.editText1)).setText("  ");
		ibox.findViewById(R.id.google_imageView).performClick();
		assertEquals("请先输入关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(ibox).getNextStartedActivity());
	}

	@Test
	public void originalImagesListFetchedPreviewsOrNothingFound() throws Exception {
		// Only the upload's side effect is kept; OriginalPicMain is built with no intent and reads
		// the stored answer from the application.
		upload(0);
		final OriginalPicMain pics = Robolectric.buildActivity(OriginalPicMain.class).setup().get();
		assertEquals(View.GONE, pics.findViewById(R.id.nofind_imageView1).getVisibility());
		// Of the two result entries, only the one with a real Size (not "null") is listed.
		assertEquals(1, pics.adapter.getCount());
		final View row = pics.adapter.getView(0, null, pics.listView);
		// The row's text is the server's Size, the picture's width and height as "WxH".
		assertTrue(((TextView) row.findViewById(R.id.text)).getText().toString().matches("\\d+x\\d+"));
		// The preview is fetched from the server's GET /PhotoCacheTemp/ address, so the test waits
		// until it is drawn.
		await(() -> ((ImageView) row.findViewById(R.id.image)).getDrawable() != null);
		pics.listView.performItemClick(row, 0, 0);
		assertEquals(pics.realUrls[0], shadowOf(pics).getNextStartedActivityForResult().intent.getDataString());

		com.prirelio.main.GlobalVarClass global = (com.prirelio.main.GlobalVarClass) pics.getApplication();
		// An answer whose only result has Size "null" must show the nothing-found image.
		global.imagePath = "[{\"BestGuess\":\"null\"},{\"Title\":\"t\",\"Size\":\"null\"}]";
		global.pendingAction = 0;
		OriginalPicMain none = Robolectric.buildActivity(OriginalPicMain.class).setup().get();
		assertEquals(View.VISIBLE, none.findViewById(R.id.nofind_imageView1).getVisibility());
		// a stored answer that cannot be read leaves an empty screen that still closes
		global.imagePath = "no answer";
		// destroy() must still run after the unreadable answer without throwing.
		Robolectric.buildActivity(OriginalPicMain.class).setup().destroy();
	}

	@Test
	public void fireEyeShowsItsBandSavesAndSharesAndExplores() throws Exception {
		// Source 1 answers with the same array; entry 0's Percent is the server's share of pixels
		// brighter than the mean.
		Intent answer = upload(1);
		FireEyeActivity fire = Robolectric.buildActivity(FireEyeActivity.class, answer).setup().get();
		String percent = new JSONArray(answer.getStringExtra("JsonCode")).getJSONObject(0).getString("Percent");
		assertEquals("照片可信度:" + percent + "%", ((TextView) fire.findViewById(R.id.fire_percent_text)).getText().toString());
		fire.findViewById(R.id.button_ibox_fires).performClick();
		// The ibox button opens MainActivity when the answer has results.
		assertEquals(MainActivity.class.getName(), shadowOf(fire).getNextStartedActivity().getComponent().getClassName());
		File screenshot = new File(Environment.getDataDirectory(), "data/com.cynolin.prirelio/SearchTemp/firetemp.jpg");
		// Deleting first makes the length check prove that this share click wrote the screenshot.
		screenshot.delete();
		fire.findViewById(R.id.button4share2).performClick();
		assertTrue(screenshot.length() > 0);
		assertNotNull(sharedText(fire));

		Intent noResult = new Intent().putExtra("JsonCode", "[{\"Percent\":\"98.4567\",\"msg\":\"noresult\"}]");
		FireEyeActivity real = Robolectric.buildActivity(FireEyeActivity.class, noResult).setup().get();
		// 98.4567 is shown as 98.45, so the percent is cut to two decimals, not rounded.
		assertEquals("照片可信度:98.45%", ((TextView) real.findViewById(R.id.fire_percent_text)).getText().toString());
		assertEquals("啥也别说,太真了,百分百的原生态照片！", ((TextView) real.findViewById(R.id.fire_second_title)).getText().toString());
		real.findViewById(R.id.button_ibox_fires).performClick();
		// With "noresult" the ibox button only toasts and starts nothing.
		assertEquals("这张照片没有搜索结果~真实度很高哦~", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(real).getNextStartedActivity());
	}

	@Test
	public void scanPlayShowsTitlesOpensResultAndShares() throws Exception {
		// Source 2 goes through the scan play path, whose answer is one JSON object, not an array.
		Intent answer = upload(2);
		org.json.JSONObject json = new org.json.JSONObject(answer.getStringExtra("JsonCode"));
		ScanPlayActivity scan = Robolectric.buildActivity(ScanPlayActivity.class, answer).setup().get();
		assertEquals(json.getString("title"), ((TextView) scan.findViewById(R.id.scan_name_text)).getText().toString());
		// The key "second_tilte" is spelled as the server writes it.
		assertEquals(json.getString("second_tilte"), ((TextView) scan.findViewById(R.id.scanplay_second_title)).getText().toString());
		scan.findViewById(R.id.button_ibox_scanplay).performClick();
		// The ibox button views the "result" address, the stored picture's URL.
		assertEquals(json.getString("result"), viewed(scan));
		scan.findViewById(R.id.button4share3).performClick();
		assertTrue(sharedText(scan).getStringExtra(Intent.EXTRA_TEXT).contains(json.getString("result")));
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定退出吗？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog button posts its work to the main looper; idling runs it before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The negative button keeps SettingActivity open.
		assertFalse(setting.isFinishing());
		MyMessageActivity message = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		message.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button finishes MyMessageActivity.
		assertTrue(message.isFinishing());
	}
}
