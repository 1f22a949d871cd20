package com.cm.app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import cm.max.db.conf.HBSystemInfo;
import cm.max.http.NetworkUtil;
import cm.max.services.response.bean.ServerInfo;
import cm.max.webinterface.GetPassword;
import cm.max.webinterface.QueryFriendsInfo;
import cm.max.webinterface.QueryServerInfo;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

/**
 * 登录Activity
 * 
 */
public class UserLoginApp extends Activity {

	// 当前的登录界面, LoginHandler用它显示提示和对话框
	static Context appContext;

	AppDialog progressDialog;

	// 输入的密码, 登录成功后保存
	String password;

	Handler handler = new LoginHandler(this);

	EditText accountEdit;

	private EditText passwordEdit;

	private View.OnClickListener clickListener = new UserLoginClickListener(this);

	// 用输入的账号和密码查询服务器信息, 结果由handler处理(4096)
	static void login(UserLoginApp app) {
		if (NetworkUtil.getNetworkType(app) == 0) {
			app.progressDialog = DialogFactory.showConfirmDialog(app, app.handler,
					"温馨提示", "您的手机目前尚未连接网络,是否进行网络设置", null, null, 110, 102);
		} else {
			app.password = app.passwordEdit.getText().toString();
			new Thread(new QueryServerInfo(app.getApplicationContext(), app.handler,
					app.accountEdit.getText().toString().trim(),
					QueryServerInfo.LOGIN_MODE_VIA_ACCOUNT, app.password)).start();
			app.progressDialog = DialogFactory.showLoadingDialog(app, false,
					"正在登录,请稍候...", true, true);
		}
	}

	// 找回密码, 结果由handler处理(4125)
	static void openForgotPassword(UserLoginApp app) {
		new Thread(new GetPassword(app.getApplicationContext(), app.handler, 4125,
				HBSystemInfo.getSimImsi(app), app.accountEdit.getText().toString().trim())).start();
		app.progressDialog = DialogFactory.showLoadingDialog(app, false,
				"正在处理,请稍候...", true, true);
	}

	/**
	 * 保存服务器信息应答中的各服务器地址, 写回登录时清空的账号和手机号, 并查询好友(结果4100发给handler).
	 */
	public static void applyServerInfo(Context context, QueryServerInfo info, Handler handler) {
		ServerInfo server = info.GetSpecifyServer(ServerInfo.SERVER_VOIP);
		if (server != null) {
			HBSystemInfo.SetVoipAddress(server.current_address);
			HBSystemInfo.SetVoipPort(server.current_port);
		}
		server = info.GetSpecifyServer(ServerInfo.SERVER_IM);
		if (server != null) {
			HBSystemInfo.SetImIp(server.current_address);
			HBSystemInfo.SetImPort(server.current_port);
		}
		server = info.GetSpecifyServer(ServerInfo.SERVER_BROWSER);
		if (server != null) {
			HBSystemInfo.setBrowser_master_domain(server.master_domain, server.master_port);
			HBSystemInfo.setBrowser_slaver_domain(server.slaver_domain, server.slaver_port);
			HBSystemInfo.setBrowser_apk_url(server.apk_url);
		}
		server = info.GetSpecifyServer(ServerInfo.SERVER_SHOPPING);
		if (server != null) {
			HBSystemInfo.setShopping_master_domain(server.master_domain, server.master_port);
			HBSystemInfo.setShopping_slaver_domain(server.slaver_domain, server.slaver_port);
			HBSystemInfo.setShopping_apk_url(server.apk_url);
		}
		server = info.GetSpecifyServer(ServerInfo.SERVER_MISSCALL);
		if (server != null) {
			HBSystemInfo.SetmMisscallAddress(server.master_domain);
			HBSystemInfo.SetmMisscallPort(server.master_port);
			HBSystemInfo.SetsMisscallAddress(server.slaver_domain);
			HBSystemInfo.SetsMisscallPort(server.slaver_port);
			if (server.intervaltime > 0) {
				HBSystemInfo.SetMSCycleTime(server.intervaltime);
			}
		}

		if (info.GetAccount() != null) {
			HBSystemInfo.setAccount(context, info.GetAccount());
		}
		if (info.GetPhone() != null) {
			HBSystemInfo.setUserPhone(context, info.GetPhone());
		}

		new Thread(new QueryFriendsInfo(context, handler)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);

		SkinManager.applyTitleBarSkin(this);

		appContext = this;

		accountEdit = (EditText) findViewById(R.id.login_account_edit);
		passwordEdit = (EditText) findViewById(R.id.login_pwd_edit);

		// 绑定或注册时已存在的手机号, 没有时用保存的手机号
		String phone = getIntent().getExtras() != null ? getIntent().getExtras()
				.getString("PHONE") : null;
		accountEdit.setText(phone != null ? phone : HBSystemInfo.getUserPhone(this));

		findViewById(R.id.btn_left).setOnClickListener(clickListener);
		findViewById(R.id.login_button).setOnClickListener(clickListener);
		findViewById(R.id.forgot_pwd_link).setOnClickListener(clickListener);
	}
}
