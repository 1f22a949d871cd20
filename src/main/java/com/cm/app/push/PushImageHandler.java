package com.cm.app.push;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shows the image of a push message: 101 opens its place while it loads, 102 carries the loaded
 * Drawable (null when it could not be loaded, which closes the place again).
 */
final class PushImageHandler extends Handler {
	final MaxPushDialog dialog;
	final ImageView imageView;
	private boolean loaded;

	PushImageHandler(MaxPushDialog dialog, ImageView imageView) {
		this.dialog = dialog;
		this.imageView = imageView;
	}

	@Override
	public final void handleMessage(Message msg) {
		RelativeLayout relativeLayout = (RelativeLayout) imageView.getParent();
		if (msg.what == 101) {
			if (!loaded) {
				relativeLayout.setVisibility(View.VISIBLE);
			}
		} else if (msg.what == 102) {
			loaded = true;
			if (msg.obj != null) {
				relativeLayout.setVisibility(View.VISIBLE);
				imageView.setBackgroundDrawable((Drawable) msg.obj);
			} else {
				relativeLayout.setVisibility(View.GONE);
			}
		}
	}
}
