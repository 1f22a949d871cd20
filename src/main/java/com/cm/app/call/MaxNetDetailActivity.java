/*
 * Shows the layout whose resource id arrives in the layoutID intent extra. The return button
 * closes the screen through CloseClickListener, and the setting button is wired to
 * WirelessSettingsClickListener.
 */
package com.cm.app.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.cm.app.R;

public class MaxNetDetailActivity extends Activity {

	private ImageView returnButton;
	
	private Button settingButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Intent intent = getIntent();
		// The extra defaults to 0 when absent; the layout given must contain both returnButton and
		// settingButton ids.
		setContentView(intent.getIntExtra("layoutID", 0));
		
		// 返回键
		this.returnButton = (ImageView) this.findViewById(R.id.returnButton);
		this.returnButton.setOnClickListener(new CloseClickListener(this));
		
		this.settingButton = (Button)this.findViewById(R.id.settingButton);
		this.settingButton.setOnClickListener(new WirelessSettingsClickListener(this));
	}

}
