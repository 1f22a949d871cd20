/*
 * Fills the balance screen from a QueryBalance reply that arrives as message 4127. On success it
 * builds four HTML snippets, each a label followed by a colored font span, and sets them through
 * Html.fromHtml into the account, principal, bonus and VIP level views. It then sets fixed texts
 * on the other views. On failure it shows the reason in a confirm dialog. Other codes are ignored.
 */
package com.cm.app.account;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.QueryBalance;

import com.cm.app.R;
import com.cm.app.util.DialogFactory;

final class QueryBalanceHandler extends Handler {

	final HBQueryBalance activity;

	QueryBalanceHandler(HBQueryBalance activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 4127:
			QueryBalance qb = (QueryBalance) msg.obj;

			// 操作成功
			if (qb.isOperationSuccess()) {
				StringBuilder accountValue = new StringBuilder("");
				accountValue.append("账号：  ").append("<font color=#666666>");
				// The account shown is the static HBSystemInfo.account field, not a value from the
				// reply.
				accountValue.append(HBSystemInfo.account).append("</font>");

				StringBuilder moneyValue = new StringBuilder("");
				moneyValue.append("本金金额：   ").append("<font color=#C80000>");
				moneyValue.append(qb.getLeaveMoney()).append("元").append("</font>");

				StringBuilder presentMoney = new StringBuilder("");
				presentMoney.append("赠送余额：   ").append("<font color=#0E9100>");
				presentMoney.append(qb.getPresentMoney()).append("元").append("</font>");

				StringBuilder levelValue = new StringBuilder("");
				levelValue.append("VIP等级：   ").append("<font color=#3992B5>");
				// toLevelIndex maps the reply's user level to a position in levelNames, and that
				// index must fall inside the array.
				levelValue.append(
						activity.levelNames[HBQueryBalance.toLevelIndex(qb.getUserLevel())])
						.append("</font>");

				// Paint flag 8 is Paint.UNDERLINE_TEXT_FLAG, so the explanation text is drawn
				// underlined, with anti-aliasing turned on.
				activity.explainView.getPaint().setFlags(8);
				activity.explainView.getPaint().setAntiAlias(true);

				// set text
				activity.accountView.setText(Html.fromHtml(accountValue.toString()));
				activity.moneyView.setText(Html.fromHtml(moneyValue.toString()));
				activity.percentView.setText(Html.fromHtml(presentMoney.toString()));
				activity.levelView.setText(Html.fromHtml(levelValue.toString()));
				activity.explainView.setText("VIP等级说明");
				activity.fillExplainButton.setText("立即充值");
				activity.feedbackView.setText("参与拨号大师反馈有奖，QQ群号："
						+ activity.getString(R.string.qq_group));

				activity.favourView.setText(qb.getNews());
				activity.titleView.setText("查询余额");
			} else {
				// 失败
				DialogFactory.showConfirmDialog(activity, null, null,
						qb.GetFailReason(), null, null, -1, -2);
			}
			break;
		default:

			break;
		}
	}
}
