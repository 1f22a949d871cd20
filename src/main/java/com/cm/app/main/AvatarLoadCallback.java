/*
 * Receives a loaded avatar, finds the row's image view by its "head" tag, shows the drawable and
 * keeps the first one per account in the screen's avatar cache.
 */
package com.cm.app.main;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cm.app.util.ImageLoadCallback;

final class AvatarLoadCallback implements ImageLoadCallback
{
	final CallRecordAdapter adapter;

	AvatarLoadCallback(CallRecordAdapter adapter)
	{
		this.adapter = adapter;
	}

		@Override
		public final void onImageLoaded(Drawable drawable, int position, int id, String account)
		{
			// Returns null when the row has since been recycled for another account, so a late
			// image is neither shown nor cached.
			ImageView photoView = (ImageView)adapter.listView.findViewWithTag(account + "head");
            if(photoView!=null&&drawable!=null) {
            	photoView.setBackgroundDrawable(drawable);
            	if(adapter.screen.avatarCache.get(account)==null){
            		adapter.screen.avatarCache.put(account, drawable);
            	}
            }
		}
}
