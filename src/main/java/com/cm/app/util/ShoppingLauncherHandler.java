/*
 * Receives ShoppingLauncher's dialog button messages, and every case first dismisses the
 * launcher's dialog. After that, 100 downloads the shopping APK from the configured URL and 101
 * opens the wireless settings screen, while 102 and any other code only close the dialog. On an
 * exception it deletes the downloader's file, if a downloader exists, and dismisses the dialog.
 */
package com.cm.app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.sys.UpdateDownloader;

/**
 * 购物应用启动用handler
 */
final class ShoppingLauncherHandler extends Handler {

	// 发起启动的类
	final ShoppingLauncher launcher;

	ShoppingLauncherHandler(ShoppingLauncher owner) {
		this.launcher = owner;
	}

	@Override
	public final void handleMessage(Message msg) {

		try {

			switch (msg.what) {

				case 100:

					// 关闭进度对话框
					if (launcher.dialog != null &&
							launcher.dialog.isShowing()) {

						try {

							launcher.dialog.dismiss();

						} catch (WindowManager.BadTokenException bae) {

							bae.printStackTrace();

						}

					}

					// The download runs only when a non-empty URL is configured; otherwise
					// confirming just closes the dialog.
					if (HBSystemInfo.getShopping_apk_url() != null
							&& !HBSystemInfo.getShopping_apk_url().equals("")) {

						// 接收到确认安装拨号大师购物的信息
						// 下载拨号大师apk文件
						launcher.apkDownloader = new UpdateDownloader(launcher.context);
						// 开始下载apk
						launcher.apkDownloader.startDownload(HBSystemInfo.getShopping_apk_url());

					}

					break;

				case 101:

					// 关闭进度对话框
					if (launcher.dialog != null &&
							launcher.dialog.isShowing()) {

						try {

							launcher.dialog.dismiss();

						} catch (WindowManager.BadTokenException bae) {

							bae.printStackTrace();

						}

					}

					// Explicitly targets the platform settings app's wireless screen;
					// launcher.context must be an Activity for the cast below.
					Intent intent = new Intent("/");
					ComponentName cn = new ComponentName("com.android.settings",
							"com.android.settings.WirelessSettings");
					intent.setComponent(cn);
					intent.setAction("android.intent.action.VIEW");
					((Activity) launcher.context).startActivity(intent);

					break;

				case 102:

					// 关闭进度对话框
					if (launcher.dialog != null &&
							launcher.dialog.isShowing()) {

						try {

							launcher.dialog.dismiss();

						} catch (WindowManager.BadTokenException bae) {

							bae.printStackTrace();

						}

					}

					break;

				default:

					// 关闭进度对话框
					if (launcher.dialog != null &&
							launcher.dialog.isShowing()) {

						try {

							launcher.dialog.dismiss();

						} catch (WindowManager.BadTokenException bae) {

							bae.printStackTrace();

						}

					}

					break;

			}

		} catch (Exception e) {

			e.printStackTrace();
			// A downloader created earlier has its file deleted whichever case threw.
			if (launcher.apkDownloader != null) {
				launcher.apkDownloader.deleteDownloadedFile();
			}

			// 关闭进度对话框
			if (launcher.dialog != null) {

				launcher.dialog.dismiss();

			}

		}

	}

}
