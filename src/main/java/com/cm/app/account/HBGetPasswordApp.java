/*
 * Lets the user recover a password by entering a phone number, which may already be filled in from
 * the "INPUT_PHONE" extra. The title bar's right text button becomes "确定" and routes to
 * GetPasswordClickListener, which reads recommendEdit. Results come back through the handler
 * field, which is bound to this Activity, and the loader and dialog fields are left for those
 * helpers. The back icon uses its own cancel listener, while the hardware back key just finishes.
 */
package com.cm.app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.HBSetLinearBackColor;
import com.cm.app.tools.HBSoftKeyAction;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;

/**
 * 帐户找回密码Activity
 * 
 */
public class HBGetPasswordApp extends Activity {

	// 标题文本以及按钮
	private Button confirmButton; // 提交按钮
	private ImageView backButton; // 退出按钮

	/**
	 * The field name aside, this holds the phone number, as the label set in onCreate shows.
	 */
	EditText recommendEdit; // 手机号码编辑框

	// 加载框
	AppDialog loader;
	/**
	 * A second dialog slot, separate from loader, for the helper classes to use.
	 */
	AppDialog dialog;

	// 按钮动作监听器
	private View.OnClickListener confirmListener = new GetPasswordClickListener(this);
	Handler handler = new GetPasswordResultHandler(this);
	private View.OnClickListener backListener = new GetPasswordCancelListener(this);

	Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_setrecommend);
		
		SkinManager.applyTitleBarSkin(this);
		
		appContext = this;

		HBSetLinearBackColor.setLinearBackColor(
				(LinearLayout) findViewById(R.id.back), 85);

		recommendEdit = (EditText) this.findViewById(R.id.recommend_acc);
		
		// The soft-key listener lets a keyboard action on the phone field act without tapping the
		// button.
		HBSoftKeyAction keyAction = new HBSoftKeyAction(appContext);
		recommendEdit.setOnKeyListener(keyAction.keyListen);
		// The confirm action reuses the title bar's right text button, which is hidden until set
		// visible here.
		confirmButton = (Button) this.findViewById(R.id.btn_right_txt);
		confirmButton.setText("确定");
		confirmButton.setVisibility(View.VISIBLE);
		backButton = (ImageView) this.findViewById(R.id.btn_left);
		((TextView)findViewById(R.id.tv_title)).setText("找回密码");
		((TextView)findViewById(R.id.recom_lable)).setText("请输入您的手机号码");
		confirmButton.setOnClickListener(confirmListener);
		backButton.setOnClickListener(backListener);
		
		// Extras and the "INPUT_PHONE" value are both optional; if either is missing, the field
		// stays empty.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			String phone = bundle.getString("INPUT_PHONE");
			if(phone!=null) {
				recommendEdit.setText(phone);
			}
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}
}
