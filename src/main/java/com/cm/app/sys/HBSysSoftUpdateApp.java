/*
 * Update screen that shows the current version, the new version and the update notes from the
 * extras that checkNewVersion puts in. Pressing the right text button downloads the given url. The
 * back and download buttons share one SoftUpdateClickListener, which reads downloader, url and
 * remain from here. Each resume asks the downloader to delete its downloaded file.
 */
package com.cm.app.sys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.HBSetLinearBackColor;
import com.cm.app.tools.SkinManager;

/**
 * 软件升级
 * 
 */
public class HBSysSoftUpdateApp extends Activity {

	private TextView updateInfoView;

	private TextView newInfoView;
	private LinearLayout infoLayout;

	/**
	 * 按钮
	 */
	private Button updateButton;

	/**
	 * 关闭
	 */
	private ImageView backButton;

	UpdateDownloader downloader;

	private Context context;

	String url = "";

	boolean remain;

	private View.OnClickListener clickListener;

	public HBSysSoftUpdateApp() {
		this.clickListener = new SoftUpdateClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_softupdate);
		// 设置皮肤
		SkinManager.applyTitleBarSkin(this);

		context = this;

		// An exception anywhere in setup is printed and the rest of the setup is skipped.
		try {
			HBSetLinearBackColor.setLinearBackColor(
					(LinearLayout) findViewById(R.id.back), 85);
			HBSetLinearBackColor.setLinearBackColor(
					(LinearLayout) findViewById(R.id.linear_info), 85);
			downloader = new UpdateDownloader(context);
			Bundle b = this.getIntent().getExtras();

			updateInfoView = (TextView) findViewById(R.id.updateinfo);

			newInfoView = (TextView) findViewById(R.id.new_info);

			infoLayout = (LinearLayout) findViewById(R.id.linear_info);

			updateButton = (Button) findViewById(R.id.btn_right_txt);

			updateButton.setVisibility(View.VISIBLE);

			backButton = (ImageView) findViewById(R.id.btn_left);

			// 标题
			((TextView) this.findViewById(R.id.tv_title)).setText("软件更新");

			updateButton.setOnClickListener(clickListener);

			backButton.setOnClickListener(clickListener);

			// 升级信息显示
			String str = "当前本版本："
					+ getString(R.string.version);
			str += "\n最新版本：";
			// 版本号较长时取第3到第5个字符，以点分隔
			String version = b.getString("new_version");
			// Strings longer than five characters keep only characters 2 to 4, joined by dots, so
			// "abcdef" becomes "c.d.e". Shorter ones are shown as they are.
			if (version.length() > 5) {
				char[] ch = version.toCharArray();
				version = ch[2] + "." + ch[3] + "." + ch[4];

			}
			str += version;
			// 软件功能
			String pInfo = "";
			// A missing pinfo extra throws here and lands in the catch below.
			if (!b.getString("pinfo").equals("")) {
				pInfo += "新版本功能介绍：";
				pInfo += b.getString("pinfo");
			}
			// 升级信息

			str += "\n" + b.getString("key");

			updateInfoView.setText(str);

			// With no feature text, the info panel is hidden.
			if (pInfo == null || pInfo.equals("")) {
				infoLayout.setVisibility(View.GONE);
			} else {
				// First turns the two-character text backslash-n into br, then real newline
				// characters, so both kinds become HTML line breaks.
				pInfo = pInfo.replaceAll("\\\\n", "<br>");
				pInfo = pInfo.replaceAll("\\n", "<br>");// 将\n换成新的换行
				newInfoView.setText(Html.fromHtml(pInfo));
			}

			// 下载Url
			url = b.getString("url");
			// remain stays false unless the extra is true.
			if (b.getBoolean("remain")) {
				remain = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Both branches close the screen; returning true marks the back key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (remain) {
				finish();
			} else {
				finish();
			}
			result = true;
		}
		return result;
	}// end onKeyDown

	@Override
	protected void onResume() {
		// Relies on downloader having been made in onCreate.
		downloader.deleteDownloadedFile();
		super.onResume();
	}
}
