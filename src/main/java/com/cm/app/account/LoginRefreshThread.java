/*
 * Runs MaxApplication's post-login refresh on its own thread; run never reads the held login
 * activity.
 */
package com.cm.app.account;

import cm.max.project.im.MaxApplication;

final class LoginRefreshThread extends Thread {
	
	final UserLoginApp loginApp;
	
	LoginRefreshThread(UserLoginApp loginapp) {
		super();
		loginApp = loginapp;
	}

	@Override
	public final void run() {	
		super.run();
		MaxApplication.getInstance().refreshAfterLogin();
	}

}
