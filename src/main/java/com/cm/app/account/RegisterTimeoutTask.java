/*
 * Timer task that posts 37 to the register handler only while MaxApplication's smsRegisterDone
 * flag is false, so a finished SMS registration gets no timeout notice.
 */
package com.cm.app.account;

import cm.max.project.im.MaxApplication;

import java.util.TimerTask;

final class RegisterTimeoutTask extends TimerTask {
	final UserRegisterApp registerApp;

	RegisterTimeoutTask(UserRegisterApp registerapp) {
		super();
		registerApp = registerapp;
	}

	@Override
	public final void run() {
		// 短信注册未完成时提示超时
		if (!MaxApplication.getInstance().smsRegisterDone) {
			registerApp.handler.sendEmptyMessage(37);
		}
	}

}
