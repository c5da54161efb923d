/*
 * Captures the image view's current matrix, then posts a task to the UI handler that adds the
 * default crop highlight using that matrix. run is called from BitmapSyncRunnable after the bitmap
 * update, and the highlight itself is built when the posted HighlightSetupRunnable runs.
 */
package com.prirelio.cropimage;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

final class CropSetupRunnable implements Runnable {
    final CropImage cropImage;
    /**
     * Set in run and read later by addDefaultHighlight, so run must come first.
     */
    Matrix savedMatrix;

    CropSetupRunnable(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    // Adds a centered square highlight covering four fifths of the shorter bitmap side.
    void addDefaultHighlight() {
        // For a 1000x600 bitmap, cropSize is 480, left is 260 and top is 60, giving the rect (260,
        // 60, 740, 540).
        CropHighlightView cropHighLightView = new CropHighlightView(this.cropImage.imageView);
        int width = this.cropImage.bitmap.getWidth();
        int height = this.cropImage.bitmap.getHeight();
        Rect rcImage = new Rect(0, 0, width, height);
        int cropSize = Math.min(width, height) * 4 / 5;
        int left = (width - cropSize) / 2;
        int top = (height - cropSize) / 2;
        RectF cropRect = new RectF(left, top, left + cropSize, cropSize + top);
        // Passes false for maintaining the aspect ratio, but setup forces a fixed aspect when
        // circleCrop is true.
        cropHighLightView.setup(this.savedMatrix, rcImage, cropRect, this.cropImage.circleCrop, false);
        this.cropImage.imageView.addHighlightView(cropHighLightView);
    }

    @Override
    public final void run() {
        this.savedMatrix = this.cropImage.imageView.getImageMatrix();
        this.cropImage.handler.post(new HighlightSetupRunnable(this));
    }
}
