/*
 * Holds a rotated bitmap and a reset flag and, when run, passes both to the view's
 * setImageRotateBitmapResetBase.
 */
package com.prirelio.cropimage;

final class ImageSetRunnable implements Runnable {
    final ImageViewTouchBase view;
    private final RotateBitmap rotateBitmap;
    private final boolean resetBase;

    ImageSetRunnable(ImageViewTouchBase view, RotateBitmap bitmap, boolean resetBase) {
        this.view = view;
        this.rotateBitmap = bitmap;
        this.resetBase = resetBase;
    }

    @Override
    public final void run() {
        this.view.setImageRotateBitmapResetBase(this.rotateBitmap, this.resetBase);
    }
}
