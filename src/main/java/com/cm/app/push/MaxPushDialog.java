/*
 * Shows one push message, passed in the intent extra PushPacket, in a dialog-style activity. When
 * an unread packet is opened, its matching entry in MaxApplication's list is marked as read and
 * PUSH_ACTION_CALL_MASTER is broadcast so that the message center refreshes. Packets with action 6
 * get call and chat buttons, whose listeners read the sender stored in from. showPacket then
 * renders the content: text elements go into one text view, and images come from the app cache or
 * are loaded in the background.
 */
package com.cm.app.push;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.max.project.im.MaxApplication;
import cm.max.project.im.handbbPush.ElementHyperLink;
import cm.max.project.im.handbbPush.ElementImage;
import cm.max.project.im.handbbPush.ElementObject;
import cm.max.project.im.handbbPush.ElementSpan;
import cm.max.project.im.handbbPush.PushPacket;

import com.cm.app.R;

public class MaxPushDialog extends Activity {
	MaxApplication app;
	private TextView titleView;
	private TextView spanTextView;
	private ImageView imageView;
	private ImageView closeButton;
	private LinearLayout bottomButtons;
	private PushPacket packet;
	/**
	 * Sender of an action-6 packet; stays null for other actions.
	 */
	String from;

	/**
	 * Walks the elements in order. A hyperlink adds its text and URL on separate lines, and a span
	 * adds one line. Images add no text and go to the single imageView.
	 */
	private void showPacket(PushPacket packet) {
		titleView.setText(packet.getTitle() + "");
		String textString = "";
		for (ElementObject o : packet.getPushContent()) {
			if (o instanceof ElementHyperLink) {
				ElementHyperLink elementHyperLink = (ElementHyperLink) o;
				textString += elementHyperLink.getLinkText_() + "\n"
						+ elementHyperLink.getLinkUrl_() + "\n";
			} else if (o instanceof ElementImage) {
				ElementImage elementImage = (ElementImage) o;
				String mUrl = elementImage.getImageUrl_();
				// Images with no URL are skipped.
				if (mUrl == null || "".equals(mUrl))
					continue;
				Drawable bitmap = (Drawable) app.getImageCache().get(mUrl);
				// A cache hit shows the image at once and makes its RelativeLayout parent visible.
				if (bitmap != null) {
					RelativeLayout relativeLayout = (RelativeLayout) imageView
							.getParent();
					relativeLayout.setVisibility(View.VISIBLE);
					imageView.setBackgroundDrawable(bitmap);
				} else {
					// On a cache miss, the handler gets message 101 after 100 ms, and the load
					// thread fetches the URL and reports to the same handler.
					PushImageHandler handler = new PushImageHandler(this, imageView);
					handler.sendEmptyMessageDelayed(101, 100);
					new PushImageLoadThread(this, mUrl, handler).start();
				}
			} else if (o instanceof ElementSpan) {
				ElementSpan elementSpan = (ElementSpan) o;
				textString += elementSpan.getSpanText_() + "\n";
			}
		}
		spanTextView.setText(textString);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.push_dialog);
		app = (MaxApplication) getApplicationContext();
		Intent intent = getIntent();
		// The extra must be present: without it, packet is null and isLook throws.
		packet = (PushPacket) intent.getSerializableExtra("PushPacket");
		if (!packet.isLook()) {
			// The app's list is searched by id, and only the first match is marked as read.
			for (Object item : app.getPushPackets()) {
				PushPacket p = (PushPacket) item;
				if (p.getId() == packet.getId()) {
					p.setLook(true);
					Intent intentBroadcast = new Intent(
							"PUSH_ACTION_CALL_MASTER");
					// PushCallMasterReceiver forwards any such broadcast, and PushActivityHandler
					// reloads the list without reading the flag.
					intentBroadcast.putExtra("flag",
							20002);
					sendBroadcast(intentBroadcast);
					break;
				}
			}
		}
		// A transparent window background lets the layout appear as a floating dialog.
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		titleView = (TextView) findViewById(R.id.MaxDialogTitle);
		closeButton = (ImageView) findViewById(R.id.MaxDialogNo);
		imageView = (ImageView) findViewById(R.id.pushImageView);
		spanTextView = (TextView) findViewById(R.id.pushSpanTextView);
		bottomButtons = (LinearLayout) findViewById(R.id.bottom_button);

		if (packet.getPushAction() == 6) {
			// Action 6 (friend hint) offers a call and a chat with the sender's account.
			from = packet.getPushFrom();
			bottomButtons.setVisibility(View.VISIBLE);
			findViewById(R.id.call).setOnClickListener(
					new PushCallClickListener(this));
			findViewById(R.id.sms).setOnClickListener(
					new PushSmsClickListener(this));
		} else {
			bottomButtons.setVisibility(View.GONE);
		}
		closeButton.setOnClickListener(new PushCloseClickListener(this));
		// Views must be bound before showPacket writes to them.
		showPacket(packet);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
