/*
 * Shows the tutorial layout and adds a centred button at the bottom, half the screen wide, whose
 * clicks go to BackClickListener. When the activity is opened with LAUNCH_FROM_STARTUP true, the
 * back key does nothing.
 */
package com.cm.app.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.max.project.im.MaxApplication;

import com.cm.app.R;

public class TeachPagesActivity extends Activity
{
  private boolean launchFromStartup = false;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(1);
    setContentView(R.layout.teach_layout);
    Intent intent = getIntent();
    if (intent != null)
    {
      this.launchFromStartup = intent.getBooleanExtra("LAUNCH_FROM_STARTUP", false);
    }
    RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.host_relative);
    TextView mBackButton = new TextView(this);
    mBackButton.setBackgroundResource(R.xml.start_find_selector);
    RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(MaxApplication.getInstance().screenWidth*1/2, -2);
    mParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
    mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
    // 20 dp bottom margin, converted to pixels with the screen density.
    mParams.bottomMargin = ((int)(20.0F * MaxApplication.getInstance().getDensity()));
    mBackButton.setLayoutParams(mParams);
    mBackButton.setText("立即体验");
    mBackButton.setTextSize(25.0F);
    mBackButton.setGravity(17);
    mBackButton.setTextColor(-1);
    mBackButton.setOnClickListener(new BackClickListener(this));
    mRelativeLayout.addView(mBackButton);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
	  
	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		if (this.launchFromStartup) {
			// Returning true consumes back so the activity stays; otherwise it finishes, though
			// false is still returned.
			return true;
		}
		finish();
	}
	return false;
	}
}
