/*
 * Shows the invite-friends screen with a skinned title bar and passes both the back button and the
 * invite button to a single InviteFriendClickListener.
 */
package com.cm.app.call;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

public class InviteFriendApp extends Activity {

	private View.OnClickListener clickListener = new InviteFriendClickListener(InviteFriendApp.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// requestWindowFeature must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invitefriends_layout);
		
		SkinManager.applyTitleBarSkin(this);
		((TextView) findViewById(R.id.tv_title)).setText("邀请好友");
		
		findViewById(R.id.btn_left).setOnClickListener(clickListener);
		findViewById(R.id.btn_invite).setOnClickListener(clickListener);
	}
	
}
