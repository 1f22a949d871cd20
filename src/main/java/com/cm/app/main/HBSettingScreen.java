/*
 * Builds the "更多" settings screen: onCreate inflates four titled sections from the label arrays,
 * and addSection turns each label into a clickable row with an optional badge icon and side text.
 * The update badge and text come from the server info held by MaxApplication, compared by
 * isUpdateAvailable. launchGameApp and launchSocialApp start other packages by explicit component
 * and fall back to a confirm dialog routed through dialogHandler. checkForUpdate opens
 * HBSysSoftUpdateApp only when the server version is newer. onResume copies the main screen's
 * push-SMS indicator into any row tagged "pushSms".
 */
package com.cm.app.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;
import cm.max.http.NetworkUtil;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.QueryServerInfo;

import com.cm.app.HBLog;
import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.sys.HBSysSoftUpdateApp;
import com.cm.app.sys.UpdateDownloader;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.AppUtils;
import com.cm.app.util.DialogFactory;

/**
 * 更多设置
 */
public class HBSettingScreen extends Activity
{
	/**
	 * Set to this activity in onCreate; the launch and dialog methods use it, so they must not run
	 * before onCreate.
	 */
	Context context;
	MaxApplication app;
	protected UpdateDownloader sysHelper;
	Bundle updateBundle;
	/**
	 * Holds the most recent confirm dialog created by either launch method; each new dialog
	 * replaces the reference.
	 */
	AppDialog dialog;

	/**
	 * Container found in onCreate; every addSection call appends one section to it, so addSection
	 * must follow that lookup.
	 */
	private LinearLayout contentLayout;// 内容模块;

	private final String labelSaveMoney = "省钱助手";
	private final String labelRecharge = "充值升级";
	private final String labelCheckIn = "天天签到";
	private final String labelDownloads = "精品下载";
	private final String labelInvite = "邀请好友";
	private final String labelMember = "会员中心";
	private final String labelBalance = "查询余额";
	private final String labelRechargeOthers = "代人充值";
	private final String labelSettings = "设置中心";
	private final String labelMeetFriends = "巧遇交友";
	private final String labelGames = "叮当游戏";
	private final String labelMall = "淘宝商城";
	private final String labelMoreApps = "更多应用";
	private final String labelEarnCredit = "抢赚话费";
	private final String labelThanks = "感谢名单";
	private final String labelCheckUpdate = "检查更新";
	private final String labelHelp = "帮助说明";
	private final String labelAbout = "关于";

	/**
	 * Each array is one section's rows in display order; a label that matches no branch in
	 * addSection gets no badge and no side text.
	 */
	private String[] firstSection = new String[]
	{ labelEarnCredit, labelSaveMoney, labelRecharge };
	private String[] secondSection = new String[]
	{ labelMember, labelBalance, labelRechargeOthers, labelSettings };
	private String[] thirdSection = new String[]
	{ labelMoreApps };
	private String[] fourthSection = new String[]
	{ labelThanks, labelCheckUpdate, labelHelp, labelAbout };
	/**
	 * One listener instance is shared by every row; rows differ only by the label set as their
	 * tag.
	 */
	private View.OnClickListener itemClickListener = new ItemClickListener(this);

	/**
	 * Maps a badge code to a drawable: 1 hot, 2 recommend, 3 new; 0 and any other code give 0,
	 * which addSection's "> 0" test treats as no icon.
	 */
	private static int iconForBadge(int badge)
	{
		int result = 0;

		switch (badge)
		{
		case 1:
			result = R.drawable.i_hot;
			break;
		case 2:
			result = R.drawable.i_recommend;
			break;
		case 3:
			result = R.drawable.update_new;
			break;
		case 0:
		default:
			break;
		}

		return result;
	}

	private void addSection(String title, String[] names)
	{
		// Inflated with a null parent, so the section gets no layout params from contentLayout
		// until it is added at the end.
		LinearLayout sectionLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hbsettings_part, null);
		TextView titleTV = (TextView) sectionLayout.findViewById(R.id.part_name);
		titleTV.setText(title);

