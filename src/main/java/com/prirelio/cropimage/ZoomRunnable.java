/*
 * Animates a zoom by re-posting itself to the view's handler until the duration has passed. Each
 * run sets the scale, about a fixed center, to startScale plus a per-millisecond increment times
 * the elapsed time.
 */
package com.prirelio.cropimage;

final class ZoomRunnable implements Runnable {
    final ImageViewTouchBase view;
    private final float centerX;
    private final float centerY;
    private final float durationMs;
    private final float scaleDelta;
    private final float startScale;
    private final long startTime;

    ZoomRunnable(ImageViewTouchBase view, float durationMs, long startTime, float startScale, float incrementPerMs, float centerX, float centerY) {
        this.view = view;
        this.durationMs = durationMs;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDelta = incrementPerMs;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void run() {
        // Elapsed time is clamped to the duration, so the last frame lands exactly on startScale +
        // scaleDelta * durationMs. For example, a start of 1.0, an increment of 0.002 and a
        // duration of 500 end at 2.0.
        float t = Math.min(this.durationMs, (float) (System.currentTimeMillis() - this.startTime));
        float deltaScale = this.startScale + (this.scaleDelta * t);
        this.view.zoomTo(deltaScale, this.centerX, this.centerY);
        if (t < this.durationMs) {
            view.handler.post(this);
        }
    }
}
