/*
 * Displays a tips screen driven by intent extras: a title, a description, optional contact and
 * footer lines, and two optional buttons. A help button, shown when the boolean extra "showhelp"
 * is true, opens TeachPagesActivity. An experience button, shown when the "from" extra matches a
 * fixed string, closes the screen. Both buttons report clicks to this activity's onClick, which
 * dispatches on the view id.
 */
package com.cm.app.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.call.TeachPagesActivity;

public class HBShowTipsApp extends Activity implements View.OnClickListener{
	private ImageView backButton;
	private Button helpButton,experienceButton;
	private TextView titleView;
	private TextView descriptionView;
	private TextView qqView;
	private TextView bottomView;
	private String qqText = "";
	private String bottomText = "";

	@Override
	public void onClick(View view) {
		// Only these two ids are handled; the help button gets this listener only inside the
		// "showhelp" branch, so its case can be reached only after that branch ran.
		switch(view.getId()){
			case R.id.experience_id:
				finish();
				break;
			case R.id.btn_right_txt:
				Intent intent=new Intent();
				intent.setClass(HBShowTipsApp.this, TeachPagesActivity.class);
				startActivity(intent);
				break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_descrip_info);
		SkinManager.applyTitleBarSkin(this);
		backButton = (ImageView)findViewById(R.id.btn_left);
		backButton.setOnClickListener(backClickListener);

		qqView = (TextView)findViewById(R.id.qq_content);
		bottomView = (TextView)findViewById(R.id.bottom_content);		
		LinearLayout back_linear = (LinearLayout)findViewById(R.id.activity_layout); 
		experienceButton=(Button)findViewById(R.id.experience_id);
		experienceButton.setOnClickListener(this);
		HBSetLinearBackColor.setLinearBackColor(back_linear, 85);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getBoolean returns false for a missing key, so the help button is left as the layout
			// defines it unless the flag is explicitly true.
			boolean ismarkinv = extras.getBoolean("showhelp");
			if(ismarkinv == true){
				helpButton=(Button)findViewById(R.id.btn_right_txt);
				helpButton.setOnClickListener(this);
				helpButton.setText("新手指引");
				helpButton.setVisibility(View.VISIBLE);
			}
			
			// The null check keeps equals from running when "from" is absent.
			if((extras.getString("from")!=null && extras.getString("from").equals("注册"))) {
				experienceButton.setVisibility(View.VISIBLE);
			}
				
			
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
	}

	/**
	 * Created at construction, before onCreate wires it to the back button.
	 */
	private View.OnClickListener backClickListener = new ShowTipsCloseListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			finish();
			return true;
		}
		return false;
	} 

}
