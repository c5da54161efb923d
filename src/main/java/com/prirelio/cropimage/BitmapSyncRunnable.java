/*
 * Background step that posts a bitmap update to the UI handler, blocks until that update has run,
 * and then continues with crop setup on this same thread.
 */
package com.prirelio.cropimage;

import java.util.concurrent.CountDownLatch;

final class BitmapSyncRunnable implements Runnable {
    final CropImage cropImage;

    BitmapSyncRunnable(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public final void run() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        this.cropImage.handler.post(new BitmapUpdateRunnable(this, this.cropImage.bitmap, countDownLatch));
        try {
            // Crop setup reads the image view's matrix, so it must wait until the new bitmap and
            // centering have been applied.
            countDownLatch.await();
            this.cropImage.cropSetupRunnable.run();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
