package com.cm.app.sms;

import android.content.Context;
import android.os.Handler;

import cm.max.db.util.HBSystemUtil;
import cm.max.http.NetworkUtil;
import cm.max.project.im.MaxApplication;
import cm.max.sms.util.SmsHelper;
import cm.max.webinterface.GetSmsRegistInfo;

/**
 * 一键注册：向服务器取短信注册参数（4224），再发出注册短信并等待服务号码回复的帐号和密码.
 * 同一时间只进行一轮，结束时resetRegistration.
 */
public final class SmsRegisterManager {

	/** 正在进行的一轮注册 */
	private static SmsRegisterManager current;

	Context context;
	/** 注册界面的handler：35 改用手动注册，36 注册完成 */
	Handler handler;
	/** 注册过程中的服务器回复和取号结果 */
	Handler registerHandler;
	/** 经cmwap网关上网 */
	boolean viaCmwap;
	/** 经cmwap网关取本机号码 */
	PhoneNumberSource numberSource;
	/** 监视收件箱中的注册回执 */
	SmsObserverManager observerManager;

	private SmsRegisterManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.registerHandler = new SmsMessageHandler(this);
		this.viaCmwap = NetworkUtil.getNetworkType(context) == 2;
	}

	/**
	 * 开始一轮一键注册；已有一轮在进行时不再开始.
	 */
	public static void startRegister(Context context, Handler handler) {
		if (current != null) {
			return;
		}
		current = new SmsRegisterManager(context, handler);
		new Thread(new GetSmsRegistInfo(context, current.registerHandler,
				String.valueOf(NetworkUtil.getSimOperatorType(context)))).start();
	}

	/**
	 * 结束本轮注册：停止监视收件箱，标记短信注册已结束.
	 */
	static void resetRegistration() {
		SmsRegisterManager manager = current;
		current = null;
		MaxApplication.getInstance().smsRegisterDone = true;
		if (manager != null && manager.observerManager != null) {
			manager.observerManager.unregister();
			manager.observerManager.wakeUp();
		}
	}

	/**
	 * 向服务号码发送注册短信，内容为本机的IMSI.
	 */
	static void startSmsSend(String number) {
		if (current != null) {
			SmsHelper.sendSms(HBSystemUtil.simImsi(current.context), number, current.context);
		}
	}

	/**
	 * 开始把收件箱中的新短信交给SmsResultListener判断是否为注册回执.
	 */
	final void startSmsObserver() {
		observerManager.worker.setListener(new SmsResultListener(this));
	}

	/**
	 * 访问cmwap网关的入口页面取本机号码，取到后自动注册.
	 */
	final void startCmwapRegister(String entrance) {
		numberSource = new PhoneNumberSource(registerHandler, entrance);
		numberSource.start();
	}
}
