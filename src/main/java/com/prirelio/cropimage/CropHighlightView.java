/*
 * Crop overlay drawn over an image view. It keeps the crop rectangle in bitmap coordinates and
 * maps it through a copy of the image matrix into display coordinates. It dims everything outside
 * that rectangle and lets touch code hit-test the edges and move or resize the rectangle within
 * the image bounds. setup must run first, because it supplies the matrix, bounds, paints and
 * handle drawables used by draw, getHandleAt and moveOrResize. getHandleAt returns edge bit flags,
 * which callers pass back to moveOrResize along with drag deltas in display pixels. Circle mode
 * forces a fixed aspect ratio and draws a round border.
 */
package com.prirelio.cropimage;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cynolin.prirelio.R;

final class CropHighlightView {
    /**
     * When false, draw only strokes displayRect in black. When true, it dims the area outside the
     * crop shape and draws a colored border.
     */
    boolean focused;
    /**
     * When set, draw paints nothing at all.
     */
    boolean hidden;
    /**
     * Copy of the matrix passed to setup. Display rects are computed through this copy, not
     * through the view's live matrix.
     */
    Matrix imageMatrix;
    /**
     * Crop area in bitmap pixels. The RectF passed to setup is kept and changed in place by moves
     * and resizes.
     */
    RectF cropRect;
    /**
     * cropRect mapped to view pixels and rounded. It is recomputed in setup, in updateDisplayRect
     * and after every move or resize.
     */
    Rect displayRect;
    View view;
    /**
     * Width over height of the crop rect at setup. It ties dx and dy together when fixedAspect is
     * set.
     */
    private float aspectRatio;
    /**
     * Bitmap bounds that moves and resizes keep the crop rect inside.
     */
    private RectF imageBounds;
    private boolean fixedAspect = false;
    private boolean circle = false;
    private Drawable heightHandle;
    private Drawable widthHandle;
    private Drawable indicator;
    /**
     * Only Grow changes what draw paints, by adding the resize handles or the circle indicator.
     */
    private CropMode mode = CropMode.None;
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint focusedDimPaint = new Paint();

    enum CropMode {
        None,
        Move,
        Grow
    }

    public CropHighlightView(View view) {
        this.view = view;
    }

