package com.prirelio.cropimage;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final CropImage cropImage;

    CancelClickListener(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public final void onClick(View v) {
        // Result code 0 is Activity.RESULT_CANCELED.
        this.cropImage.setResult(0);
        this.cropImage.finish();
    }
}
