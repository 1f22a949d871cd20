/*
 * Starts an external shopping app by explicit component and passes the account, the password and
 * the two shopping server domains as extras. If the launch throws, it shows a confirm dialog whose
 * codes go to ShoppingLauncherHandler: 101/102 offer network settings when there is no network,
 * and 100/0 otherwise offer to install the app. The dialog and apkDownloader fields are
 * package-visible so that the handler can close the dialog and keep the downloader.
 */
package com.cm.app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cm.max.http.NetworkUtil;
import cm.max.db.conf.HBSystemInfo;

import com.cm.app.R;
import com.cm.app.sys.UpdateDownloader;

/**
 * 拨号大师购物应用管理
 */
public final class ShoppingLauncher {

	// 上下文对象
	Context context;

	// 进度对话框
	AppDialog dialog;

	// apk下载工具
	UpdateDownloader apkDownloader;

	/**
	 * Each launcher has its own handler bound to it, and the confirm dialogs post their button
	 * codes to this handler.
	 */
	private Handler handler = new ShoppingLauncherHandler(this);

	public ShoppingLauncher(Context context) {
		this.context = context;
	}

	/**
	 * 启动拨号大师购物应用
	 * 启动失败时，未联网则提示网络设置，否则提示安装
	 */
	public final void launchShoppingApp() {

		try {

			// 调用拨号大师购物应用
			Intent intent = new Intent();
			ComponentName cn = new ComponentName("com.shopping.app", "com.shopping.app.HBShopMainScreen");
			intent.setComponent(cn);

			Bundle b = new Bundle();

			b.putString("SID", HBSystemInfo.getAccount(context.getApplicationContext()));
			b.putString("SPASS", HBSystemInfo.getPassWord(context.getApplicationContext()));

			b.putString("SMDOMAIN", HBSystemInfo.getShopping_master_domain());
			b.putString("SMPORT", "");

			b.putString("SSDOMAIN", HBSystemInfo.getShopping_slaver_domain());
			b.putString("SSPORT", "");

			intent.putExtras(b);
			// context must be an Activity. Any exception, such as a failed cast or a component
			// that is not installed, falls into the catch below.
			intent.setAction("Intent.show.max.main.shopping");
			((Activity) context).startActivity(intent);

		} catch (Exception e) {

			// A network type of 0 is treated here as having no connection.
			if (NetworkUtil.getNetworkType(context) == 0) {

				this.dialog = DialogFactory.showConfirmDialog(
						context, handler,
						"温馨提示",
						"您的手机目前尚未连接网络,是否进行网络设置",
						null, null,
						101, 102);

			} else {

				// 没有安装购物应用，提示安装
				this.dialog = DialogFactory.showConfirmDialog(
						context, handler,
						context.getResources().getString(R.string.progress_title),
						"尊敬的用户，目前您还未安装拨号大师购物，请问是否安装?",
						context.getResources().getString(R.string.dialog_ok),
						context.getResources().getString(R.string.dialog_cancel),
						100, 0);

				e.printStackTrace();

			}

		}
	}

}
