/*
 * Main screen: a four-page ViewPager whose page views are inflated once in onCreate and then added
 * and removed by the adapter. Each instantiateItem call looks up the widgets on all pages and
 * attaches the click listeners and callbacks. The options menu turns the floating-window
 * screenshot service on or off by sending operation 100 or 101. A stored preference picks the
 * background, a second back press within 2 s exits, and the resume and pause hooks report to
 * analytics.
 */
package com.prirelio.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cynolin.prirelio.R;
import com.prirelio.topframe.FloatingWindowService;
import com.prirelio.topframe.RootShell;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import net.youmi.android.offers.OffersManager;

public class TestRolateAnimActivity extends Activity {
	MyImageView findOutView;
	MyImageView qrCodeView;
	ImageView qrImage;
	ImageView madokaImage;
	/**
	 * Static so the static applyBackground can reach it; it holds the layout found by the latest
	 * onCreate.
	 */
	static LinearLayout bgLayout;
	MyImageView recommendView;
	MyImageView constellationView;
	int[] choiceImages = { R.drawable.choice1, R.drawable.choice2, R.drawable.choice3, R.drawable.choice4 };
	EditText qrInput;
	boolean floatingOn;
	boolean qrGenerated = false;

	private ViewPager pager;
	// Adapter to manage views of pager
	private MainPagerAdapter adapter;
	// Tab views
	private View tab1View, tab2View, tab3View, tab4View;
	// Container of tab views
	private List<View> tabViews = new ArrayList<View>();

	/**
	 * index must be 0 to 4; the stored default "4" selects bg_05.
	 */
	public static void applyBackground(int index) {
		int bgs[] = { R.drawable.bg_01, R.drawable.bg_02, R.drawable.bg_03, R.drawable.bg_04, R.drawable.bg_05 };
		bgLayout.setBackgroundResource(bgs[index]);
	}

