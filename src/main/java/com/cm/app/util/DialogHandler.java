/*
 * Handles the button messages of PaidVersionManager's dialog: 10001 dismisses it and then calls
 * launchPayment, and 10002 only dismisses it. Other codes do nothing.
 */
package com.cm.app.util;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * 显示对话框的handler
 */
final class DialogHandler extends Handler {

	// 所在类
	final PaidVersionManager owner;

	DialogHandler(PaidVersionManager owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {

		AppDialog dialog = null;
		switch (msg.what) {

			case 10001:

				// 关闭对话框
				dialog = owner.dialog;
				// The isShowing check and the BadTokenException catch let dismissal fail quietly,
				// and payment still starts afterwards.
				if (dialog != null && dialog.isShowing()) {

					try {

						dialog.dismiss();

					} catch (WindowManager.BadTokenException bae) {

						bae.printStackTrace();

					}

				}

				// 启动付费流程
				owner.launchPayment();

				break;

			case 10002:

				// 关闭对话框
				dialog = owner.dialog;
				if (dialog != null && dialog.isShowing()) {

					try {

						dialog.dismiss();

					} catch (WindowManager.BadTokenException bae) {

						bae.printStackTrace();

					}

				}

				Object detector = owner.payDetector;
				String code = owner.activationCode;

				break;

		}

	}

}
