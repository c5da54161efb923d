/*
 * Shows a RotateBitmap in an ImageView through its own matrices: baseMatrix rotates, fits and
 * centres the picture, suppMatrix holds the user's zoom and pan, and their product displayMatrix
 * is what setImageMatrix receives. A bitmap set before the view has a width is held in
 * onLayoutRunnable and applied at the next layout, and every layout rebuilds baseMatrix for the
 * current size. zoomTo clamps the scale to maxZoom and then calls center; the animated zoomTo
 * posts ZoomRunnable on handler.
 */
package com.prirelio.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows a RotateBitmap fitted to the view (baseMatrix) under the user's zoom and pan
 * (suppMatrix).
 */
public class ImageViewTouchBase extends ImageView {
    /**
     * Bound to the thread that builds the view; the animated zoomTo posts ZoomRunnable here.
     */
    final Handler handler = new Handler();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * A scratch array reused by getScale so that reading the scale allocates nothing.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Holds the bitmap and rotation now shown, so that onLayout and center work from them.
     */
    private final RotateBitmap bitmapDisplayed = new RotateBitmap(null);
    /**
     * Stays 1 until a bitmap is set.
     */
    private float maxZoom = 1.0f;
    // Set when a bitmap arrives before the first layout; run once the view has a size.
    private Runnable onLayoutRunnable;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the ImageView draw with the matrix handed to setImageMatrix.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Runnable r = onLayoutRunnable;
        if (r != null) {
            // Cleared before it runs, so each stored runnable runs only once.
            onLayoutRunnable = null;
            r.run();
        }
        if (bitmapDisplayed.getBitmap() != null) {
            // Rebuilds the fit for the new view size; suppMatrix is kept, so the user's zoom and
            // pan survive a layout.
            getProperBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        setImageRotateBitmapResetBase(new RotateBitmap(bitmap), resetSupp);
    }

    public void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean resetSupp) {
        if (getWidth() <= 0) {
            // Before the first layout getWidth is 0; only the latest call is kept, since each one
            // replaces the stored runnable.
            onLayoutRunnable = new ImageSetRunnable(this, bitmap, resetSupp);
            return;
        }
        setImageBitmap(bitmap.getBitmap());
        bitmapDisplayed.setBitmap(bitmap.getBitmap());
        bitmapDisplayed.setRotation(bitmap.getRotation());
        getProperBaseMatrix(bitmap, baseMatrix);
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        // With getViewWidth 2000 and getViewHeight 1200 in a 480×800 view: max(4.17, 1.5) × 4 ≈
        // 16.7.
        maxZoom = Math.max(bitmap.getViewWidth() / (float) getWidth(), bitmap.getViewHeight() / (float) getHeight()) * 4;
    }

    // Fits the bitmap inside the view, enlarging it at most three times, and centres it.
    private void getProperBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getViewWidth();
        float h = bitmap.getViewHeight();
        // Both fit ratios are capped at 3 and the smaller one wins: a 200×100 picture in 480×800
        // gives min(2.4, 3) and min(8, 3), so the scale is 2.4.
        float scale = Math.min(Math.min(viewWidth / w, 3.0f), Math.min(viewHeight / h, 3.0f));
        matrix.reset();
        // The order matters: rotation first, then scale, then translation. In the example the
        // picture becomes 480×240 and moves down by (800 - 240) / 2 = 280.
        matrix.postConcat(bitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2.0f, (viewHeight - h * scale) / 2.0f);
    }

    Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // suppMatrix comes after the base, so zoom and pan act in view coordinates.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // suppMatrix only ever receives uniform scales and translations, so the X scale is the
        // zoom, and 1 means the fitted size.
        return matrixValues[Matrix.MSCALE_X];
    }

    // Moves the image so that it is centred where it is smaller than the view, and so that it
    // leaves no gap at an edge where it is larger.
    public void center(boolean horizontal, boolean vertical) {
        Bitmap bitmap = bitmapDisplayed.getBitmap();
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Maps the bitmap's bounds into view coordinates.
        getImageViewMatrix().mapRect(rect);
        float deltaX = 0;
        float deltaY = 0;
        if (vertical) {
            deltaY = centerDelta(rect.top, rect.bottom, getHeight());
        }
        if (horizontal) {
            deltaX = centerDelta(rect.left, rect.right, getWidth());
        }
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    private static float centerDelta(float start, float end, int viewSize) {
        float size = end - start;
        if (size < viewSize) {
            // Smaller than the view, so it is centred: a 400-wide image at 100 in an 800 view
            // moves by 400 / 2 - 100 = 100, to span 200 to 600.
            return (viewSize - size) / 2.0f - start;
        } else if (start > 0) {
            // Larger than the view with a gap at the start, as with 1000 wide at 50: it moves by
            // -50.
            return -start;
        } else if (end < viewSize) {
            // Larger than the view with a gap at the end, as with -300 to 700 in 800: it moves by
            // +100.
            return viewSize - end;
        }
        return 0;
    }

    void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
    }

    void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.min(scale, maxZoom);
        // The scale is relative because postScale multiplies: going from 2 to 3 posts 1.5 about
        // the given point.
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        // Recentring right after the zoom keeps it from leaving an empty margin or pushing the
        // picture off centre.
        center(true, true);
    }

    // Animates from the current scale to scale over durationMs through ZoomRunnable.
    void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        float oldScale = getScale();
        // The step is linear per millisecond: from 1.0 to 1.2 over 300 ms it is about 0.00067 per
        // ms.
        float incrementPerMs = (scale - oldScale) / durationMs;
        handler.post(new ZoomRunnable(this, durationMs, System.currentTimeMillis(), oldScale, incrementPerMs, centerX, centerY));
    }
}
