/*
 * Pairs a bitmap with a rotation in degrees and derives the size and matrix needed to display it
 * rotated. For quarter turns, width and height swap. getRotateMatrix rotates about the bitmap's
 * center and then moves that center to the center of the rotated size.
 */
package com.prirelio.cropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class RotateBitmap {
    private Bitmap bitmap;
    private int rotation;

    public RotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final int getRotation() {
        return this.rotation;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Matrix getRotateMatrix() {
        Matrix m = new Matrix();
        if (this.rotation != 0) {
            // For a 400x300 bitmap at 90 degrees: translate by (-200, -150), rotate, then
            // translate by (150, 200), the center of the 300x400 rotated frame.
            m.preTranslate((float) (-(this.bitmap.getWidth() / 2)), (float) (-(this.bitmap.getHeight() / 2)));
            m.postRotate((float) this.rotation);
            m.postTranslate((float) (getViewWidth() / 2), (float) (getViewHeight() / 2));
        }
        return m;
    }

    private boolean isOrthogonal() {
        // True for odd multiples of 90, such as 90, 270 or -90; 0 and 180 give false. Values that
        // are not multiples of 90 go through integer division, so 135 counts as orthogonal.
        return (this.rotation / 90) % 2 != 0;
    }

    public final int getViewHeight() {
        return isOrthogonal() ? this.bitmap.getWidth() : this.bitmap.getHeight();
    }

    public final int getViewWidth() {
        return isOrthogonal() ? this.bitmap.getHeight() : this.bitmap.getWidth();
    }
}
