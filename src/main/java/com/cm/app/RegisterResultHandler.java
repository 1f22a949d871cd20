/*
 * Handles registration replies for HBMain: code 4116 carries an AutoRegister, and code 4091 a
 * UserRegisterByImsi. On success it stores the returned account, and the password too when both
 * are non-null, then asks the main screen, if any, to re-check the account. On failure it only
 * logs; other codes are ignored.
 */
package com.cm.app;

import android.os.Handler;
import android.os.Message;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.AutoRegister;
import cm.max.webinterface.UserRegisterByImsi;

import com.cm.app.main.HBMainScreen;

/**
 * Built in HBMain's field initialiser with the no-argument constructor, so it binds to the looper
 * of the thread creating the activity.
 */
final class RegisterResultHandler extends Handler {
	final HBMain main;

	RegisterResultHandler(HBMain main) {
		super();
		this.main = main;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4116:
			HBLog.i("Auto register response coming");
			// A different object type under this code would fail the cast with ClassCastException.
			AutoRegister ar = (AutoRegister) message.obj;
			if (ar.isOperationSuccess()) {
				HBLog.i("TalkMain-------->", "Auto register success.");

				// An account is stored even without a password; the next block rewrites it along
				// with the password.
				if (ar.account_ != null)
				{
					HBSystemInfo.setAccount(main.getApplicationContext(),
							ar.account_);
				}

				if (ar.account_ != null && ar.pwd_ != null) {
					HBLog.i("TalkMain------->",
							"Auto register success. account is:  "
									+ ar.account_);
					HBSystemInfo
							.setAccount(main.getApplicationContext(),
									ar.account_);
					HBSystemInfo.setPassWord(main.getApplicationContext(),
							ar.pwd_);
				}

				// A null main screen skips the refresh; the values are stored regardless.
				HBMainScreen talk = main.app.getMainScreen();
				if (talk != null) {
					talk.checkAccountAndRefresh();
				}
			} else {
				HBLog.i("TalkMain------->", "Auto register failed. "
						+ ar.GetErrorDescription(ar.GetLastError()));
			}
			break;
		case 4091:
			HBLog.i("Imsi register response coming");
			UserRegisterByImsi ir = (UserRegisterByImsi) message.obj;
			if (ir.isOperationSuccess()) {
				HBLog.i("HBMain-------->", "Imsi register success.");

				if (ir.getAccount() != null)
				{
					HBSystemInfo.setAccount(main.getApplicationContext(),
							ir.getAccount());
				}

				if (ir.getAccount() != null && ir.getPassword() != null) {
					HBLog.i("HBMain------->",
							"Imsi register success. account is:  "
									+ ir.getAccount());
					HBSystemInfo.setAccount(main.getApplicationContext(),
							ir.getAccount());
					HBSystemInfo.setPassWord(main.getApplicationContext(),
							ir.getPassword());
				}

				HBMainScreen hbtalk = main.app.getMainScreen();
				if (hbtalk != null) {
					hbtalk.checkAccountAndRefresh();
				}
			} else {
				HBLog.i("HBMain------->", "Imsi register failed. "
						+ ir.GetErrorDescription(ir.GetLastError()));
			}
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
