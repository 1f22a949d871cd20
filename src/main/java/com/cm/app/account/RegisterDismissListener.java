/*
 * Each time the dialog it is attached to is dismissed, posts 35 to the register handler, which
 * switches the screen to manual phone entry.
 */
package com.cm.app.account;

import android.content.DialogInterface;

final class RegisterDismissListener implements DialogInterface.OnDismissListener {

	final UserRegisterApp registerApp;

	RegisterDismissListener(UserRegisterApp registerapp) {
		registerApp = registerapp;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		registerApp.handler.sendEmptyMessage(35);
	}

}
