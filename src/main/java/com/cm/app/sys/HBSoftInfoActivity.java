/*
 * Software info list with four rows: thanks, check update, help and about. titles, icons and
 * descriptions are parallel arrays read by position in SoftInfoAdapter. checkNewVersion compares
 * the server's newest version with the local one through AppUtils.versionToInt. When the server's
 * is higher it opens HBSysSoftUpdateApp with the server data as extras; otherwise it shows a
 * toast. It runs either straight from the item listener when server info is cached, or from
 * SoftInfoHandler after a background query. Those classes share handler, loadingDialog and app.
 */
package com.cm.app.sys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.QueryServerInfo;

import com.cm.app.HBLog;
import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.AppUtils;

public class HBSoftInfoActivity extends Activity {

	MaxApplication app;
	/**
	 * SoftInfoItemClickListener routes clicks by these exact strings, so the text there must
	 * change along with these.
	 */
	private final String thankTitle = "感谢名单";
	private final String upgradeTitle = "检查更新";
	private final String helpTitle = "帮助说明";
	private final String aboutTitle = "关于";

	String[] titles = new String[] { thankTitle, upgradeTitle, helpTitle,
			aboutTitle };
	/**
	 * Icons follow the order of titles.
	 */
	int[] icons = new int[] { R.drawable.softinfo_icon_thank,
			R.drawable.softinfo_icon_upgrade, R.drawable.softinfo_icon_help,
			R.drawable.softinfo_icon_about };
	Handler handler = new SoftInfoHandler(this);

	/**
	 * 有新版本时打开更新页面，否则提示已是最新版本
	 */
	static void checkNewVersion(HBSoftInfoActivity activity) {
		// Needs app to be set in onCreate and server info to be present; both callers ensure the
		// info is non-null first.
		QueryServerInfo queryServerInfo = activity.app.getQueryServerInfo();
		int newVersion = AppUtils.versionToInt(queryServerInfo.GetNewestVersion());
		int oldVersion = AppUtils.versionToInt(HBSystemInfo.getVersion());

		HBLog.i("newVersion==>"+newVersion+"==="+queryServerInfo.GetNewestVersion()+" || oldVersion==>"+oldVersion);

		// Equal versions count as up to date and give the toast.
		if (newVersion > oldVersion) {// 有新版本
			Bundle bundle = new Bundle();
			// These extra keys must match the names read in HBSysSoftUpdateApp.onCreate.
			bundle.putString("key", queryServerInfo.GetUpdateInfo());
			bundle.putString("new_version",
					"" + queryServerInfo.GetNewestVersion());
			bundle.putString("pinfo", queryServerInfo.GetPInfo());
			bundle.putString("url",
					queryServerInfo.GetDownloadUrl());
			bundle.putString("describ",
					queryServerInfo.GetErrorDescription(0));
			bundle.putBoolean("remain", true);
			Intent intent = new Intent(activity,
					HBSysSoftUpdateApp.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else {
			new MyToast(activity, "当前版本已经是最新版本");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.make_calls);
		//设置皮肤
		SkinManager.applyTitleBarSkin(this);
		this.app = (MaxApplication) getApplication();
		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText("软件信息");
		findViewById(R.id.btn_left).setOnClickListener(new SoftInfoBackListener(this));
		// Built before the adapter is created, so getView finds all four entries, in title order.
		descriptions = new String[] {
				"已经反馈如被采纳将获得话费奖励",
				getVersion(),
				"帮助说明相关文档，请仔细阅读",
				"(产品QQ群:" + getString(R.string.qq_group) + ")" };
		adapter = new SoftInfoAdapter(this);
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
	}

	/**
	 * When server info is present and its newest version is higher than the local one, returns an
	 * update hint with the formatted server version. Otherwise it returns the current version from
	 * the string resource.
	 */
	private String getVersion() {
		String version = "";
		QueryServerInfo queryServerInfo = MaxApplication.getInstance().getQueryServerInfo();
		if (queryServerInfo != null) {

			String version_server = AppUtils.formatVersion(queryServerInfo
					.GetNewestVersion());
			version = getString(R.string.version);
			QueryServerInfo newestInfo = MaxApplication.getInstance().getQueryServerInfo();
			if (newestInfo != null) {
				if (AppUtils.versionToInt(newestInfo.GetNewestVersion()) > AppUtils
						.versionToInt(HBSystemInfo.getVersion())) {

					version = "可更新至最新版本:" + version_server;

				} else {
					version = "当前版本:" + version;
				}

			} else {
				version = "当前版本:" + version;
			}
		} else {
			version = "当前版本:" + getString(R.string.version);
		}
		return version;
	}

	private SoftInfoAdapter adapter;
	/**
	 * 描述
	 */
	String[] descriptions;

	AppDialog loadingDialog;

}
