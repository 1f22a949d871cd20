package com.cm.app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.UserRegister;

import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.sms.SmsRegisterManager;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.AppUtils;
import com.cm.app.util.DialogFactory;

import java.util.Timer;

/**
 * 注册Activity: 一键领取话费(短信注册)或输入手机号注册
 * 
 */
public class UserRegisterApp extends Activity {

	// 短信注册的等待时间
	static final long SMS_REGISTER_TIMEOUT = 60 * 1000;

	Context appContext;

	Handler handler = new RegisterHandler(this);

	// 网络设置、注册方式选择及注册中的对话框
	AppDialog progressDialog;

	// 短信注册中的对话框
	AppDialog smsDialog;

	// 手机号输入框, 选择手动注册后显示
	EditText phoneEdit;

	Button manualRegisterButton;

	// 是否同意服务条款
	boolean isActive = true;

	private Timer registerTimer;

	private View.OnClickListener clickListener = new RegisterClickListener(this);

	// 校验输入的手机号并提交注册, 结果由handler处理(4095)
	void submitPhoneRegister() {
		String input = phoneEdit.getText().toString().trim();
		if (input.equals("")) {
			new MyToast(appContext, "您输入的号码为空，请重新输入。");
		} else if (!AppUtils.isPhoneNumber(input)) {
			new MyToast(appContext, "您输入的号码不规范，请重新输入。");
		} else {
			new Thread(new UserRegister(appContext, handler, input,
					HBSystemInfo.getSimImsi(this))).start();
			progressDialog = DialogFactory.showLoadingDialog(this, false,
					"正在注册,请稍候...", true, true);
		}
	}

	// 短信注册超时后由RegisterTimeoutTask通知handler(37)
	void startRegisterTimer() {
		registerTimer = new Timer(true);
		registerTimer.schedule(new RegisterTimeoutTask(this), SMS_REGISTER_TIMEOUT);
	}

	// 发起短信注册, 结果由handler处理(35、36); 对话框关闭后转为手动注册
	void startRegisterRequest() {
		SmsRegisterManager.startRegister(appContext, handler);
		smsDialog = DialogFactory.showLoadingDialog(this, false,
				"正在一键领取话费,请稍候...", true, true);
		smsDialog.setOnDismissListener(new RegisterDismissListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);

		SkinManager.applyTitleBarSkin(this);

		appContext = this;

		phoneEdit = (EditText) findViewById(R.id.regedit_phone_edit);
		manualRegisterButton = (Button) findViewById(R.id.manually_register);

		TextView serverLink = (TextView) findViewById(R.id.server_link);
		serverLink.setText(Html.fromHtml("<u>服务条款</u>"));

		findViewById(R.id.btn_left).setOnClickListener(clickListener);
		findViewById(R.id.btn_right_txt).setOnClickListener(clickListener);
		findViewById(R.id.help_id).setOnClickListener(clickListener);
		findViewById(R.id.server_check_box).setOnClickListener(clickListener);
		serverLink.setOnClickListener(clickListener);
		manualRegisterButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (registerTimer != null) {
			registerTimer.cancel();
		}
	}
}
