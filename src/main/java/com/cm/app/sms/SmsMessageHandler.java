/*
 * Drives the SMS registration flow on the handler thread, reacting to message codes. Codes 1 and 2
 * report whether the phone number was obtained. With an 11-digit number, code 1 registers an
 * AutoRegister task whose result arrives as code 4116. Code 4224 carries the server's registration
 * info and chooses between three routes: cmwap registration, manual registration, or sending the
 * verification SMS and starting the observers. Most outcomes end the round with
 * SmsRegisterManager.resetRegistration().
 */
package com.cm.app.sms;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import cm.max.ProtocolConfig;
import cm.max.db.conf.HBSystemInfo;
import cm.max.db.util.HBSystemUtil;
import cm.max.http.NetworkUtil;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.AutoRegister;
import cm.max.webinterface.GetSmsRegistInfo;

import com.cm.app.BackgroundTaskManager;
import com.cm.app.HBLog;
import com.cm.app.dail.MyToast;
import com.cm.app.main.HBMainScreen;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 短信业务逻辑处理类
 *
 */
final class SmsMessageHandler extends Handler {

	final SmsRegisterManager manager;

	SmsMessageHandler(SmsRegisterManager smsRegisterManager) {
		manager = smsRegisterManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 自动注册结果返回
		case 4116:
			HBLog.i("Auto register response coming");
			// 自动注册完成，则停止自动获取手机号
			if (manager.numberSource != null) {
				manager.numberSource.stop();
			}
			AutoRegister registerTask = (AutoRegister) msg.obj;
			if (registerTask.isOperationSuccess()) {
				HBLog.i("TalkMain-------->",
						"Auto register success.");
				if (registerTask.account_ != null) {
					HBSystemInfo.setAccount(
							manager.context.getApplicationContext(),
							registerTask.account_);
				}
				if (registerTask.account_ != null
						&& registerTask.pwd_ != null) {
					HBLog.i("TalkMain------->",
							"Auto register success. account is:  "
									+ registerTask.account_);
					HBSystemInfo.setAccount(
							manager.context.getApplicationContext(),
							registerTask.account_);
					HBSystemInfo.setPassWord(
							manager.context.getApplicationContext(),
							registerTask.pwd_);
				}

				// The main screen is refreshed only if one currently exists.
				HBMainScreen main = MaxApplication.getInstance().getMainScreen();
				if (main != null) {
					main.checkAccountAndRefresh();
				}
			} else {
				HBLog.i("TalkMain------->",
						"Auto register failed. "
								+ registerTask.GetErrorDescription(registerTask
										.GetLastError()));
			}
			// Runs after both success and failure, ending this registration round.
			SmsRegisterManager.resetRegistration();
			break;
		// 自动获取手机号成功
		case 1:
			String phoneNumber = manager.numberSource.getPhoneNumber();
			// 号码合法性判断
			if ((phoneNumber != null) && (phoneNumber.length() == 11)) {
				BackgroundTaskManager taskMgr = BackgroundTaskManager
						.GetInstance();
				Object serverInfoTask = taskMgr
						.GetTaskByID("query_server_information");
				// 未在查询服务器信息时才发起自动注册
				if (null == serverInfoTask) {
					AutoRegister autoRegister = new AutoRegister(
							manager.context, phoneNumber,
							taskMgr.GetTaskHandler(),
							HBSystemUtil.simImsi(manager.context));
					// Registered under id auto_register, with its result delivered to
					// manager.registerHandler as code 4116.
					taskMgr.RegTask("auto_register",
							autoRegister, manager.registerHandler,
							4116);
				} else {
					HBLog.i("Auto obtain phone number success, AutoRegister Task has been launched somewhere else");
					manager.numberSource.stop();
					SmsRegisterManager.resetRegistration();
				}
			}
			break;

		// 自动获取手机号失败，中止SMS注册流程
		case 2:
			HBLog.i("Auto obtain phone number failed");
			manager.numberSource.stop();
			SmsRegisterManager.resetRegistration();
			break;
		// 获取注册信息后进行短信发送和接收功能
		case 4224:
			GetSmsRegistInfo info = (GetSmsRegistInfo) msg.obj;
			if (info.isOperationSuccess()) {
				// 针对中国移动号码，短信注册前经cmwap网关进行注册
				if (manager.viaCmwap == true && ("0".equals(info.getCmwapSwitch()))
		                 && (info.getCmwap_cmwapentrance_() != null)
		                 && (!"".equals(info.getCmwap_cmwapentrance_())) && !NetworkUtil.isWifiConnected()) {
					TelephonyManager tm = (TelephonyManager) manager.context.getSystemService(Context.TELEPHONY_SERVICE);
					String simOperator = tm.getSimOperator();
					boolean checkOperator = false;
					if (simOperator.length() > 0) {
						if (simOperator.equals("46000") || simOperator.equals("46002")) {// 中国移动 46000、46002
							checkOperator = true;
						}
					}
					if (checkOperator && Integer.parseInt(Build.VERSION.SDK) < 14) {
						
						manager.startCmwapRegister(info.getCmwap_cmwapentrance_());
						// Leaves the switch, so no verification SMS is sent on the cmwap route.
						break;
					}
				}
				// 记录后台是否开启短信注册
				MaxApplication.getInstance().smsRegisterEnabled = "0"
						.equals(info.getSmsRegisterSwitch()) ? true : false;
				// A missing receipt number, or a switch of "1", falls back to manual registration.
				// This is signalled to manager.handler as message 35.
				if (info.getSmsExit() == null
						|| "".equals(info.getSmsExit())
						|| "1".equals(info.getSmsRegisterSwitch())) {// 接收号码为空或后台关闭短信注册时，改用手动注册
					new MyToast(manager.context, "启用手动免费注册方式");
					manager.handler.sendEmptyMessage(35);
					SmsRegisterManager.resetRegistration();
					break;
				}
				// When this is false, or viaCmwap is set with a protocol level other than 2,
				// nothing further happens and the round is not reset here.
				if (MaxApplication.getInstance().smsRegisterEnabled) {
					// 经cmwap时仅在协议级别为2时进行短信注册
					if ((manager.viaCmwap == true && ProtocolConfig.level == 2)
							|| manager.viaCmwap == false) {
						// 发送验证短信的号码是后台下注册信息
						HBLog.e("发送号码="+info.getSmsEntrance()+" 接收号码="+info.getSmsExit());

						// Marks registration as in progress and records the expected receipt
						// sender for SelfNumberHelper. It then sends the SMS to the server's
						// entrance number and starts watching send results and incoming messages.
						HBLog.e("开始时间："+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						// 短信注册进行中
						MaxApplication.getInstance().smsRegisterDone = false;

						// 记录回执短信的发送号码
						SelfNumberHelper.selfNumberLabel = info.getSmsExit();
						// 发送短信
						SmsRegisterManager.startSmsSend(info.getSmsEntrance());

						// 监控发送结果
						manager.observerManager = new SmsObserverManager(this,
								manager.context);
						// 监控接收消息
						manager.startSmsObserver();
					}
				}
			} else {
				// On failure the server's reason is shown and the round ends.
				new MyToast(manager.context, info.GetFailReason());
				SmsRegisterManager.resetRegistration();
			}
			break;
		}
	}

}
