/*
 * Rotates the crop bitmap by -90 degrees, resets the image view's state, then restarts crop setup
 * through startCropSetup.
 */
package com.prirelio.cropimage;

import android.view.View;

final class RotateClickListener implements View.OnClickListener {
    final CropImage cropImage;

    RotateClickListener(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public final void onClick(View v) {
        this.cropImage.bitmap = CropImage.rotateBitmap(this.cropImage.bitmap, -90);
        this.cropImage.imageView.resetState(0);
        this.cropImage.startCropSetup();
    }
}
