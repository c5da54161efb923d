package com.prirelio.cropimage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prirelio.main.ToastUtil;

/**
 * Runs on the main thread for ResultRunnable. Codes 1 to 4 tell why no result opens and stop the
 * scan; 5 only stops the scan line.
 */
final class ResultMessageHandler extends Handler {
    private static final String[] MESSAGES = { "没有找到相关的结果", "无法连接服务器，请检查您的网络", "图片无法识别，请换一张试试", "服务器繁忙，请稍后再试" };
    final CropImage cropImage;

    ResultMessageHandler(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what >= 1 && msg.what <= 4) {
            ToastUtil.showToast(cropImage, MESSAGES[msg.what - 1], 2000);
        }
        cropImage.scanView.clearAnimation();
        cropImage.scanView.setVisibility(View.GONE);
    }
}