    protected final void draw(Canvas canvas) {
        if (!this.hidden) {
            canvas.save();
            Path path = new Path();
            // Unfocused: the rect is stroked in black (borderPaint is set to STROKE in setup), and
            // the saved state is restored at once with no dimming.
            if (!this.focused) {
                this.borderPaint.setColor(Color.BLACK);
                canvas.drawRect(this.displayRect, this.borderPaint);
                canvas.restore();
            } else {
                Rect viewDrawingRect = new Rect();
                this.view.getDrawingRect(viewDrawingRect);
                if (this.circle) {
                    float width = (float) this.displayRect.width();
                    float height = (float) this.displayRect.height();
                    // The circle is centered in displayRect, with a radius of half the rect's
                    // width.
                    path.addCircle(((float) this.displayRect.left) + (width / 2.0f), ((float) this.displayRect.top) + (height / 2.0f), width / 2.0f, Path.Direction.CW);
                    this.borderPaint.setColor(0xFFEF04D6);
                } else {
                    path.addRect(new RectF(this.displayRect), Path.Direction.CW);
                    this.borderPaint.setColor(0xFFFF8A00);
                }
                // Clipping with DIFFERENCE removes the crop shape from the drawable area, so the
                // full-view drawRect that follows dims only what lies outside it.
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawRect(viewDrawingRect, this.focused ? this.focusedDimPaint : this.dimPaint);
                // Restoring drops the clip before the border is stroked, so the border covers both
                // sides of the shape's edge.
                canvas.restore();
                canvas.drawPath(path, this.borderPaint);
                if (this.mode == CropMode.Grow) {
                    if (this.circle) {
                        int width = this.indicator.getIntrinsicWidth();
                        int height = this.indicator.getIntrinsicHeight();
                        // Places the indicator on the circle at 45 degrees toward the top right.
                        // For a 200-pixel-wide rect, cos(pi/4) * 100 rounds to 71, so the
                        // indicator is centered 71 pixels right of and 71 pixels above the center.
                        int offset = (int) Math.round(Math.cos(Math.PI / 4) * (this.displayRect.width() / 2.0d));
                        int x = this.displayRect.left + this.displayRect.width() / 2 + offset - width / 2;
                        int y = this.displayRect.top + this.displayRect.height() / 2 - offset - height / 2;
                        this.indicator.setBounds(x, y, this.indicator.getIntrinsicWidth() + x, this.indicator.getIntrinsicHeight() + y);
                        this.indicator.draw(canvas);
                    } else {
                        // Small fixed offsets shift the anchor points. Width handles sit on the
                        // left and right edges at mid-height, and height handles sit on the top
                        // and bottom edges at mid-width.
                        int left = this.displayRect.left + 1;
                        int right = this.displayRect.right + 1;
                        int top = this.displayRect.top + 4;
                        int bottom = this.displayRect.bottom + 3;
                        int widthHandleHalfWidth = this.widthHandle.getIntrinsicWidth() / 2;
                        int widthHandleHalfHeight = this.widthHandle.getIntrinsicHeight() / 2;
                        int heightHandleHalfHeight = this.heightHandle.getIntrinsicHeight() / 2;
                        int heightHandleHalfWidth = this.heightHandle.getIntrinsicWidth() / 2;
                        int xMiddle = this.displayRect.left + (this.displayRect.right - this.displayRect.left) / 2;
                        int yMiddle = this.displayRect.top + (this.displayRect.bottom - this.displayRect.top) / 2;
                        // Each drawable is reused for two handles, so setBounds must come right
                        // before each draw.
                        this.widthHandle.setBounds(left - widthHandleHalfWidth, yMiddle - widthHandleHalfHeight, left + widthHandleHalfWidth, yMiddle + widthHandleHalfHeight);
                        this.widthHandle.draw(canvas);
                        this.widthHandle.setBounds(right - widthHandleHalfWidth, yMiddle - widthHandleHalfHeight, right + widthHandleHalfWidth, yMiddle + widthHandleHalfHeight);
                        this.widthHandle.draw(canvas);
                        this.heightHandle.setBounds(xMiddle - heightHandleHalfWidth, top - heightHandleHalfHeight, xMiddle + heightHandleHalfWidth, top + heightHandleHalfHeight);
                        this.heightHandle.draw(canvas);
                        this.heightHandle.setBounds(xMiddle - heightHandleHalfWidth, bottom - heightHandleHalfHeight, xMiddle + heightHandleHalfWidth, bottom + heightHandleHalfHeight);
                        this.heightHandle.draw(canvas);
                    }
                }
            }
        }
    }

    public final void setMode(CropMode mode) {
        // Invalidates only on a real change, since the mode affects what draw paints.
        if (mode != this.mode) {
            this.mode = mode;
            this.view.invalidate();
        }
    }

