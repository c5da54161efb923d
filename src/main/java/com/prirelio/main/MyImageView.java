/*
 * ImageView used as an animated button. A short tap is placed in the middle third of the view or
 * outside it, and message 1 followed by message 6 goes to ScaleAnimHandler or ImageAnimHandler. A
 * finger held down lets LongPressRunnable run after 200 ms, and lifting the finger removes that
 * task if it has not run yet. rotateImage and scaleImage build an image matrix from the stored tap
 * offsets.
 */
package com.prirelio.main;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	int viewWidth;
	int viewHeight;
	private boolean touchEnabled = true;
	private int threshold = 10;
	private boolean firstDraw = true;
	public static int maxSize = 600;
	float scale = 0.95f; 
	boolean allowTouch = true;
	float offsetX = 0;	//X轴的位移
	float offsetY = 0;	//Y轴的位移
	boolean outOfBounds = false; //是否超出边界
	float downX , downY;
	boolean inCenter = false;
	boolean zoomed = false;
	boolean horizontal = false;
	
	/**
	 * 点击监听回调接口
	 * 
	 */
	public interface OnActionCallback{
		public void onAction();
	}
	OnActionCallback listener = null;
	public final void setListener(OnActionCallback listener){
		this.listener = listener;
	}
	
	/**
	 * 功能：图片展示 构造函数
	 */
	public MyImageView(Context context) {
		super(context);
	}
	public MyImageView(Context context, AttributeSet attrs){
		super(context,attrs);
	}
 
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (firstDraw) {
			firstDraw = false;
			// Measured on the first draw, after layout. Until then viewWidth and viewHeight are 0,
			// so any touch point other than the origin counts as out of bounds.
			viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			((BitmapDrawable)(getDrawable())).setAntiAlias(true);
		}
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) { // 触屏事件
		super.onTouchEvent(event);
		if (touchEnabled) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
						downX = event.getX();
						downY = event.getY();
						// Posted on every down event and removed on up, so it runs only when the
						// finger stays down for at least 200 ms.
						handler.postDelayed(longPressTask, 200);
					break;
				case MotionEvent.ACTION_MOVE:
					Log.i("TIME", String.valueOf(event.getX()-downX));

					float x = event.getX();
					float y = event.getY();
					if (x>viewWidth || y>viewHeight || x<0 || y<0) {
						outOfBounds = true;
					}else{
						outOfBounds = false;
					}
					
						// Fires once per swipeFlag: a move more than 10 px right of the down point
						// clears the flag and sends message 6, so later moves do not send it
						// again.
						if (swipeFlag && event.getX()-downX > 10) {
							swipeFlag = false;
							if (inCenter) {
								centerHandler.sendEmptyMessage(6);
							}else{
								outsideHandler.sendEmptyMessage(6);
							}
						}
					break;
				case MotionEvent.ACTION_UP:
					// Example of a tap under 200 ms in a 300x300 view at (250,150): offsetX =
					// 150-250 = -100 and offsetY = 0, so horizontal is true. Since 250 is not
					// below 2*300/3 = 200, inCenter is false and the outside handler is used.
					if (event.getEventTime() - event.getDownTime() <200) {
						
						float lastx = event.getX();
						float lasty = event.getY();
						offsetX = viewWidth/2 - lastx;
						offsetY = viewHeight/2 - lasty;
						horizontal = Math.abs(offsetX) > Math.abs(offsetY);
						if (lastx > (viewWidth/3) && lastx < (2*viewWidth/3) && lasty > (viewHeight/3) && lasty < (2*viewHeight/3)) {
							inCenter = true;
						}else{
							inCenter = false;
						}
						outOfBounds = false;
						if (inCenter) {
							centerHandler.sendEmptyMessage(1);
						}else{
							outsideHandler.sendEmptyMessage(1);
						}
						Log.i("info", "LongPress");
					}				
					handler.removeCallbacks(longPressTask);
					
					// Message 6 is sent on every up event, after any message 1 from a short tap.
					if (inCenter) {
						centerHandler.sendEmptyMessage(6);
					}else{
						outsideHandler.sendEmptyMessage(6);
					}
					break;
			}
		}
		// Returning true keeps the move and up events of this gesture coming to this view.
		return true;
	}

	final Handler handler = new Handler();
	Handler outsideHandler = new ImageAnimHandler(this);
	Handler centerHandler = new ScaleAnimHandler(this);
	Runnable longPressTask = new LongPressRunnable(this);

	/**
	 * The offset sign picks the tilt direction, and the first matching branch with a nonzero angle
	 * moves the pivot to the far edge. A tap left of centre (offsetX > 0) tilts about the right
	 * edge; a tap on the right tilts about the left edge; a tap above tilts about the bottom edge
	 * and a tap below about the top edge. With both angles 0 no branch applies.
	 */
	final synchronized void rotateImage(Matrix m ,float degreeW , float degreeH) {
		int w = (int) (viewWidth * 0.5f);
		int h = (int) (viewHeight * 0.5f);
		camera.save();
		
		float rotateY = offsetX<0?degreeW:-degreeW;
		float rotateX = offsetY>0?degreeH:-degreeH;
		camera.rotateX(rotateX);
		camera.rotateY(rotateY);
		camera.getMatrix(m);
		camera.restore();
		
		if (offsetX > 0 && degreeW!=0) {
			m.preTranslate(-viewWidth, -h);
			m.postTranslate(viewWidth, h);
		}else if(offsetY > 0 && degreeH !=0){
			m.preTranslate(-w, -viewHeight);
			m.postTranslate(w, viewHeight);
		}else if(offsetX < 0 && degreeW !=0){
			m.preTranslate(0, -h);
			m.postTranslate(0, h);
		}else if (offsetY <0 && degreeH !=0) {
			m.preTranslate(-w, 0);
			m.postTranslate(w, 0);
		}
		setImageMatrix(m);
	
	}
	private Camera camera = new Camera();
	/**
	 * Scales around the view centre on top of whatever m already holds, so repeated calls with the
	 * same matrix compound the scale.
	 */
	final synchronized void scaleImage(Matrix m ,float f){
		int w = (int) (viewWidth * 0.5f);
		int h = (int) (viewHeight * 0.5f);
		m.postScale(f, f, w, h);
		setImageMatrix(m);
	}
	boolean swipeFlag = false;
	public final int getThreshold() { return threshold;}
	final void setAllowTouch(boolean allowTouch) { this.allowTouch = allowTouch; }
}
