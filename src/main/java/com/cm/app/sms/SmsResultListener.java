/*
 * Handles each delivered SMS, treating it as the registration receipt only if its sender equals
 * SelfNumberHelper.selfNumberLabel. The body is split on commas. For codes 0 and -2, it extracts
 * and saves the phone and any account and password, then stops the observers, shows the result,
 * broadcasts login_success_action and refreshes the main screen. Any other code only shows the
 * message. Every receipt ends the round with resetRegistration().
 */
package com.cm.app.sms;

import android.content.Intent;

import cm.max.ProtocolConfig;
import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.MaxApplication;

import com.cm.app.HBLog;
import com.cm.app.dail.MyToast;
import com.cm.app.main.HBMainScreen;
import com.cm.app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 短信结果回调
 * 
 */
final class SmsResultListener implements ResultCallback {

	final SmsRegisterManager manager;

	SmsResultListener(SmsRegisterManager smsRegisterManager) {
		manager = smsRegisterManager;
	}

	@Override
	public final void onResult(SmsMessage message) {
		// 判断是否为短信注册回执
		if (SelfNumberHelper.isSelfNumberMessage(message)) {
			// 协议级别为3时记录短信注册成功
			if (ProtocolConfig.level == 3) {
				MaxApplication.getInstance().smsRegisterSucceeded = true;
			}

			// 短信注册结果返回

			HBLog.e("结束时间："+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			HBLog.i("收到短信注册回执");
			// 返回结果为0,------,注册成功的帐号,注册成功的登录密码,客户电话：
			// 返回结果为-2,提示信息,客户电话：
			// 返回结果为1002,------,
			// 返回结果为其他,提示信息
			String words[] = message.body.split(",");

			// Example: the body "0,ok,x：a1,y：p1,z：13800000000^~~^" gives code 0, message ok,
			// account a1, password p1 and phone 13800000000. A body with no comma throws at
			// words[1].
			String returnCodeStr = words[0];// 返回值
			String strMessage = words[1]; // 提示消息
			// 注册成功或心跳成功时解析帐号、密码和手机号
			if ("0".equals(returnCodeStr)
					|| "-2".equals(returnCodeStr) ) {// "0" 注册成功，"-2" 表示心跳成功
				// More than four fields means account and password are present at indices 2 and 3.
				// Otherwise the phone is at index 2, and account and password stay empty.
				boolean hasAccount = words.length > 4;// "-2" 可能仅含提示信息和客户电话
				String strAccount = hasAccount ? words[2] : "";
				// When the field has no full-width colon, indexOf gives -1, so the substring
				// starts at 0 and keeps the whole field.
				int indexOfDenotationAccount = strAccount
						.indexOf("：");
				String account = strAccount
						.substring(
								indexOfDenotationAccount + 1,
								strAccount
										.length());

				String strPwd = hasAccount ? words[3] : "";
				int indexOfDenotationPwd = strPwd.indexOf("：");
				String pwd = strPwd.substring(
						indexOfDenotationPwd + 1, strPwd.length());

	

				String strPhone = words[hasAccount ? 4 : 2];
				int indexOfDenotatioPhone = strPhone
						.indexOf("：");
				int endIndexOfDenotatioPhone = strPhone
						.indexOf("^~~^");
				if (endIndexOfDenotatioPhone == -1) {// 无结束标记时取到字符串末尾
					endIndexOfDenotatioPhone = strPhone
							.length();
				}

				// Keeps the text between the first full-width colon and the ^~~^ marker, or the
				// end of the field.
				strPhone = strPhone
						.substring(
								indexOfDenotatioPhone + 1,
								endIndexOfDenotatioPhone);

				// 将手机号码保存
				if (AppUtils.isPhoneNumber(strPhone)) {
					HBSystemInfo.setUserPhone(
							manager.context
									.getApplicationContext(),
							strPhone);
				}

				HBLog.e(returnCodeStr + " " + strMessage + " "
						+ account + " " + strPhone);

				// Stored account and password are overwritten only when the receipt carried them.
				if (hasAccount) {
					HBSystemInfo.setAccount(
							manager.context.getApplicationContext(),
							account);
					HBSystemInfo.setPassWord(
							manager.context.getApplicationContext(),
							pwd);
				}

				// 注销注册监听
				manager.observerManager.unregister();

				manager.observerManager.wakeUp();
				// 显示注册结果
				new MyToast(manager.context,
						hasAccount ? strMessage + ",您的帐号是: " + account
								+ ",密码是：" + pwd : strMessage);
				// 发送广播
				Intent intent = new Intent(
						"login_success_action");
				manager.context.sendBroadcast(intent);

				MaxApplication app = (MaxApplication) manager.context
						.getApplicationContext();

				HBMainScreen main = app.getMainScreen();
				if (null != main) {
					main.checkAccountAndRefresh();
				}
				// 协议级别为3时通知进行后续处理
				if (ProtocolConfig.level == 3) {
					// At protocol level 3, manager.handler is also sent message 36.
					manager.handler
							.sendEmptyMessage(36);

				}

			} else {// 其他返回值

				// 显示失败原因
				new MyToast(manager.context, strMessage);

			}
			// 本轮注册结束
			SmsRegisterManager.resetRegistration();
		}
	}
}