    // Edge flags: 1 none, 2 left, 4 right, 8 top, 16 bottom, 32 move the whole rectangle.
    public final int getHandleAt(float x, float y) {
        // Hit-tests a freshly computed display rect with a 20-pixel tolerance. Edge bits are
        // combined with OR, so a touch near a corner carries two edge bits.
        boolean horizontalCheck = false;
        Rect r = computeDisplayRect();
        if (this.circle) {
            float xD = x - ((float) r.centerX());
            float yD = y - ((float) r.centerY());
            int dis = (int) Math.sqrt((double) ((xD * xD) + (yD * yD)));
            int radius = this.displayRect.width() / 2;
            // Circle mode: a touch within 20 pixels of the circle's edge returns one edge flag,
            // chosen by the larger axis of its offset from the center. For example, xD -30 and yD
            // 10 gives 2 (left), and xD 5 and yD -40 gives 8 (top). Inside the ring returns 32,
            // and outside returns 1.
            if (((float) Math.abs(dis - radius)) <= 20.0f) {
                return Math.abs(yD) > Math.abs(xD) ? yD < 0.0f ? 8 : 16 : xD < 0.0f ? 2 : 4;
            } else {
                if (dis < radius) {
                    return 32;
                }
                return 1;
            }
        }
        boolean verticalCheck;
        // verticalCheck limits left and right hits to touches within the rect's vertical span plus
        // 20 pixels. horizontalCheck does the same for top and bottom hits.
        if (y < ((float) r.top) - 20.0f || y >= ((float) r.bottom) + 20.0f) {
            verticalCheck = false;
        } else {
            verticalCheck = true;
        }
        if (x >= ((float) r.left) - 20.0f && x < ((float) r.right) + 20.0f) {
            horizontalCheck = true;
        }
        int retval = 1;
        if (Math.abs(((float) r.left) - x) < 20.0f && verticalCheck) {
            // 3 is the none bit plus left, and the none bit stays set whenever any edge matches. A
            // touch near the top-left corner yields 3 | 8 = 11, and one near the right edge alone
            // yields 1 | 4 = 5.
            retval = 3;
        }
        if (Math.abs(((float) r.right) - x) < 20.0f && verticalCheck) {
            retval |= 4;
        }
        if (Math.abs(((float) r.top) - y) < 20.0f && horizontalCheck) {
            retval |= 8;
        }
        if (Math.abs(((float) r.bottom) - y) < 20.0f && horizontalCheck) {
            retval |= 16;
        }
        // A touch becomes a move only if it hit no edge band and lies inside the rect. Otherwise 1
        // means nothing was hit.
        if (retval == 1 && r.contains((int) x, (int) y)) {
            retval = 32;
        }
        return retval;
    }

    /**
     * Applies a drag given in display pixels. The delta is scaled into bitmap units by the ratio
     * of cropRect size to display size, then cropRect is moved or resized and clamped to
     * imageBounds. Flag 1 does nothing.
     */
    final void moveOrResize(int movedEdge, float dx, float dy) {
        Rect displayRect = computeDisplayRect();
        if (movedEdge == 1) {
            return;
        }
        if (movedEdge == 32) {
            // Move: after scaling, two offsets push the rect back inside imageBounds, first at
            // left and top, then at right and bottom. With bounds 0 to 1000 and a rect moved to
            // left -30, the first offset shifts it by +30.
            float scaleToImage = this.cropRect.width() / ((float) displayRect.width());
            dx *= scaleToImage;
            dy *= this.cropRect.height() / ((float) displayRect.height());
            // The old display rect is kept so the invalidated area covers both the old and new
            // positions, padded by 10 pixels on each side.
            Rect invalRect = new Rect(this.displayRect);
            this.cropRect.offset(dx, dy);
            this.cropRect.offset(Math.max(0.0f, this.imageBounds.left - this.cropRect.left), Math.max(0.0f, this.imageBounds.top - this.cropRect.top));
            this.cropRect.offset(Math.min(0.0f, this.imageBounds.right - this.cropRect.right), Math.min(0.0f, this.imageBounds.bottom - this.cropRect.bottom));
            this.displayRect = computeDisplayRect();
            invalRect.union(this.displayRect);
            invalRect.inset(-10, -10);
            this.view.invalidate(invalRect);
        } else {
            // Mask 6 is left plus right and mask 24 is top plus bottom, so a drag on the top edge
            // alone ignores dx.
            if ((movedEdge & 6) == 0) {
                dx = 0.0f;
            }
            if ((movedEdge & 24) == 0) {
                dy = 0.0f;
            }
            dx *= this.cropRect.width() / ((float) displayRect.width());
            dy *= this.cropRect.height() / ((float) displayRect.height());
            // Negated for the left and top edges, so dragging outward (toward smaller x or y)
            // gives positive growth.
            if ((movedEdge & 2) != 0) {
                dx = -dx;
            }
            if ((movedEdge & 8) != 0) {
                dy = -dy;
            }
            // With a fixed aspect, dx wins when both deltas are nonzero and dy is derived from it.
            // A ratio of 2 with dx 10 gives dy 5.
            if (this.fixedAspect) {
                if (dx != 0.0f) {
                    dy = dx / this.aspectRatio;
                } else if (dy != 0.0f) {
                    dx = this.aspectRatio * dy;
                }
            }
            RectF newRect = new RectF(this.cropRect);
            // inset grows the rect by dx on each side, so its width rises by 2 * dx. dx is capped
            // to keep the width within the image: a width of 800 in a 1000-wide image caps dx at
            // 100.
            if (dx > 0.0f && newRect.width() + (2.0f * dx) > this.imageBounds.width()) {
                dx = (this.imageBounds.width() - newRect.width()) / 2.0f;
                if (this.fixedAspect) {
                    dy = dx / this.aspectRatio;
                }
            }
            if (dy > 0.0f && newRect.height() + (2.0f * dy) > this.imageBounds.height()) {
                dy = (this.imageBounds.height() - newRect.height()) / 2.0f;
                if (this.fixedAspect) {
                    dx = this.aspectRatio * dy;
                }
            }
            // A negative inset grows the rect symmetrically about its center, so dragging one edge
            // resizes both sides.
            newRect.inset(-dx, -dy);
            // Enforces a minimum width of 25 bitmap pixels, and a minimum height of 25 (or 25 /
            // aspectRatio with a fixed aspect), growing about the center.
            if (newRect.width() < 25.0f) {
                newRect.inset(-(25.0f - newRect.width()) / 2.0f, 0.0f);
            }
            float minHeight;
            if (this.fixedAspect) {
                minHeight = 25.0f / this.aspectRatio;
            } else {
                minHeight = 25.0f;
            }
            if (newRect.height() < minHeight) {
                newRect.inset(0.0f, -(minHeight - newRect.height()) / 2.0f);
            }
            // After resizing, the rect is shifted back inside the image on each axis. Only one
            // side is corrected per axis.
            if (newRect.left < this.imageBounds.left) {
                newRect.offset(this.imageBounds.left - newRect.left, 0.0f);
            } else if (newRect.right > this.imageBounds.right) {
                newRect.offset(-(newRect.right - this.imageBounds.right), 0.0f);
            }
            if (newRect.top < this.imageBounds.top) {
                newRect.offset(0.0f, this.imageBounds.top - newRect.top);
            } else if (newRect.bottom > this.imageBounds.bottom) {
                newRect.offset(0.0f, -(newRect.bottom - this.imageBounds.bottom));
            }
            // set copies the values into the existing cropRect object, so any other holder of that
            // RectF sees the new bounds.
            this.cropRect.set(newRect);
            this.displayRect = computeDisplayRect();
            this.view.invalidate();
        }
    }

