/*
 * Dispatches worker results for the fill list screen by message code, closing the shared loading
 * dialog first in each handled case. Code 4089 stores the returned charge amounts in pendingItems
 * and adds their views to the first layout. Code 4093 opens HBOtherFillApp with the card list, the
 * charge-self flag and the selected amount, and code 4127 opens the balance screen. An exception
 * also closes the dialog before it is printed.
 */
package com.cm.app.fill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.webinterface.GetChargeMoney;
import cm.max.webinterface.GetDepositCards;

import com.cm.app.account.HBQueryBalance;
import com.cm.app.dail.MyToast;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.AppDialog;

import java.io.Serializable;

/**
 * 首页充值界面消息处理类
 * 
 * @classDesc: 功能描述:(首页充值界面消息处理类)
 */
final class FillListHandler extends Handler {

	FillListHandler(HBFillListApp hbfilllistapp) {
		activity = hbfilllistapp;
	}

	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 4089: {
				// 获取充值面值
				AppDialog loadingDialog = activity.loadingDialog;
				// Dismissing throws BadTokenException when the dialog's window is no longer valid;
				// catching it lets the result still be processed.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					try {
						loadingDialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				GetChargeMoney getChargeMoney = (GetChargeMoney) msg.obj;
				if (getChargeMoney.isOperationSuccess()) {
					activity.pendingItems = getChargeMoney
							.getChargeMoneyObjects();
					// A null or empty list leaves the first layout unchanged.
					if (activity.pendingItems != null
							&& activity.pendingItems.size() > 0) {
						activity.addItemViews(activity.firstLayout,
								activity.pendingItems);
					}
				}
				break;
			}
			case 4093: {
				// 更多充值卡
				AppDialog loadingDialog = activity.loadingDialog;
				if (loadingDialog != null && loadingDialog.isShowing()) {
					try {
						loadingDialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				GetDepositCards cardResponser = (GetDepositCards) msg.obj;
				if(cardResponser.isOperationSuccess()) {
					Bundle bundle = new Bundle();
					// The list is cast to Serializable so it can travel in the Bundle; if the cast
					// fails, the outer catch closes the dialog.
					bundle.putSerializable("list_cards", (Serializable) cardResponser
							.getDepositCards());
					bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
					// MONEY is added only when an amount tile is selected.
					if(activity.firstSelected != null)
					   bundle.putString("MONEY", activity.firstSelected.getTag().toString());

					ActivityNavigator.switchActivity(activity.context,
							HBOtherFillApp.class, bundle);
				} else{
					new MyToast(activity.context, cardResponser.GetFailReason());
				}
				break;
			}
			case 4127: {
				// 查询余额
				AppDialog loadingDialog = activity.loadingDialog;
				if (loadingDialog != null && loadingDialog.isShowing()) {
					try {
						loadingDialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				ActivityNavigator.switchActivity(activity.context,
						HBQueryBalance.class, null);
				
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			AppDialog loadingDialog = activity.loadingDialog;
			if (loadingDialog != null && loadingDialog.isShowing()) {
				try {
					loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
	}

	final HBFillListApp activity;
}
