package com.prirelio.cropimage;

import android.os.Handler;
import android.view.View;

final class ScanClickListener implements View.OnClickListener {
    final CropImage cropImage;

    ScanClickListener(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public final void onClick(View v) {
        // The scan animation starts before the upload so it runs while the user waits.
        this.cropImage.scanView.setVisibility(View.VISIBLE);
        this.cropImage.scanView.setAnimation(this.cropImage.scanAnimation);
        this.cropImage.scanAnimation.startNow();
        this.cropImage.showWaitNotice();
        // The ad tip appears one second after the scan starts.
        new Handler().postDelayed(new AdTipRunnable(this), 1000);
        this.cropImage.startUpload();
    }
}
