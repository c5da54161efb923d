/*
 * Shows a short reminder toast about query ads a limited number of times, counting the showings in
 * default shared preferences under the key ad_tip. It does nothing when ads are disabled.
 */
package com.prirelio.cropimage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

final class AdTipRunnable implements Runnable {
    final ScanClickListener scanClickListener;

    AdTipRunnable(ScanClickListener scanClickListener) {
        this.scanClickListener = scanClickListener;
    }

    @Override
    public final void run() {
        if (this.scanClickListener.cropImage.isAdDisabled()) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.scanClickListener.cropImage);
        int tipCount = preferences.getInt("ad_tip", 0);
        // The count starts at 0 and the test is <= 5, so the toast appears on six runs (counts 0
        // through 5) and then stops.
        if (tipCount <= 5) {
            Toast.makeText(this.scanClickListener.cropImage.getBaseContext(), "友情提醒:可在设置中关闭查询广告", Toast.LENGTH_SHORT).show();
            tipCount++;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("ad_tip", tipCount);
            // commit writes synchronously, so the new count is stored before run returns.
            editor.commit();
        }
    }
}