    private Rect computeDisplayRect() {
        // Maps a copy, so cropRect itself stays in bitmap coordinates. Each side is then rounded
        // to the nearest pixel.
        RectF r = new RectF(this.cropRect.left, this.cropRect.top, this.cropRect.right, this.cropRect.bottom);
        this.imageMatrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    public final void updateDisplayRect() {
        this.displayRect = computeDisplayRect();
    }

    /**
     * Must run before drawing or hit-testing. It copies the matrix, keeps cropRect by reference,
     * takes aspectRatio from that rect, computes the display rect, styles the paints and loads the
     * handle drawables. Circle mode always forces a fixed aspect ratio.
     */
    public final void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        if (circle) {
            maintainAspectRatio = true;
        }
        this.imageMatrix = new Matrix(m);
        this.cropRect = cropRect;
        this.imageBounds = new RectF(imageRect);
        this.fixedAspect = maintainAspectRatio;
        this.circle = circle;
        this.aspectRatio = this.cropRect.width() / this.cropRect.height();
        this.displayRect = computeDisplayRect();
        this.focusedDimPaint.setARGB(125, 50, 50, 50);
        this.dimPaint.setARGB(125, 50, 50, 50);
        this.borderPaint.setStrokeWidth(3.0f);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.mode = CropMode.None;
        Resources resources = this.view.getResources();
        this.widthHandle = resources.getDrawable(R.drawable.camera_crop_width);
        this.heightHandle = resources.getDrawable(R.drawable.camera_crop_height);
        this.indicator = resources.getDrawable(R.drawable.indicator_autocrop);
    }
}
