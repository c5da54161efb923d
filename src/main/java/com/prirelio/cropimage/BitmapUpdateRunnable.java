/*
 * Runs on the UI handler to swap in a new bitmap, recenter the image while it is unzoomed, and
 * then release the thread waiting on the latch.
 */
package com.prirelio.cropimage;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class BitmapUpdateRunnable implements Runnable {
    final BitmapSyncRunnable parent;
    private final Bitmap bitmap;
    private final CountDownLatch latch;

    BitmapUpdateRunnable(BitmapSyncRunnable parent, Bitmap b, CountDownLatch latch) {
        this.parent = parent;
        this.bitmap = b;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // The swap is skipped when the bitmap is null or already current. The old bitmap is
        // recycled only after the view has switched to the new one.
        if (this.bitmap != this.parent.cropImage.bitmap && this.bitmap != null) {
            this.parent.cropImage.imageView.setImageBitmapResetBase(this.bitmap, true);
            this.parent.cropImage.bitmap.recycle();
            this.parent.cropImage.bitmap = this.bitmap;
        }
        if (this.parent.cropImage.imageView.getScale() == 1.0f) {
            this.parent.cropImage.imageView.center(true, true);
        }
        // Counted down after the view updates, so the waiting thread resumes only once they are
        // done.
        this.latch.countDown();
    }
}
