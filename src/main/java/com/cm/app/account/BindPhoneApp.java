/*
 * Lets the user bind a phone number to the stored account from a screen that also has help, guide,
 * balance and terms links. The click listener and both handlers are separate classes built with
 * this Activity, and they reach its package fields directly. submitPhone validates the typed
 * number and then takes one of two paths. If an account and a stored phone both exist, it saves
 * the new number locally, may start a call to the PHONE extra, broadcasts and finishes. Otherwise
 * it starts a UserRegisterByImsi thread whose outcome reaches resultHandler while a loading dialog
 * is shown.
 */
package com.cm.app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;
import cm.max.db.util.HBSystemUtil;
import cm.max.webinterface.UserRegisterByImsi;

import com.cm.app.R;
import com.cm.app.call.CallUtil;
import com.cm.app.dail.MyToast;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.AppUtils;
import com.cm.app.util.DialogFactory;

/**
 * 绑定手机号Activity
 * 
 */
public class BindPhoneApp extends Activity {

	/**
	 * Set to this in onCreate; submitPhone uses it for toasts and HBSystemInfo lookups.
	 */
	Context appContext;

	EditText phoneEdit;
	
	/**
	 * Comes from the optional "PHONE" extra and may stay null; a smart call is started with it
	 * only after a local bind and only when it is non-empty.
	 */
	String phone;

	// 标题文本以及按钮
	private ImageView backButton; // 退出按钮
	private Button manualRegisterButton;// 手工注册按钮
	private Button guideButton;
	private LinearLayout helpLayout;
	private ImageView rightButton;

	// 加载框
	AppDialog loader;
	boolean enabled = true;
	
	/**
	 * Built during field initialisation with this Activity; the same instance serves every
	 * clickable view, so it must tell views apart itself.
	 */
	private View.OnClickListener clickListener = new BindPhoneClickListener(this);
	
	Handler bindHandler = new BindPhoneQueryHandler(this);
	
	/**
	 * Passed to the UserRegisterByImsi thread in submitPhone; it is created on the main thread, so
	 * its messages run on the UI thread.
	 */
	Handler resultHandler = new BindPhoneResultHandler(this);

	// 校验输入的号码并保存绑定
	static void submitPhone(BindPhoneApp app) {
		// The empty check runs before the format check, so a blank field gets its own message; on
		// either failure the screen stays open.
		String input = app.phoneEdit.getText().toString();
		if (input.equals("")) {
			new MyToast(app.appContext, "您输入的号码为空，请重新输入。");
		} else if (!AppUtils.isPhoneNumber(input)) {
			new MyToast(app.appContext, "您输入的号码不规范，请重新输入。");
		} else if (HBSystemInfo.getAccount(app.appContext) != null
				&& !HBSystemInfo.getAccount(app.appContext).equals("")
				&& HBSystemInfo.getUserPhone(app.appContext) != null
				&& !HBSystemInfo.getUserPhone(app.appContext).equals("")) {
			// With an account and a stored phone both present, the new number is only saved here;
			// otherwise the server binds it (last branch).
			HBSystemInfo.setUserPhone(app.appContext, input);
			new MyToast(app.appContext, "亲,手机号绑定成功,请继续体验VIP省钱呼叫.");
			// For example, with a PHONE extra the call starts before finish; without one the
			// Activity just closes.
			if (app.phone != null && !"".equals(app.phone)) {
				CallUtil.isMobileNumber(app.phone);
				CallUtil.startSmartCall(app, app.phone, 1);
			}
			// Sent before finish() so other components learn that the stored phone changed.
			app.sendBroadcast(new Intent("bind_phone_action"));
			app.finish();
		} else {
			// 无账号时按IMSI注册,有账号时给账号绑定手机,结果由resultHandler处理(4091)
			new Thread(new UserRegisterByImsi(app.appContext, app.resultHandler,
					HBSystemUtil.simImsi(app.appContext), input)).start();
			// loader is assigned after the thread starts, but resultHandler cannot run until this
			// UI-thread call returns, so loader is already set when the result is handled.
			app.loader = DialogFactory.showLoadingDialog(app, false, "正在处理...", true, true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone_layout);
		
		SkinManager.applyTitleBarSkin(this);
		
		appContext = this;
		
		// The screen can be opened without extras; phone then stays null.
		if (getIntent().getExtras() != null) {
			phone = getIntent().getExtras().getString("PHONE");
		}

		((TextView) findViewById(R.id.tv_title)).setText("领取话费");
		backButton = (ImageView) findViewById(R.id.btn_left);
		manualRegisterButton = (Button) findViewById(R.id.manually_register);

		TextView tipsT = (TextView) findViewById(R.id.tip_id);
		// The string resources contain HTML markup, so they are parsed rather than set as plain
		// text.
		tipsT.setText(Html.fromHtml(getResources().getString(R.string.bing_info)));

		TextView tips2T = (TextView) findViewById(R.id.tip2_id);
		tips2T.setText(Html.fromHtml(getResources().getString(R.string.bing_info_2)));

		phoneEdit = (EditText) findViewById(R.id.regedit_phone_edit);

		guideButton = (Button) findViewById(R.id.guide_btn);
		guideButton.setOnClickListener(clickListener);

		helpLayout = (LinearLayout) findViewById(R.id.help_id);
		helpLayout.setOnClickListener(clickListener);

		// The title bar's right slot is hidden by default and is shown here to hold the balance
		// button.
		this.findViewById(R.id.title_bar_right_layout).setVisibility(View.VISIBLE);
		rightButton = (ImageView) this.findViewById(R.id.btn_right);
		rightButton.setBackgroundResource(R.drawable.check_balance_selector);
		rightButton.setOnClickListener(clickListener);
		// 返回
		backButton.setOnClickListener(clickListener);
		// 手工注册账号
		manualRegisterButton.setOnClickListener(clickListener);

		findViewById(R.id.mainLayout).setBackgroundColor(
				Color.parseColor("#EDEDED"));

		findViewById(R.id.mainLayout).setBackgroundColor(
				Color.parseColor("#EDEDED"));

		TextView serverLink = (TextView) findViewById(R.id.server_link);
		serverLink.setText(Html.fromHtml("<u>服务条款</u>"));

		// The terms checkbox and the underlined link share clickListener with the other controls.
		findViewById(R.id.server_check_box).setOnClickListener(clickListener);
		serverLink.setOnClickListener(clickListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A wait dialog left open by CallUtil would outlive this Activity and leak its window,
		// so it is closed here.
		CallUtil.dismissWaitDialog();
	}


}