		for (int index = 0; index < names.length; ++index)
		{
			String name = names[index];
			String key = names[index];

			// Only a drawable id from iconForBadge can be above zero; -1 and 0 both leave the
			// small icon hidden.
			int badgeIcon;
			if (key.equals(labelMeetFriends) || key.equals(labelGames) || key.equals(labelMall))
			{
				badgeIcon = iconForBadge(2);
			}
			else if (key.equals(labelRecharge))
			{
				badgeIcon = iconForBadge(1);
			}
			else if (key.equals(labelDownloads) || key.equals(labelMember))
			{
				badgeIcon = iconForBadge(3);
			}
			else if (key.equals("检查更新"))
			{
				if (isUpdateAvailable())
				{
					badgeIcon = iconForBadge(3);
				}
				else
				{
					badgeIcon = -1;
				}
			}
			else if (key.equals(labelCheckIn))
			{
				badgeIcon = iconForBadge(3);
			}
			else if (key.equals(labelEarnCredit))
			{
				badgeIcon = iconForBadge(3);
			}
			else
			{
				badgeIcon = -1;
			}

			// The first row of each section hides its separator line so the section does not start
			// with a divider.
			boolean bline = index == 0;

			LinearLayout partItemLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hbsettings_item,
					null);

			View lineView = partItemLayout.findViewById(R.id.item_line);
			TextView nameTV = (TextView) partItemLayout.findViewById(R.id.item_title);
			TextView valuestv = (TextView) partItemLayout.findViewById(R.id.item_values);
			TextView pushSms = (TextView) partItemLayout.findViewById(R.id.push_sms);
			ImageView smallIconIV = (ImageView) partItemLayout.findViewById(R.id.item_small_icon);
			ImageView arrowIV = (ImageView) partItemLayout.findViewById(R.id.item_arrow);

			nameTV.setText(name);
			// The About row alone shows the QQ group number from resources in its value text.
			if (name.equals("关于"))
			{
				valuestv.setText("(产品QQ群:" + context.getString(R.string.qq_group) + ")");
				valuestv.setVisibility(View.VISIBLE);
			}
			arrowIV.setVisibility(View.VISIBLE);

			if (badgeIcon > 0)
			{
				smallIconIV.setVisibility(View.VISIBLE);
				smallIconIV.setImageResource(badgeIcon);
			}
			else if (badgeIcon == -2)
			{
				pushSms.setTag("pushSms");
			}

			if (bline == true)
			{
				lineView.setVisibility(View.GONE);
			}

			// Stays empty for labels with no description, such as 感谢名单, and then the value view is
			// left in its default visibility.
			String sideinfo = "";

			if (name != null && !"".equals(name))
			{
				if ("省钱助手".equals(name))
				{
					sideinfo = "分析话费支出，帮您节约开支";
				}
				else if ("充值升级".equals(name))
				{
					sideinfo = "充值为VIP会员，充得多送更多";
				}
				else if ("会员中心".equals(name))
				{
					sideinfo = "贵宾会员专享特权服务";
				}
				else if ("精品下载".equals(name))
				{
					sideinfo = "安装精品软游即送话费";
				}
				else if ("邀请好友".equals(name))
				{
					sideinfo = "邀请好友注册越多送更多";
				}
				else if ("巧遇交友".equals(name))
				{
					sideinfo = "让陌生人不再陌生";
				}
				else if ("检查更新".equals(name))
				{
					// The displayed current version comes from R.string.version, while
					// isUpdateAvailable compares against HBSystemInfo.getVersion(). With no server
					// info, the row falls back to showing the current version.
					QueryServerInfo serverInfo = app.getQueryServerInfo();
					if (serverInfo != null)
					{

						String version = AppUtils.formatVersion(serverInfo.GetNewestVersion());
						String curVersion = getString(R.string.version);

						if (isUpdateAvailable())
						{
							sideinfo = "可更新至最新版本:" + version;
						}
						else
						{
							sideinfo = "当前版本:" + curVersion;
						}
					}
					else
					{
						sideinfo = "当前版本:" + getString(R.string.version);
					}
				}
				else if ("天天签到".equals(name))
				{
					sideinfo = "连续签到领取奖励话费";
				}
			}

