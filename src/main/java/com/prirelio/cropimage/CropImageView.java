/*
 * Extends the zoomable image view with an ordered list of CropHighlightView boxes, drawn over the
 * picture and kept aligned with it. Every matrix change made by the base class passes through the
 * setImageMatrix override, which copies the new matrix into each box. A touch down picks a box and
 * a mode, each move hands the box the distance since the last event, and lifting the finger zooms
 * toward that box.
 */
package com.prirelio.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * The crop screen's image view. It draws the crop boxes over the picture and lets a drag move a
 * box or pull one of its edges.
 */
public class CropImageView extends ImageViewTouchBase {
    /**
     * Boxes are drawn in list order, and a touch goes to the first one in the list that reports a
     * hit.
     */
    final ArrayList<CropHighlightView> highlightViews = new ArrayList<CropHighlightView>();
    /**
     * The box being dragged; it is set on touch down and cleared on touch up, and stays null when
     * the touch down missed every box.
     */
    private CropHighlightView motionHighlight;
    /**
     * The value getHandleAt returned at touch down; the code takes 32 as a move, and any other
     * value except 1 as a grow.
     */
    private int motionEdge;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHighlightView(CropHighlightView hv) {
        highlightViews.add(hv);
        // Schedules onDraw so the new box appears at once.
        invalidate();
    }

    // Drops the boxes and shows CropImage.bitmap afresh with the given rotation.
    void resetState(int rotation) {
        highlightViews.clear();
        // The cast requires this view to be hosted by CropImage.
        RotateBitmap rotateBitmap = new RotateBitmap(((CropImage) getContext()).bitmap);
        rotateBitmap.setRotation(rotation);
        // resetSupp true also drops the current zoom and pan.
        setImageRotateBitmapResetBase(rotateBitmap, true);
    }

    // Each box maps its crop rectangle through the view's current matrix.
    @Override
    public void setImageMatrix(Matrix matrix) {
        // Runs first so that getImageMatrix below returns the new matrix; layout, zoom and center
        // all come through here, so the boxes follow every change.
        super.setImageMatrix(matrix);
        for (CropHighlightView hv : highlightViews) {
            hv.imageMatrix.set(getImageMatrix());
            hv.updateDisplayRect();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The picture is drawn first so the boxes are painted on top of it.
        super.onDraw(canvas);
        for (CropHighlightView hv : highlightViews) {
            hv.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            for (CropHighlightView hv : highlightViews) {
                int edge = hv.getHandleAt(event.getX(), event.getY());
                // A return of 1 counts as a miss.
                if (edge != 1) {
                    motionEdge = edge;
                    motionHighlight = hv;
                    lastX = event.getX();
                    lastY = event.getY();
                    hv.setMode(edge == 32 ? CropHighlightView.CropMode.Move : CropHighlightView.CropMode.Grow);
                    // This break only leaves the for loop, so the first box that reports a hit
                    // wins; the break below leaves the switch.
                    break;
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (motionHighlight != null) {
                // The offsets are measured from the previous event, not from the touch down: down
                // at (100,100), then moves to (104,97) and (110,97), pass (4,-3) and then (6,0).
                motionHighlight.moveOrResize(motionEdge, event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
            }
            break;
        case MotionEvent.ACTION_UP:
            if (motionHighlight != null) {
                centerBasedOnHighlightView(motionHighlight);
                motionHighlight.setMode(CropHighlightView.CropMode.None);
                motionHighlight = null;
            }
            break;
        }
        // Returning true for every event, including a touch down that missed all boxes, keeps the
        // rest of the gesture coming to this view.
        return true;
    }

    // Zooms so that the box fills about 60% of the view, centred on the box.
    private void centerBasedOnHighlightView(CropHighlightView hv) {
        // The factor that would make the box fill 60% of the view: a 480×800 view with a box shown
        // at 240×200 gives z1 = 1.2 and z2 = 2.4.
        float z1 = getWidth() / (float) hv.displayRect.width() * 0.6f;
        float z2 = getHeight() / (float) hv.displayRect.height() * 0.6f;
        // The smaller factor is applied to the current zoom and floored at 1, the fitted size;
        // with a current scale of 1 the example gives 1.2.
        float zoom = Math.max(1.0f, Math.min(z1, z2) * getScale());
        // Zooms only on a change of more than 10%: |1.2 - 1| / 1.2 ≈ 0.17 passes, while a change
        // from 1.0 to 1.05 is skipped.
        if (Math.abs(zoom - getScale()) / zoom > 0.1f) {
            float[] coordinates = new float[] { hv.cropRect.centerX(), hv.cropRect.centerY() };
            // The box centre is in bitmap coordinates; the image matrix maps it to view
            // coordinates, the point zoomTo scales about.
            getImageMatrix().mapPoints(coordinates);
            zoomTo(zoom, coordinates[0], coordinates[1], 300.0f);
        }
    }
}
