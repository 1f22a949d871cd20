/*
 * Opens web content either in this app's own web view or in a separate browser app, falling back
 * to the system browser. launchBrowser first scans the installed packages for a non-system package
 * of the expected name whose signature matches this app, then hands it the url, the stored account
 * and password and two domains as intent extras. Otherwise an empty url raises an install prompt
 * and any other url goes to an ACTION_VIEW intent, and the same fallback runs when the launch
 * throws.
 */
package com.cm.app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.R;
import com.cm.app.sys.HBInnerWebView;
import com.cm.app.sys.UpdateDownloader;

import java.util.List;

/**
 * 拨号大师浏览器管理
 */
public final class BrowserLauncher {

	// 上下文对象
	Context context;

	// 进度对话框
	AppDialog progressDialog;

	// apk下载工具
	UpdateDownloader apkDownloader;

	/**
	 * The handler keeps a reference to this launcher, so results from the confirm dialog come back
	 * to this object.
	 */
	private Handler handler = new BrowserLauncherHandler(this);

	public BrowserLauncher(Context context) {
		this.context = context;
	}

	private static boolean isBrowserInstalled(Context context) {

		boolean bFlag = false;
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		// The scan stops at the first match, so the result is true only if a matching package
		// appears before any exception.
		for (int i = 0; i < packages.size(); i++) {

			try {
				PackageInfo packageInfo = (PackageInfo) packages.get(i);
				// FLAG_SYSTEM is a single bit, so the masked value is 0 for user-installed apps
				// and positive for system apps, which are skipped.
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					// customs applications; the browser is taken only when it is signed as this app
					// is, since it is handed the account and password
					if (packageInfo.applicationInfo.packageName.equals("com.hb.browser.app.main")
							&& context.getPackageManager().checkSignatures(context.getPackageName(),
									packageInfo.packageName) == PackageManager.SIGNATURE_MATCH) {
						bFlag = true;
						break;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception ends the whole scan, and the method reports false unless a match
				// was already found.
				break;
			}
		}

		return bFlag;

	}

	/**
	 * 调用网络浏览器，显示web内容
	 * 仅用于在客户端内页显示网页
	 * 
	 * @param title 网页标题
	 * @param url 网页资源路径
	 */
	public final void openInnerWebView(String title, String url) {

		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		// The title and url reach the inner web view only through these two extras, so the keys
		// must match what that activity reads.
		intent.setClass(context, HBInnerWebView.class);
		context.startActivity(intent);

	}

	/**
	 * 启动拨号大师浏览器
	 * 如果没有安装浏览器则调用Android默认浏览器打开链接，链接为空时提示安装
	 * 
	 * @param url 要打开的链接
	 * 
	 * @return 启动是否成功(true : 成功; false : 失败)
	 */
	public final boolean launchBrowser(String url) {

		boolean returnValue = false;
		try {

			if (isBrowserInstalled(context)) {

				// 调用拨号大师浏览器
				Intent intent = new Intent();
				ComponentName cn = new ComponentName("com.hb.browser.app.main", "com.hb.browser.app.main.HBWelcome");
				intent.setComponent(cn);

				Bundle b = new Bundle();

				// Concatenating with an empty string turns a null url into the text null instead
				// of leaving the extra unset.
				b.putString("url", url + "");
				b.putString("SID", HBSystemInfo.getAccount(context.getApplicationContext()) + "");
				b.putString("SPASS", HBSystemInfo.getPassWord(context.getApplicationContext()) + "");

				b.putString("SMDOMAIN", HBSystemInfo.getBrowser_master_domain() + "");
				b.putString("SMPORT", "");

				b.putString("SSDOMAIN", HBSystemInfo.getBrowser_slaver_domain() + "");
				b.putString("SSPORT", "");

				intent.putExtras(b);
				intent.setAction("Intent.show.max.main.browser");
				((Activity) context).startActivity(intent);

			} else {

				// Only an exactly empty url leads to the install prompt; its answer arrives
				// through the handler.
				if ("".equals(url)) {

					progressDialog = DialogFactory.showConfirmDialog(
							context, handler,
							context.getResources().getString(R.string.progress_title),
							"尊敬的用户，目前您还未安装拨号大师浏览器，请问是否安装?",
							context.getResources().getString(R.string.dialog_ok),
							context.getResources().getString(R.string.dialog_cancel),
							100, 0);

				} else {

					// 调用Android默认浏览器打开链接
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					((Activity) context).startActivity(intent);

				}

			}

			// Reached only if no step above threw, so showing the prompt also counts as success.
			returnValue = true;

		} catch (Exception e) {

			// When launching throws, the same empty-url check picks between the prompt and the
			// system browser.
			if ("".equals(url)) {

				progressDialog = DialogFactory.showConfirmDialog(
						context, handler,
						context.getResources().getString(R.string.progress_title),
						"尊敬的用户，目前您还未安装拨号大师浏览器，请问是否安装?",
						context.getResources().getString(R.string.dialog_ok),
						context.getResources().getString(R.string.dialog_cancel),
						100, 0);

			} else {

				// 调用Android默认浏览器打开链接
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				((Activity) context).startActivity(intent);

			}

			e.printStackTrace();

		}
		return returnValue;
	}

}
