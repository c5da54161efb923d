/*
 * Shows the picture left in GlobalVarClass.decodedBitmap in a zoomable CropImageView, lets the
 * user set a crop box, and on scan cuts the boxed area out and passes it to ResultRunnable on a
 * new thread. onCreate wires the buttons and the scan-line animation, shows the bitmap, then
 * starts BitmapSyncRunnable through ProgressTaskRunner. saveBitmap and requestResult share the
 * single file at TEMP_PATH, so a save has to finish before a request reads it. A second save
 * overwrites the first.
 */
package com.prirelio.cropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.cynolin.prirelio.R;
import com.prirelio.main.GlobalVarClass;
import com.prirelio.media.MonitoredActivity;
import com.prirelio.media.ProgressTaskRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Crop screen: shows the picture from GlobalVarClass.decodedBitmap with one crop box, and on scan
 * uploads the boxed part to the image search server.
 */
public class CropImage extends MonitoredActivity {
    /**
     * requestResult appends its method argument to this base, so the method names a path under the
     * server root.
     */
    static final String SERVER = "http://img.example:8081/";
    /**
     * saveBitmap writes this file and requestResult reads it.
     */
    static final String TEMP_PATH = Environment.getDataDirectory().getPath() + "/data/com.cynolin.prirelio/SearchTemp/temp.jpg";
    final Handler handler = new Handler();
    /**
     * A Handler built with no looper binds to the thread that constructs it, which for an activity
     * field is the main thread, so messages posted here from a worker run on the UI thread.
     */
    final Handler messageHandler = new ResultMessageHandler(this);
    final Runnable cropSetupRunnable = new CropSetupRunnable(this);
    Bitmap bitmap;
    CropImageView imageView;
    /**
     * startUpload reads cropRect from this box, so it must be set before a scan starts.
     */
    CropHighlightView currentHighlight;
    boolean circleCrop = false;
    String resultJson;
    Toast waitNotice;
    boolean isWaiting = false;
    View scanView;
    Animation scanAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which would otherwise find nothing.
        setContentView(R.layout.cropimage);
        imageView = (CropImageView) findViewById(R.id.image);
        scanView = findViewById(R.id.scan_line);
        findViewById(R.id.cancel_btn).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.rotate_btn).setOnClickListener(new RotateClickListener(this));
        findViewById(R.id.ok_btn).setOnClickListener(new ScanClickListener(this));
        // Built once here and only shown again by showWaitNotice.
        waitNotice = Toast.makeText(this, "正在查询，请稍候...", Toast.LENGTH_LONG);
        // X stays put; Y runs from 0 to 1 times the parent's height, so the scan line sweeps from
        // the top of the parent to its bottom.
        scanAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
        scanAnimation.setDuration(1500);
        // Repeats until the animation is cleared from scanView.
        scanAnimation.setRepeatCount(Animation.INFINITE);
        bitmap = ((GlobalVarClass) getApplication()).decodedBitmap;
        // During onCreate the view has not been laid out and has width 0, so ImageViewTouchBase
        // holds the bitmap and applies it at the first layout.
        imageView.setImageBitmapResetBase(bitmap, true);
        startCropSetup();
    }

    void startCropSetup() {
        ProgressTaskRunner.runWithProgress(this, null, "请稍候...", new BitmapSyncRunnable(this), handler);
    }

    public static Bitmap rotateBitmap(Bitmap source, int degrees) {
        Matrix m = new Matrix();
        // Rotating about the centre, with the filter flag on, keeps the turned picture smooth;
        // createBitmap sizes its result to the rotated bounds, so a 90 degree turn of 2000×1200
        // gives 1200×2000.
        m.setRotate(degrees, source.getWidth() / 2.0f, source.getHeight() / 2.0f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }

    // Uploads the part of the picture inside the current crop box on a background thread.
    void startUpload() {
        Rect r = new Rect();
        // cropRect is a float rectangle in bitmap coordinates; rounding each side, (10.4, 20.6,
        // 110.5, 220.2) becomes (10, 21, 111, 220), a 101×199 cut.
        currentHighlight.cropRect.round(r);
        // createBitmap rejects a region that does not lie wholly inside bitmap, so the box must
        // stay within the picture.
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        new Thread(new ResultRunnable(this, cropped)).start();
    }

    void saveBitmap(Bitmap b) {
        File file = new File(TEMP_PATH);
        // Creates the SearchTemp folder when absent; when it already exists nothing changes.
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            // JPEG at quality 90, which matches the image/jpeg content type that requestResult
            // sends.
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            // The failure is only printed; if temp.jpg was never written, opening it in
            // requestResult throws FileNotFoundException and the answer becomes "false001".
            e.printStackTrace();
        }
    }

    // Posts temp.jpg to the server method and returns its answer, or "false001" when it cannot be
    // reached.
    static String requestResult(String method) {
        TrustAllCertsManager.allowAllSsl();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(SERVER + method).openConnection();
            // Timeouts throw SocketTimeoutException, an IOException, so they also end in
            // "false001".
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Needed before getOutputStream so the connection carries a request body.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "image/jpeg");
            OutputStream out = conn.getOutputStream();
            // The body is the raw JPEG bytes of temp.jpg, not a multipart form.
            copy(new FileInputStream(TEMP_PATH), out);
            out.close();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // For an HTTP error status, getInputStream throws IOException, so a server error also
            // yields "false001".
            copy(conn.getInputStream(), answer);
            // Trimming drops a trailing newline or spaces, so callers can compare the answer
            // exactly.
            return answer.toString("UTF-8").trim();
        } catch (IOException e) {
            e.printStackTrace();
            return "false001";
        }
    }

    /**
     * Reads until read returns -1 and closes only the input; the caller keeps ownership of out and
     * closes it.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
    }

    void setWaiting(boolean waiting) {
        isWaiting = waiting;
    }

    void showWaitNotice() {
        waitNotice.show();
        setWaiting(true);
        new AdCountDownTimer(this, 35000, 1000).start();
    }

    boolean isAdDisabled() {
        // A preference that was never saved reads as false.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("key_ads", false);
    }
}
