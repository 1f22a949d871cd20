/*
 * Opens the charge method chosen in the second layout: the tag of secondSelected picks the branch.
 * The tag of firstSelected, or an empty string when none is selected, is passed on as the default
 * amount. Two card keys open HBHandFillApp with their own CHARGE_TYPE and title, one opens
 * HBAlipayApp and one opens HBTransAccApp. The more-cards key fetches the card list on a worker
 * thread instead of switching screens.
 */
package com.cm.app.fill;

import android.os.Bundle;
import android.view.View;

import cm.max.webinterface.GetDepositCards;

import com.cm.app.R;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.DialogFactory;

/**
 * 充值列表点击
 * 
 * @classDesc: 功能描述:(充值列表点击)
 * 
 */
final class FillListItemClickListener implements android.view.View.OnClickListener {

	FillListItemClickListener(HBFillListApp hbfilllistapp) {
		activity = hbfilllistapp;
	}

	public final void onClick(View v) {

		String key = activity.secondSelected.getTag().toString();
		String defaultMoney = "";
		if(activity.firstSelected != null)
			defaultMoney = activity.firstSelected.getTag().toString();
		// Keys are compared with the tag text exactly; a tag matching no branch does nothing.
		if ("移动充值卡".equals(key)) {
			// 移动充值卡

			Bundle sMobileBundle = new Bundle();
			sMobileBundle.putString("CHARGE_TYPE", "1");
			sMobileBundle.putString("TITLE", "移动充值卡");
			sMobileBundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
			sMobileBundle.putString("MONEY", defaultMoney);
			ActivityNavigator.switchActivity(activity.context,
					HBHandFillApp.class, sMobileBundle);
		} else if ("联通充值卡".equals(key)) {
			// 联通充值卡

			Bundle sUnicomBundle = new Bundle();
			sUnicomBundle.putString("CHARGE_TYPE", "2");
			sUnicomBundle.putString("TITLE", "联通充值卡");
			sUnicomBundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
			sUnicomBundle.putString("MONEY", defaultMoney);
			ActivityNavigator.switchActivity(activity.context,
					HBHandFillApp.class, sUnicomBundle);
		} else if ("支付宝充值".equals(key)) {
			// 支付宝充值界面
			Bundle sOrderBundle = new Bundle();
			sOrderBundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
			sOrderBundle.putString("MONEY", defaultMoney);
			ActivityNavigator.switchActivity(activity.context, HBAlipayApp.class, sOrderBundle);
		} else if ("更多充值卡".equals(key)) {
			// 获取更多充值产品列表
		   activity.loadingDialog = DialogFactory.showLoadingDialog(activity, false, activity.getResources().getString(R.string.progress_dialog_message), true, true);
			// The flag sent to GetDepositCards is "0" when charging one's own account and "1"
			// otherwise; its result goes to chargeHandler while the loading dialog shown above
			// stays up.
			String flag = "0";
			if(!activity.chargeSelf){
				flag = "1";
			}
		    new Thread(new GetDepositCards(activity.getApplicationContext(), activity.chargeHandler, flag)).start();
			
		} else if ("银行转账".equals(key)) {
			// 银行转账充值界面
			
			Bundle bundle = new Bundle();
			bundle.putString("MONEY", defaultMoney);
			ActivityNavigator.switchActivity(activity.context,
					HBTransAccApp.class, bundle);
		}
	}

	final HBFillListApp activity;
}