			if (!sideinfo.equals(""))
			{
				TextView headerInfoTV = (TextView) partItemLayout.findViewById(R.id.item_value);
				headerInfoTV.setVisibility(View.VISIBLE);
				headerInfoTV.setText(sideinfo);
			}

			// The row's tag is its visible label; the shared click listener receives this view.
			partItemLayout.setTag(name);
			partItemLayout.setOnClickListener(this.itemClickListener);
			sectionLayout.addView(partItemLayout);
		}

		// Added after all rows are built, so each section appears complete and in the order of the
		// onCreate calls.
		contentLayout.addView(sectionLayout);
	}

	/**
	 * Returns false when no server info has been fetched yet. Otherwise it compares the integer
	 * forms of the newest and installed versions, so an equal version is not an update.
	 */
	private boolean isUpdateAvailable()
	{
		QueryServerInfo serverInfo = app.getQueryServerInfo();
		if (serverInfo != null)
		{
			int newVersion = AppUtils.versionToInt(serverInfo.GetNewestVersion());
			int curVersion = AppUtils.versionToInt(HBSystemInfo.getVersion());
			return newVersion > curVersion;
		}
		return false;
	}

	/**
	 * 启动游戏应用，未安装时提示安装或设置网络
	 */
	void launchGameApp()
	{
		// Targets an explicit component in another package. If that activity cannot be started,
		// the exception path below shows a dialog instead of crashing.
		try
		{
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.dingdang", "com.dingdang.ActWelcome"));
			Bundle bundle = new Bundle();
			bundle.putString("ACCOUNT", HBSystemInfo.getAccount(getApplicationContext()));
			bundle.putString("PASSWORD", HBSystemInfo.getPassWord(getApplicationContext()));
			intent.putExtras(bundle);
			intent.setAction("Intent.show.max.main.shopping");
			((Activity) context).startActivity(intent);
		}
		catch (Exception e)
		{
			// A network type of 0 selects the network-settings prompt. Otherwise the install
			// prompt is shown, and the trailing ints passed to DialogFactory differ between the
			// two dialogs.
			if (NetworkUtil.getNetworkType(context) == 0)
			{
				dialog = DialogFactory.showConfirmDialog(context, dialogHandler, "温馨提示",
						"您的手机目前尚未连接网络,是否进行网络设置", null, null, 6, 7);
			}
			else
			{
				dialog = DialogFactory.showConfirmDialog(context, dialogHandler,
						context.getResources().getString(R.string.progress_title),
						"尊敬的用户，目前您还未安装叮当游戏，请问是否安装?",
						context.getResources().getString(R.string.dialog_ok),
						context.getResources().getString(R.string.dialog_cancel), 4, 5);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 启动交友应用，未安装时提示安装或设置网络
	 */
	void launchSocialApp()
	{
		// Same pattern as launchGameApp, but it also passes the user's phone and FLAG 1. The
		// install prompt passes 3 instead of 4 as its first trailing int.
		try
		{
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.handbb.sns.app", "com.handbb.sns.app.HBMain"));
			Bundle bundle = new Bundle();
			bundle.putString("ACCOUNT", HBSystemInfo.getAccount(getApplicationContext()));
			bundle.putString("PASSWORD", HBSystemInfo.getPassWord(getApplicationContext()));
			bundle.putString("USERPHONE", HBSystemInfo.getUserPhone(getApplicationContext()));
			bundle.putInt("FLAG", 1);
			intent.putExtras(bundle);
			intent.setAction("Intent.show.max.main.shopping");
			((Activity) context).startActivity(intent);
		}
		catch (Exception e)
		{
			// The no-network dialog here passes the same arguments as in launchGameApp; only the
			// install prompt differs.
			if (NetworkUtil.getNetworkType(context) == 0)
			{
				dialog = DialogFactory.showConfirmDialog(context, dialogHandler, "温馨提示",
						"您的手机目前尚未连接网络,是否进行网络设置", null, null, 6, 7);
			}
			else
			{
				dialog = DialogFactory.showConfirmDialog(context, dialogHandler,
						context.getResources().getString(R.string.progress_title),
						"尊敬的用户，目前您还未安装巧遇交友，请问是否安装?",
						context.getResources().getString(R.string.dialog_ok),
						context.getResources().getString(R.string.dialog_cancel), 3, 5);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 检查更新，有新版本时打开升级界面
	 */
	void checkForUpdate()
	{
		// Dereferences the server info without a null test, unlike isUpdateAvailable.
		QueryServerInfo serverInfo = app.getQueryServerInfo();
		int newVersion = AppUtils.versionToInt(serverInfo.GetNewestVersion());
		int curVersion = AppUtils.versionToInt(HBSystemInfo.getVersion());
		HBLog.i("newVersion==>" + newVersion + "===" + serverInfo.GetNewestVersion() + " || oldVersion==>"
				+ curVersion);
		if (newVersion > curVersion)
		{
			// The bundle carries update text, version, package info, download URL and the first
			// error description to HBSysSoftUpdateApp, with "remain" set true.
			updateBundle = new Bundle();
			updateBundle.putString("key", serverInfo.GetUpdateInfo());
			updateBundle.putString("new_version", "" + serverInfo.GetNewestVersion());
			updateBundle.putString("pinfo", serverInfo.GetPInfo());
			updateBundle.putString("url", serverInfo.GetDownloadUrl());
			updateBundle.putString("describ", serverInfo.GetErrorDescription(0));
			updateBundle.putBoolean("remain", true);
			Intent intent = new Intent(context, HBSysSoftUpdateApp.class);
			intent.putExtras(updateBundle);
			startActivity(intent);
		}
		else
		{
			// Reached also when the versions are equal.
			new MyToast(context, "当前版本已经是最新版本");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Both window changes come before setContentView; requesting a window feature after
		// content is set throws on Android.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_module_layout);

		context = this;
		app = (MaxApplication) getApplication();
		contentLayout = (LinearLayout) findViewById(R.id.more_content);
		((TextView) findViewById(R.id.tv_title)).setText("更多");

		// The left title-bar area is hidden and the right area shows the "more" button with its
		// own listener.
		findViewById(R.id.title_bar_left_layout).setVisibility(View.GONE);
		findViewById(R.id.title_bar_right_layout).setVisibility(View.VISIBLE);

		ImageView btnMore = (ImageView) findViewById(R.id.btn_right);
		btnMore.setBackgroundResource(R.drawable.more_settings_selector);
		btnMore.setOnClickListener(new MoreButtonListener(this));

		// Section order on screen follows these calls.
		addSection("省钱助手", firstSection);
		addSection("帐户管理", secondSection);
		addSection("应用中心", thirdSection);
		addSection("软件信息", fourthSection);

		// The button with id more_exit gets the listener named ClearCacheListener.
		Button btnExit = (Button) findViewById(R.id.more_exit);
		btnExit.setOnClickListener(new ClearCacheListener(this));

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, so skin changes made elsewhere take effect when the user returns.
		SkinManager.applyTitleBarSkin(this);
		// Reads the main screen's bottom-bar view each time. This assumes the application still
		// holds a main screen with that bar.
		TextView tv = app.getMainScreen().bottomBar.pushSmsView;

		// Returns null unless some row carries the "pushSms" tag, in which case nothing is
		// mirrored.
		TextView info = (TextView) contentLayout.findViewWithTag("pushSms");
		if (info != null)
		{
			// The row copies both the visibility and the text of the bottom-bar indicator, so the
			// two stay in step after each resume.
			if (tv.getVisibility() == View.VISIBLE)
			{
				info.setVisibility(View.VISIBLE);
				info.setText(tv.getText());
			}
			else
			{
				info.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Passed to every confirm dialog from the launch methods; it is created with this activity as
	 * its argument.
	 */
	Handler dialogHandler = new DialogHandler(this);
}
