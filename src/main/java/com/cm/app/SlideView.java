/*
 * LinearLayout in a FrameLayout that follows horizontal drags by offsetting itself. On release it
 * snaps to -maxDistance or back to the rest position. state starts at 2 and returns to 2 after
 * every snap; a leftward move in state 2 sets it to 1, and only state 1 can snap open. Both
 * setters must be called first, as their values default to zero.
 */
package com.cm.app;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlideView extends LinearLayout {
	private SlideStateListener stateListener;
	private int maxDistance;
	private int menuWidth;
	private float lastX;
	private final Rect hitRect;
	private final Rect dirtyRect;
	private int state;
	private SlideDragListener dragListener;

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hitRect = new Rect();
		dirtyRect = new Rect();
		state = 2;
		lastX = 0F;
	}
	
	public SlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		hitRect = new Rect();
		dirtyRect = new Rect();
		state = 2;
		lastX = 0F;
	}

	/**
	 * Throws ClassCastException unless the parent supplies FrameLayout.LayoutParams; gravity 5 is
	 * Gravity.RIGHT.
	 */
	public final void resetSlide() {
		FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) getLayoutParams();
		layoutparams.leftMargin = 0;
		layoutparams.rightMargin = -menuWidth;
		layoutparams.gravity = 5;
		setLayoutParams(layoutparams);
		state = 2;
		if(stateListener != null) {
			SlideStateListener elistener = stateListener;
		}
		invalidate();
	}

	public final void setMaxDistance(int i) {
		maxDistance = i;
	}

	public final void setMenuWidth(int i) {
		menuWidth = i;
	}

	public final int getRightMargin() {
		return ((FrameLayout.LayoutParams) getLayoutParams()).rightMargin;
	}

	/**
	 * slideTo(-300) sets left margin -300 and right margin 300, pulling the right-gravity view 300
	 * px left; returns the margin it set.
	 */
	public final int slideTo(int i) {
		FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) getLayoutParams();
		layoutparams.leftMargin = i;
		layoutparams.rightMargin = -i;
		layoutparams.gravity = 5;
		setLayoutParams(layoutparams);
		if(dragListener != null) {
			SlideDragListener flistener = dragListener;
		}
		invalidate();
		return layoutparams.leftMargin;
	}
	
	/**
	 * Intercepts only a horizontal move of more than 50 px from the down point while state is 2.
	 * Example: down at 400 and move to 340 gives -60, which sets state 1 and takes the gesture.
	 */
	public boolean onInterceptTouchEvent(MotionEvent motionevent) {
		boolean flag = true;
		float rawX = motionevent.getRawX();
		switch(motionevent.getAction()) {
			case 0:
				lastX = rawX;
				break;
			case 2:
				int i = (int)(rawX - lastX);
				if(i <= 50 && i >= -50)
					break;
				if(state == 2) {
					if(i <= 0)
						state = 1;
					flag = true;
				} else
					flag = false;
				if(flag)
					return flag;
				break;
			case 1:
		}
		return false;
	}

	protected void onMeasure(int i, int j)
	{
		super.onMeasure(i, j);
	}
	
	public boolean onTouchEvent(MotionEvent motionevent) {
		float rawX = motionevent.getRawX();
		switch(motionevent.getAction()) {
		default:
			break;
		case 0:
			lastX = rawX;
			break;
		case 2:
			// i is the step since the previous event, because lastX is updated after each move.
			int i = (int)(rawX - lastX);
			if(state == 2 && i <= 0)
				state = 1;
			// A rightward step that would pass the rest position resets the view. Otherwise the
			// view moves, unless it is going left beyond maxDistance: with maxDistance 400, left
			// -390 and step -20, 410 is not below 400, so the view stays.
			if(i > 0 && Math.abs(getLeft()) - i <= 0)
				resetSlide();
			else
			if(Math.abs(getLeft()) - i < maxDistance || i > 0) {
				if(dragListener != null) {
					SlideDragListener flistener = dragListener;
				}
				offsetLeftAndRight(i);
				Rect rect = hitRect;
				Rect rect1 = dirtyRect;
				getHitRect(rect);
				rect1.set(rect);
				// Repaints the old and new bounds plus a strip one view wide to the right of the
				// old position.
				rect1.union(rect.left - i, rect.top, rect.right - i, rect.bottom);
				rect1.union(rect.right - i, 0, (rect.right - i) + getWidth(), getHeight());
				invalidate(rect1);
			}
			lastX = rawX;
			break;
		case 1:
		case 3:
			// Up or cancel: with maxDistance 400, left -120 snaps open since 120 >= 100, while
			// left -80 resets.
			if(state == 1 && Math.abs(getLeft()) >= maxDistance / 4) {
				slideTo(-maxDistance);
				state = 2;
				return true;
			} else {
				resetSlide();
			}
			break;
		}
		return true;
	}
}
