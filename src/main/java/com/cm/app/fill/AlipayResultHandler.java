/*
 * Shows the result of a payment attempt posted as text with code 1: it closes the progress dialog,
 * cuts the status and memo out of the text, checks the signature, and then shows either a
 * sign-failure alert or the memo.
 */
package com.cm.app.fill;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cm.app.R;
import com.cm.app.util.AlipayResultChecker;
import com.cm.app.util.AppUtils2;

final class AlipayResultHandler extends Handler
{

	AlipayResultHandler(HBAlipayApp hbalipayapp)
	{
		activity = hbalipayapp;
	}

	public final void handleMessage(Message msg)
	{
		try
		{
			String alipayret = (String) msg.obj;
			switch (msg.what)
			{
				case 1:
					activity.dismissProgressDialog();
					Log.d(HBAlipayApp.TAG, alipayret);
					// 对结果进行处理
					try
					{
						// 获取结果状态码
						String v = alipayret;
						// Each field is cut between fixed markers, so
						// "resultStatus={X};memo={Y};result={...}" gives X and Y; a missing marker
						// makes indexOf return -1, substring throws, and the catch below shows the
						// raw text instead.
						String resultStatus = v.substring(
								v.indexOf("resultStatus={")
										+ "resultStatus={".length(), v
										.indexOf("};memo="));
						String memo = v.substring(
								v.indexOf("memo={") + "memo={".length(),
								v.indexOf("};result="));

						AlipayResultChecker resultChecker = new AlipayResultChecker(
								alipayret);

						// 先验签通知
						if (resultChecker.checkSign() == 1)
						{
							// 验签失败
							AppUtils2.showAlertDialog(activity, "提示", activity
									.getResources().getString(
											R.string.check_sign_failed),
									android.R.drawable.ic_dialog_alert);
							break;
						}

						// 这里可获取支付宝返回的详细信息
						if ("".equals(memo))
						{
							memo = HBAlipayApp.getResultMessage(resultStatus);
						}

						AppUtils2.showAlertDialog(activity, "提示", memo,
								R.drawable.infoicon);

					}
					catch (Exception e)
					{
						e.printStackTrace();
						AppUtils2.showAlertDialog(activity, "提示", alipayret,
								R.drawable.infoicon);
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	final HBAlipayApp activity;
}
