/*
 * Handles BrowserLauncher's dialog messages: on code 100 it creates the owner's apkDownloader and
 * starts downloading the browser APK from the configured URL, then for any code it dismisses the
 * owner's progress dialog. If anything throws, a partly downloaded file is deleted and the dialog
 * is still dismissed.
 */
package com.cm.app.util;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.sys.UpdateDownloader;

/**
 * 浏览器启动用handler
 */
final class BrowserLauncherHandler extends Handler {

	// 发起启动的类
	final BrowserLauncher owner;

	BrowserLauncherHandler(BrowserLauncher owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {

		try {

			switch (msg.what) {

				case 100:

					// The download starts only for a non-empty configured URL; otherwise code 100
					// only closes the dialog.
					if (HBSystemInfo.getBrowser_apk_url() != null
							&& !HBSystemInfo.getBrowser_apk_url().equals("")) {

						// 接收到确认安装拨号大师浏览器的信息
						// 下载拨号大师apk文件
						owner.apkDownloader = new UpdateDownloader(owner.context);
						// 开始下载apk
						owner.apkDownloader.startDownload(HBSystemInfo.getBrowser_apk_url());

					}

					break;


				default:

					break;

			}

			// 关闭进度对话框
			if (owner.progressDialog != null &&
					owner.progressDialog.isShowing()) {

				// dismiss can throw BadTokenException once the dialog's window token is no longer
				// valid, so it is caught here.
				try {

					owner.progressDialog.dismiss();

				} catch (WindowManager.BadTokenException bae) {

					bae.printStackTrace();

				}

			}

		} catch (Exception e) {

			e.printStackTrace();
			if (owner.apkDownloader != null) {
				owner.apkDownloader.deleteDownloadedFile();
			}

			// 关闭进度对话框
			if (owner.progressDialog != null &&
					owner.progressDialog.isShowing()) {

				try {

					owner.progressDialog.dismiss();

				} catch (WindowManager.BadTokenException bae) {

					bae.printStackTrace();

				}

			}

		}

	}

}
