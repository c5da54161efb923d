/*
 * Countdown timer that, on every tick and again when it finishes, re-shows the crop activity's
 * wait notice as long as the activity still reports that it is waiting.
 */
package com.prirelio.cropimage;

import android.os.CountDownTimer;

final class AdCountDownTimer extends CountDownTimer {
    final CropImage cropImage;

    AdCountDownTimer(CropImage cropImage, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.cropImage = cropImage;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (this.cropImage.isWaiting) {
            this.cropImage.waitNotice.show();
        }
    }

    @Override
    public final void onFinish() {
        if (this.cropImage.isWaiting) {
            this.cropImage.waitNotice.show();
        }
    }
}
