/*
 * Guide page with no title bar that closes when the teach2 layout is tapped, through
 * TeachClickListener.
 */
package com.cm.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.cm.app.R;

public class HBTeachActivity extends Activity {

	private LinearLayout teachLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.default_teach_layout);
		teachLayout = (LinearLayout) this.findViewById(R.id.teach2);
		teachLayout.setOnClickListener(new TeachClickListener(this));
		super.onCreate(savedInstanceState);
	}
}
