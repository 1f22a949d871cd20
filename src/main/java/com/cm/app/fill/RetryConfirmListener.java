/*
 * Positive button of the retry dialog: it shows the loading dialog again and resends the fill
 * request with the account, amount and charge-self flag already stored on the activity, reporting
 * to its fillHandler.
 */
package com.cm.app.fill;

import android.content.DialogInterface;

import cm.max.webinterface.AlipayFill;

import com.cm.app.util.DialogFactory;

final class RetryConfirmListener implements DialogInterface.OnClickListener
{

	RetryConfirmListener(AlipayFillHandler alipayfillhandler)
	{
		parent = alipayfillhandler;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		parent.app.dialog = DialogFactory.showLoadingDialog(parent.app, false, "正在获取数据...", true,
				true);

		// 重新发送请求
		new Thread(new AlipayFill(parent.app.getApplicationContext(),
				parent.app.fillHandler, HBAlipayApp.getAccount(
						parent.app, parent.app.chargeSelf), parent.app.chargeMoney,
				parent.app.chargeSelf)).start();
	}

	final AlipayFillHandler parent;
}
