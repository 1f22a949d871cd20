/*
 * Animation listener that tells the discount screen when a flip animation ends; start and repeat
 * events do nothing.
 */
package com.cm.app.main;

import android.view.animation.Animation;

final class FlipAnimationListener
implements Animation.AnimationListener
{
    final NewestDiscountApp app;
	
	FlipAnimationListener(NewestDiscountApp newestdiscountapp)
	{
		super();
		app = newestdiscountapp;
	}
	
	public final void onAnimationEnd(Animation animation)
	{
		app.onFlipEnd();
	}
	
	public final void onAnimationRepeat(Animation animation)
	{
	
	}
	
	public final void onAnimationStart(Animation animation)
	{
	
	}
}
