/*
 * Shows a service-information screen whose title, description and optional contact and footer
 * lines come from the launching intent's extras, with a fixed agent code shown in parentheses.
 * onCreate reads the extras once, fills the views, and reveals each optional line only when its
 * text is non-empty. Help, feedback and back controls are wired to separate listener classes that
 * receive this activity.
 */
package com.cm.app.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.app.R;

public class HBServiceItemsActivity extends Activity {
	private ImageView backButton;
	private TextView titleView;
	private TextView descriptionView;
	private TextView qqView;
	private TextView bottomView;
	/**
	 * Starts empty so that, without extras, the visibility check below leaves the line untouched;
	 * Bundle.getString returns null for a missing key, which the same check covers.
	 */
	private String qqText = "";
	private String bottomText = "";
	private TextView agentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_info);
		SkinManager.applyTitleBarSkin(this);
		backButton = (ImageView)findViewById(R.id.btn_left);
		backButton.setOnClickListener(backClickListener);	
		agentView = (TextView)findViewById(R.id.agent);
		agentView.setText("("+"02010012"+")");

		qqView = (TextView)findViewById(R.id.qq_content);
		bottomView = (TextView)findViewById(R.id.bottom_content);		
		LinearLayout back_linear = (LinearLayout)findViewById(R.id.activity_layout); 

		HBSetLinearBackColor.setLinearBackColor(back_linear, 85);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			titleView = (TextView)findViewById(R.id.tv_title);			
			descriptionView = (TextView)findViewById(R.id.description_content);
			String description = extras.getString("key");
			descriptionView.setText(description);
			titleView.setText(extras.getString("title"));
			try {
				qqText = extras.getString("qq");
				bottomText = extras.getString("bottom");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(qqText != null && !qqText.equals("")){
			qqView.setText(qqText);
			qqView.setVisibility(View.VISIBLE);
		}
		if(bottomText != null && !bottomText.equals("")){
			bottomView.setText(bottomText);
			bottomView.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.help).setOnClickListener(new ServiceHelpClickListener(this));
		findViewById(R.id.reflect).setOnClickListener(new ServiceFeedbackClickListener(this));
	}

	/**
	 * Field initializers run at construction, so this listener already exists when onCreate
	 * attaches it to the back button.
	 */
	private View.OnClickListener backClickListener = new ServiceItemsCloseListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the activity; repeats from a held key and all other
		// keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			finish();
			return true;
		}
		return false;
	} 

}
