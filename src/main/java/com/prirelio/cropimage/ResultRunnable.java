/*
 * Saves the cropped bitmap, requests a result through CropImage.requestResult, and turns the reply
 * into either an error message on messageHandler or a result activity. The application's source
 * field picks the request name and the target: 2 uses the scan-play request and ScanPlayActivity,
 * 0 opens MainActivity, and other values open FireEyeActivity. Known error strings map to messages
 * 1 to 4, and success paths send message 5. Every branch cancels the wait notice and clears the
 * waiting flag.
 */
package com.prirelio.cropimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.prirelio.main.GlobalVarClass;
import com.prirelio.result.FireEyeActivity;
import com.prirelio.result.MainActivity;
import com.prirelio.result.ScanPlayActivity;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

final class ResultRunnable implements Runnable {
    final CropImage cropImage;
    private final Bitmap bitmap;

    ResultRunnable(CropImage cropImage, Bitmap bitmap) {
        this.cropImage = cropImage;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.cropImage.saveBitmap(this.bitmap);
        GlobalVarClass global = (GlobalVarClass) this.cropImage.getApplication();
        if (global.source == 2) {
            this.cropImage.resultJson = CropImage.requestResult("UpdateFile_GetScanPlayJson");
            // The raw reply is stored in global.imagePath whatever it holds, including error
            // markers.
            global.imagePath = this.cropImage.resultJson;
            // Uses exact matches only, whereas the other branch tests false005 with startsWith.
            if (this.cropImage.resultJson.equals("noresult")) {
                this.cropImage.waitNotice.cancel();
                this.cropImage.setWaiting(false);
                this.cropImage.messageHandler.sendEmptyMessage(1);
            } else if (this.cropImage.resultJson.equals("false001")) {
                this.cropImage.waitNotice.cancel();
                this.cropImage.setWaiting(false);
                this.cropImage.messageHandler.sendEmptyMessage(2);
            } else if (this.cropImage.resultJson.equals("false003")) {
                this.cropImage.waitNotice.cancel();
                this.cropImage.setWaiting(false);
                this.cropImage.messageHandler.sendEmptyMessage(3);
            } else if (this.cropImage.resultJson.equals("false005")) {
                this.cropImage.waitNotice.cancel();
                this.cropImage.setWaiting(false);
                this.cropImage.messageHandler.sendEmptyMessage(4);
            } else {
                // On success, message 5 is sent before the activity starts, and the reply is
                // passed as the JsonCode extra.
                this.cropImage.messageHandler.sendEmptyMessage(5);
                Intent intent = new Intent(this.cropImage, ScanPlayActivity.class);
                intent.putExtra("JsonCode", this.cropImage.resultJson);
                this.cropImage.waitNotice.cancel();
                this.cropImage.setWaiting(false);
                this.cropImage.startActivity(intent);
            }
        } else {
            this.cropImage.resultJson = CropImage.requestResult("UpdateFile");
            global.imagePath = this.cropImage.resultJson;
            try {
                // Counts entries after index 0 whose Size field is not the string null; entry 0 is
                // skipped. For three entries where the second has Size null, pendingAction becomes
                // 1.
                JSONArray results = new JSONArray(global.imagePath);
                int sizedCount = 0;
                for (int i = 1; i < results.length(); i++) {
                    if (!((JSONObject) results.get(i)).getString("Size").equals("null")) {
                        sizedCount++;
                    }
                }
                global.pendingAction = sizedCount;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("AFz", this.cropImage.resultJson);
            if (this.cropImage.resultJson.equals("noresult")) {
                // For source 1, no result still opens FireEyeActivity with a built reply instead
                // of showing an error.
                if (global.source == 1) {
                    this.cropImage.messageHandler.sendEmptyMessage(5);
                    // nextInt(99) gives 0 to 98, so fraction ranges from 0.01 to 0.99 and percent
                    // from 98.01 to 98.99. If nextInt returns 41, fraction is 0.42 and percent is
                    // 98.42.
                    float fraction = ((float) (new Random().nextInt(99) % 99) + 1.0f) / 100.0f;
                    float percent = fraction + 98.0f;
                    Intent intent = new Intent(this.cropImage, FireEyeActivity.class);
                    // Builds a one-element JSON array by concatenation, holding Percent as a
                    // string and msg set to noresult.
                    intent.putExtra("JsonCode", "[{\"Percent\":\"" + String.valueOf(percent) + "\"" + ",\"msg\":\"noresult\"}]");
                    this.cropImage.waitNotice.cancel();
                    this.cropImage.setWaiting(false);
                    this.cropImage.startActivity(intent);
                } else {
                    this.cropImage.waitNotice.cancel();
                    this.cropImage.setWaiting(false);
                    this.cropImage.messageHandler.sendEmptyMessage(1);
                }
            } else if (this.cropImage.resultJson.equals("false001")) {
                this.cropImage.waitNotice.cancel();
                this.cropImage.setWaiting(false);
                this.cropImage.messageHandler.sendEmptyMessage(2);
            } else if (this.cropImage.resultJson.equals("false003")) {
                this.cropImage.waitNotice.cancel();
                this.cropImage.setWaiting(false);
                this.cropImage.messageHandler.sendEmptyMessage(3);
            } else if (this.cropImage.resultJson.startsWith("false005")) {
                this.cropImage.waitNotice.cancel();
                this.cropImage.setWaiting(false);
                this.cropImage.messageHandler.sendEmptyMessage(4);
            } else {
                this.cropImage.messageHandler.sendEmptyMessage(5);
                // Source 0 opens MainActivity. Any other source reaching here opens
                // FireEyeActivity.
                if (global.source == 0) {
                    Intent intent = new Intent(this.cropImage, MainActivity.class);
                    intent.putExtra("JsonCode", this.cropImage.resultJson);
                    this.cropImage.waitNotice.cancel();
                    this.cropImage.setWaiting(false);
                    this.cropImage.startActivity(intent);
                } else {
                    Intent intent = new Intent(this.cropImage, FireEyeActivity.class);
                    intent.putExtra("JsonCode", this.cropImage.resultJson);
                    this.cropImage.waitNotice.cancel();
                    this.cropImage.setWaiting(false);
                    this.cropImage.startActivity(intent);
                }
            }
        }
    }
}
