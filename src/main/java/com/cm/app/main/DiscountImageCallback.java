/*
 * Each drawable the loader delivers becomes the background of a new plain view, appended to the
 * discount screen's image container in arrival order.
 */
package com.cm.app.main;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.cm.app.util.DrawableCallback;

final class DiscountImageCallback
implements DrawableCallback
{
    final NewestDiscountApp app;
	
	DiscountImageCallback(NewestDiscountApp newestdiscountapp)
	{
		app = newestdiscountapp;
	}
	
	public final void onDrawableLoaded(Drawable drawable, String name)
	{
		View view = new View(app);		
		view.setBackgroundDrawable(drawable);
		app.imageContainer.addView(view);
	}
}
