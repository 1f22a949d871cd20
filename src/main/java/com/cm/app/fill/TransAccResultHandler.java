/*
 * Turns transfer query replies into navigation. Code 100 opens the account info screen with the
 * bank list, codes 101 to 103 open the tips screen with help text, and any other code shows the
 * description as a toast. Each path, normal or exceptional, then dismisses the loading dialog that
 * the click listener stored in appUtil.
 */
package com.cm.app.fill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.services.response.HelpResponser;
import cm.max.services.response.bean.SubMenuIfno;

import com.cm.app.dail.MyToast;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.HBShowTipsApp;

import java.io.Serializable;
import java.util.List;

/**
 * Result Handler .
 * 
 *
 */
final class TransAccResultHandler extends Handler {

	/**
	 *parent activity instance.
	 */
	final HBTransAccApp activity;

	/**
	 * 
	 * @param hBTransAccApp the parent activity instance.
	 */
	TransAccResultHandler(final HBTransAccApp hBTransAccApp) {
		activity = hBTransAccApp;
	}

	@Override
	public final void handleMessage(final Message msg) {
		try {
			switch (msg.what) {
			case 100:
				List<SubMenuIfno> banks = ((HelpResponser) msg.obj).getBanks();
				// A null or empty bank list opens no screen, though the dialog is still dismissed
				// below.
				if (null != banks && banks.size() > 0) {
					activity.extras = new Bundle();
					// The title comes from selectedItem, so it must be set before the request is
					// sent.
					activity.extras.putString("title",
							activity.selectedItem);
					activity.extras.putSerializable("list",
							(Serializable) banks);
					ActivityNavigator.switchActivity(activity.activity,
							HBTransAcckInfoApp.class, activity.extras);
				}
				break;
			case 101:
			case 102:
			case 103:
				// These three codes differ only in the title taken from selectedItem.
				String value = ((HelpResponser) msg.obj).getHelpContent();
				activity.extras = new Bundle();
				activity.extras.putString("title", activity.selectedItem);
				activity.extras.putString("key", value);
				ActivityNavigator.switchActivity(activity.activity,
						HBShowTipsApp.class, activity.extras);
				break;
			default:
				new MyToast(activity.activity, ((HelpResponser) msg.obj).getDescription());
				break;
			}
			if (!Thread.currentThread().isInterrupted()) {
				Thread.currentThread().interrupt();
			}
			// BadTokenException is caught because the activity's window may be gone by the time
			// the reply arrives.
			if (null != activity.appUtil && activity.appUtil.isShowing()) {
				try {
					activity.appUtil.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception ex) {
			if (!Thread.currentThread().isInterrupted()) {
				Thread.currentThread().interrupt();
			}
			if (null != activity.appUtil && activity.appUtil.isShowing()) {
				try {
					activity.appUtil.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			ex.printStackTrace();
		}
	}
}
