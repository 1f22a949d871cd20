/*
 * Gesture listener that turns horizontal flings on the discount screen into page changes; no other
 * gesture is consumed.
 */
package com.cm.app.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener
implements GestureDetector.OnGestureListener
{
    final NewestDiscountApp app;
	
	SwipeGestureListener(NewestDiscountApp newestdiscountapp)
	{
		super();
		app = newestdiscountapp;
	}
	
	public final boolean onDown(MotionEvent motionevent)
	{
		return false;
	}
	
	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, 
			float f1)
	{
		// The distance is start x minus end x: more than 120 pixels leftward shows the next page,
		// and more than 120 rightward shows the previous one. For example, start 400 and end 250
		// give 150, so the next page is shown.
		boolean flag = true;
		if(motionevent.getX() - motionevent1.getX() > 120F)
			app.showNext();
		else
			if(motionevent.getX() - motionevent1.getX() < -120F)
				app.showPrevious();
		else
			flag = false;
		return flag;
	}
	
	public final void onLongPress(MotionEvent motionevent)
	{
		
	}
	
	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, 
			float f1)
	{
		return false;
	}
	
	public final void onShowPress(MotionEvent motionevent)
	{
	
	}
	
	public final boolean onSingleTapUp(MotionEvent motionevent)
	{
		return false;
	}
}
