/*
 * Shows the account's balance, bonus balance and VIP level, and prompts for phone binding if no
 * phone is stored. Each onResume resets the views to the "获取中" placeholder and starts a
 * QueryBalance thread with the SIM IMSI. That thread reports to QueryBalanceHandler, which is
 * bound to this Activity and fills in the package-visible views. levelNames holds six labels
 * indexed by toLevelIndex. Because the query runs in onResume, it repeats whenever the screen
 * returns to the foreground.
 */
package com.cm.app.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;
import cm.max.db.util.HBSystemUtil;
import cm.max.webinterface.QueryBalance;

import com.cm.app.R;
import com.cm.app.tools.HBSetLinearBackColor;
import com.cm.app.tools.SkinManager;

/**
 * 帐户余额查询Activity
 * 
 */
public class HBQueryBalance extends Activity {

	// 标题文本以及按钮
	private ImageView backButton; // 退出按钮

	// 按钮动作监听器
	private View.OnClickListener clickListener = new QueryBalanceMenuListener(this);

	/**
	 * Six entries with indices 0 to 5, matching the range toLevelIndex returns.
	 */
	String[] levelNames = { "体验用户", "普通用户", "黄金用户", "白金用户", "钻石用户", "皇冠用户" };

	Handler handler = new QueryBalanceHandler(this);

	TextView titleView;
	TextView accountView; // 用户帐号
	TextView moneyView; // 用户金额
	TextView percentView; // 赠送余额
	TextView levelView; // VIP等级
	TextView explainView; // VIP等级说明
	TextView favourView; // 优惠信息
	TextView feedbackView; // 意见反馈

	Button fillExplainButton; // 立即充值按钮

	// 把等级值限制在 levelNames 的下标范围内
	static int toLevelIndex(int level) {
		if (level < 0) {
			level = 0;
		} else if (level >= 0 && level <= 1) {
			level = 1;
		} else if (level <= 1 || level > 5) {
			if (level > 5) {
				level = 5;
			} else {
				level = 0;
			}
		}
		return level;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acc_query);
		
		SkinManager.applyTitleBarSkin(this);
		

		HBSetLinearBackColor.setLinearBackColor(
				(LinearLayout) findViewById(R.id.back), 85);

		HBSetLinearBackColor.setLinearBackColor(
				(LinearLayout) findViewById(R.id.activity_layout), 85);

		titleView = (TextView) this.findViewById(R.id.tv_title);
		backButton = (ImageView) this.findViewById(R.id.btn_left);
		accountView = (TextView) this.findViewById(R.id.account);
		moneyView = (TextView) this.findViewById(R.id.money);
		percentView = (TextView) this.findViewById(R.id.persent);
		explainView = (TextView) this.findViewById(R.id.explain);
		favourView = (TextView) this.findViewById(R.id.favour_info);
		feedbackView = (TextView) this.findViewById(R.id.feend_back);

		// 立即充值
		fillExplainButton = (Button) this.findViewById(R.id.fill_explain_btn);
		levelView = (TextView) this.findViewById(R.id.level);

		backButton.setOnClickListener(clickListener);
		fillExplainButton.setOnClickListener(clickListener);
		explainView.setOnClickListener(clickListener);// VIP等级说明

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		LinearLayout bottomLayout = (LinearLayout)findViewById(R.id.bottom);
		// The listener and the prompt's visibility are set again on every resume, so binding a
		// phone elsewhere hides the prompt when the user comes back.
		bottomLayout.setOnClickListener(new QueryBalanceClickListener(this));
		if (HBSystemInfo.getUserPhone(getApplicationContext()) != null
				&& !"".equals(HBSystemInfo.getUserPhone(getApplicationContext()))) {
			bottomLayout.setVisibility(View.GONE);
		}else {
			bottomLayout.setVisibility(View.VISIBLE);
			TextView tv = (TextView)findViewById(R.id.screenshottext);
			tv.setText(Html.fromHtml("绑定手机,免费享受高达<font color=#158efd>60分钟<br></font>会员专用优质通道,<font color=#158efd>全国低至3分5夜间免费</font>"));
		}

		
		// The placeholder shows until the handler writes real values; it is reset on each resume,
		// so stale numbers never remain during a new query.
		String str = "获取中";
		accountView.setText(Html.fromHtml("账号：  <font color=#666666>" + str
				+ "</font>"));
		moneyView.setText(Html.fromHtml("本金金额：   <font color=#C80000>" + str
				+ "</font>"));
		percentView.setText(Html.fromHtml("赠送余额：   <font color=#0E9100>" + str
				+ "</font>"));
		levelView.setText(Html.fromHtml("VIP等级：   <font color=#3992B5>" + str
				+ "</font>"));
		explainView.setText("VIP等级说明");
		fillExplainButton.setText("立即充值");
		favourView.setText("获取中");

		// The network query runs off the UI thread; its result reaches the UI only through
		// handler.
		new Thread(new QueryBalance(getApplicationContext(), handler, HBSystemUtil.simImsi(getApplicationContext()))).start();

		super.onResume();
	}
}