	/**
	 * function: menu on the main page
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Single menu item. floatingOn is reset each time the menu is built.
		menu.add("开启悬浮窗截屏");
		floatingOn = false;
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		RootShell rootShell = RootShell.getInstance();
		// Runs on every selection, before the first-use check: root gives the frame buffer to this
		// app's user, whose floating window reads it, and no other app gains access.
		rootShell.runCommand("chown " + android.os.Process.myUid() + " /dev/graphics/fb0\n");
		SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(this);
		// Counts how often the floating-window option was chosen before. The first time (count 0)
		// only the warning dialog appears and the stored count becomes 1; from then on each
		// selection switches the service on or off directly.
		int rootBootCount = prefer.getInt("rootbootcount", 0);
		if (rootBootCount == 0) {
			new AlertDialog.Builder(this).setTitle("悬浮窗提醒")
					.setMessage("开启悬浮窗需要ROOT权限\r\nMIUI V5需要在系统的设置-应用-爱查图 中 开启悬浮窗\r\n如果您的手机不支持截屏,请手动保存图片后再从相册选择图片扫描即可。")
					.setPositiveButton("确定", new FloatingWindowClickListener(this, item)).show();
			rootBootCount++;
			SharedPreferences.Editor editor = prefer.edit();
			editor.putInt("rootbootcount", rootBootCount);
			editor.commit();
		} else {
			// floatingOn chooses the next step: operation 100 starts the screenshot window, 101
			// stops it, and both go through startService.
			if (!floatingOn) {
				Intent startIntent = new Intent(TestRolateAnimActivity.this, FloatingWindowService.class);
				startIntent.putExtra("operation", 100);
				startService(startIntent);
				item.setTitle("关闭悬浮窗截屏");
				Toast.makeText(TestRolateAnimActivity.this, "悬浮窗截屏查图开启成功", Toast.LENGTH_SHORT).show();
				floatingOn = true;
				// Opens the home screen after starting the service, so the user leaves this
				// activity.
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
			} else {
				Intent stopIntent = new Intent(TestRolateAnimActivity.this, FloatingWindowService.class);
				stopIntent.putExtra("operation", 101);
				startService(stopIntent);
				item.setTitle("开启悬浮窗截屏");
				Toast.makeText(TestRolateAnimActivity.this, "已经关闭悬浮窗", Toast.LENGTH_SHORT).show();
				floatingOn = false;
			}
		}
		return true;
	}

	protected void onStop() {
		super.onStop();
		// Clears the update agent's listeners when the activity stops, so they do not refer to
		// this activity afterwards.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateListener(null);
		UmengUpdateAgent.setDownloadListener(null);
		UmengUpdateAgent.setDialogListener(null);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		tab1View = getLayoutInflater().inflate(R.layout.main_tab1, null);
		tab2View = getLayoutInflater().inflate(R.layout.main_tab2, null);
		tab3View = getLayoutInflater().inflate(R.layout.main_tab3, null);
		tab4View = getLayoutInflater().inflate(R.layout.main_tab4, null);
		// Page order differs from the layout names: index 0 = main_tab1, 1 = main_tab4, 2 =
		// main_tab2, 3 = main_tab3. The adapter's index-based lookups depend on this order.
		tabViews.add(tab1View);
		tabViews.add(tab4View);
		tabViews.add(tab2View);
		tabViews.add(tab3View);

		pager = (ViewPager) findViewById(R.id.viewpagerLayout);
		adapter = new MainPagerAdapter();
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new BannerPageChangeListener(this));
		// Stored statically so other classes can read the screen display through GlobalVarClass.
		GlobalVarClass.screenDisplay = getWindowManager().getDefaultDisplay();
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();

		bgLayout = (LinearLayout) findViewById(R.id.bg_set);
		madokaImage = (ImageView) findViewById(R.id.madokaView);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The theme index is stored as a string, so it is parsed here.
		applyBackground(Integer.parseInt(sharedPrefs.getString("key_changebg", "4")));
		boolean isUpdate = sharedPrefs.getBoolean("key_update", true);
		if (isUpdate) {
			// The update check runs 1 s after creation and only while key_update is true, which is
			// the default.
			new Handler().postDelayed(new UpdateCheckRunnable(this), 1000);
		}
	}

	long backInterval = 2000;
	long lastBackTime = 0;

	@Override
	public void onBackPressed() {
		long currentBackTime = System.currentTimeMillis();
		// Example: the first press at 10000 ms is compared with lastBackTime 0, so it shows the
		// toast and records 10000. A press at 11500 ms is 1500 ms later and exits; presses 2000 ms
		// or more apart only show the toast again.
		if (currentBackTime - lastBackTime >= backInterval) {
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			lastBackTime = currentBackTime;
		} else {
			if (floatingOn) {
				OffersManager.getInstance(this).onAppExit();
				Intent stopIntent = new Intent(TestRolateAnimActivity.this, FloatingWindowService.class);
				stopIntent.putExtra("operation", 101);
				startService(stopIntent);
				floatingOn = false;
			}
			finish();
			// Ends the whole process, not just this activity.
			System.exit(0);
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	final class MainPagerAdapter extends PagerAdapter {
		// Outer activity, used by the click listeners of the pages
		final TestRolateAnimActivity activity = TestRolateAnimActivity.this;

		@Override
		public final int getCount() {
			// Always 4, since tabViews is filled once in onCreate.
			return tabViews.size();
		}

		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public final void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(tabViews.get(position));
		}

		@Override
		public final Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(tabViews.get(position), 0);
			// Every call looks up the widgets of all four pages whatever the position and attaches
			// new listeners that replace the earlier ones. This works because the views in
			// tabViews are inflated once and kept, whether or not they are attached to the pager.
			findOutView = (MyImageView) tabViews.get(0).findViewById(R.id.c_findout_btn);
			qrCodeView = (MyImageView) tabViews.get(0).findViewById(R.id.c_qrcode_btn);
			recommendView = (MyImageView) tabViews.get(0).findViewById(R.id.c_recommend);
			constellationView = (MyImageView) tabViews.get(0).findViewById(R.id.c_constellation);

			Button fireCameraButton, fireAlbumButton;
			fireAlbumButton = (Button) tabViews.get(2).findViewById(R.id.fire_album);
			fireCameraButton = (Button) tabViews.get(2).findViewById(R.id.fire_camera_button);
			ImageView fireEyeImageView = (ImageView) tabViews.get(2).findViewById(R.id.fireeyeimage);
			qrImage = (ImageView) tabViews.get(3).findViewById(R.id.qr_imageView1);
			Button saveQRBtn = (Button) tabViews.get(3).findViewById(R.id.buttontab1);
			qrInput = (EditText) tabViews.get(3).findViewById(R.id.et_qr_code);
			qrInput.setSelected(true);
			Button scanFromCamera = (Button) tabViews.get(1).findViewById(R.id.scanplay_camera_button);
			Button scanFromAlbum = (Button) tabViews.get(1).findViewById(R.id.scanplay_album);

			ImageView numberQueryTip = (ImageView) tabViews.get(1).findViewById(R.id.scanplay_image);

			scanFromCamera.setOnClickListener(new CameraButtonClickListener(this));
			scanFromAlbum.setOnClickListener(new AlbumButtonClickListener(this));
			numberQueryTip.setOnClickListener(new NumberQueryTipListener(this));
			fireCameraButton.setOnClickListener(new CameraOpenListener(this));
			fireEyeImageView.setOnClickListener(new FireEyeTipListener(this));
			fireAlbumButton.setOnClickListener(new FireEyeSaveClickListener(this));
			qrImage.setOnClickListener(new QrSaveClickListener(this));
			saveQRBtn.setOnClickListener(new QrGenerateClickListener(this));

			findOutView.setListener(new CameraEntryCallback(this));
			recommendView.setListener(new OffersWallCallback(this));
			constellationView.setListener(new OpenSettingsCallback(this));
			qrCodeView.setListener(new QrButtonCallback(this));
			// The page view is also the key object that isViewFromObject compares.
			return tabViews.get(position);
		}

	}

	@Override
	protected void onDestroy() {
		// Tells the offers SDK the app is exiting before the activity is torn down.
		OffersManager.getInstance(this).onAppExit();
		finish();
		super.onDestroy();
	}

}
