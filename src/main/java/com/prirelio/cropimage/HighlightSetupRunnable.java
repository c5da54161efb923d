/*
 * Runs on the UI handler to add the default highlight and redraw the image view. When that
 * highlight is the only one, it becomes the current highlight and is marked focused, so it draws
 * dimmed with its border.
 */
package com.prirelio.cropimage;

final class HighlightSetupRunnable implements Runnable {
    final CropSetupRunnable setupTask;

    HighlightSetupRunnable(CropSetupRunnable setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public final void run() {
        this.setupTask.addDefaultHighlight();
        this.setupTask.cropImage.imageView.invalidate();
        if (this.setupTask.cropImage.imageView.highlightViews.size() == 1) {
            this.setupTask.cropImage.currentHighlight = this.setupTask.cropImage.imageView.highlightViews.get(0);
            this.setupTask.cropImage.currentHighlight.focused = true;
        }
    }
}
