/*
 * Provides the password-change screen and fills the old-password field from the stored password.
 * UpdatePwdClickListener handles both the save button and the "找回密码" title button, and it reads
 * newPwdEdit and renewPwdEdit. Results come back through the handler field, which is bound to this
 * Activity. The back icon goes through a separate cancel listener, while the hardware back key
 * just finishes.
 */
package com.cm.app.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.R;
import com.cm.app.tools.HBSoftKeyAction;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;

/**
 * 帐号更新密码Activity
 */
public class HBAccUpdatePwdApp extends Activity {

	/**
	 * Holds the same object as this once onCreate runs; it is passed to HBSoftKeyAction.
	 */
	HBAccUpdatePwdApp activity;
	// 新密码
	EditText newPwdEdit;
	// 确认新密码
	EditText renewPwdEdit;
	// 标题文本以及按钮
	private Button rightTextButton; // 找回密码按钮
	private Button okButton; // 保存按钮
	private ImageView backButton; // 退出按钮

	/**
	 * Package-visible so the listener and handler classes can open and close the loading dialog.
	 */
	AppDialog loader;
	// 按钮动作监听器
	private View.OnClickListener clickListener = new UpdatePwdClickListener(this);
	Handler handler = new UpdatePwdResultHandler(this);
	
	
	private View.OnClickListener backClickListener = new UpdatePwdCancelListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_updatepwd);
		
		SkinManager.applyTitleBarSkin(this);
		
		activity = this;

		EditText oldPwdEdit = (EditText) this.findViewById(R.id.old_pwd);
		
		// The old password is filled in from local storage, so the user only types the new one
		// twice.
		oldPwdEdit.setText(HBSystemInfo.getPassWord(getApplicationContext()));
		newPwdEdit = (EditText) this.findViewById(R.id.new_pwd);
		renewPwdEdit = (EditText) this.findViewById(R.id.renew_pwd);
		rightTextButton = (Button) this.findViewById(R.id.btn_right_txt);
		backButton = (ImageView) this.findViewById(R.id.btn_left);
		okButton = (Button) this.findViewById(R.id.ok_btn);
		rightTextButton.setText("找回密码");
		rightTextButton.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.tv_title)).setText("修改密码");
		
		HBSoftKeyAction keyAction = new HBSoftKeyAction(activity);
		// Only the confirm field gets the soft-key listener, which acts on the last input.
		renewPwdEdit.setOnKeyListener(keyAction.keyListen);
		// 终止修改密码
		backButton.setOnClickListener(backClickListener);
		// 修改密码
		okButton.setOnClickListener(clickListener);

		// 找回密码
		rightTextButton.setOnClickListener(clickListener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of 0 stops a held key from finishing the screen more than
		// once; other keys return false, marking them unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}
}
