/*
 * Click handler that ends the crop activity with a cancelled result, so the caller receives
 * RESULT_CANCELED.
 */
package com.prirelio.cropimage;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final CropImage cropImage;

    CancelClickListener(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public final void onClick(View v) {
        this.cropImage.setResult(Activity.RESULT_CANCELED);
        this.cropImage.finish();
    }
}
