/*
 * Handles a choice in the share dialog. Item 0 or 1 opens one of two share pages in the in-app web
 * view, each with the current account as the ref parameter. Any other index does nothing, and the
 * activity is reached through the item listener's adapter.
 */
package com.cm.app.sys;

import android.content.DialogInterface;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.util.BrowserLauncher;

final class ShareDialogClickListener implements DialogInterface.OnClickListener {
	final DiscountItemClickListener item;
	ShareDialogClickListener(DiscountItemClickListener item) {
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			
			BrowserLauncher launcher = new BrowserLauncher(item.adapter.activity);
			
			launcher.openInnerWebView(
					"分享有礼",
					"http://test.app-service.example/recb.php?ref="
							+ HBSystemInfo.getAccount(item.adapter.activity
									.getApplicationContext()));
			break;
		case 1:
			BrowserLauncher launcher2 = new BrowserLauncher(item.adapter.activity);
			launcher2.openInnerWebView(
					"分享有礼",
					"http://test.app-service.example/reca.php?ref="
							+ HBSystemInfo.getAccount(item.adapter.activity
									.getApplicationContext()));

			break;
		}
	}
}
