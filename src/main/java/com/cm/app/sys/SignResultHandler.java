/*
 * Handler that turns background results into updates on the daily sign-in screen. Message 4240
 * carries a sign-in result, 4352 a sign-in status query, and 4127 marks a finished balance query.
 * For 4240 and 4352, the parsed info is stored on both the activity and the application instance
 * before the sign state is redrawn.
 */
package com.cm.app.sys;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import cm.max.project.im.MaxApplication;
import cm.max.webinterface.EveryDaySign;
import cm.max.webinterface.GetSignCalls;

import com.cm.app.account.HBQueryBalance;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.AppDialog;

final class SignResultHandler extends Handler {
	final HBEveryDaySignActivity  activity;

	SignResultHandler(HBEveryDaySignActivity  activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 4240:
				EveryDaySign ds = (EveryDaySign) msg.obj;
				activity.tipView.setText(ds.description);
				// 数据内容数据解析并存储
				if (ds.getEveryDaySignedInfo() != null) {
					activity.signInfo = ds.getEveryDaySignedInfo();
					// A response of 0 counts as signed in, so issign is forced to 1 before the
					// info is shared.
					if (ds.response.equals("0"))
						activity.signInfo.setIssign("1");
					MaxApplication.getInstance().everyDaySignedInfo = activity.signInfo;
					// 刷新列表
					activity.refreshSignState();
				} else {
					// Missing sign info is reported to the user as a network problem.
					Toast.makeText(activity, "亲，您的网络不给力，请检查网络无误后再试。",
							Toast.LENGTH_SHORT).show();
				}

				break;

			case 4127 :
				// 查询余额	
				AppDialog pd = activity.progressDialog;	
				// The loading dialog set by BalanceClickListener is closed first; a token error
				// from a window that is already gone is only printed.
				if (pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				ActivityNavigator.switchActivity(activity, HBQueryBalance.class, null);
				break;
			case 4352:
				// 查询签到情况
				GetSignCalls gsc = (GetSignCalls) msg.obj;
				activity.tipView.setText(gsc.description);
				// 数据内容数据解析并存储
				if (gsc.getEveryDaySignedInfo() != null) {
					activity.signInfo = gsc.getEveryDaySignedInfo();
					if (gsc.response.equals("0"))
						activity.signInfo.setIssign("1");
					MaxApplication.getInstance().everyDaySignedInfo = activity.signInfo;
					// 刷新列表
					activity.refreshSignState();
					// Unlike the 4240 case, the status query also shows the server's description
					// as a toast.
					Toast.makeText(activity, gsc.description,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "亲，您的网络不给力，请检查网络无误后再试。",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		} catch (Exception e) {
			// Any exception, such as from a missing response field, is only printed and the
			// message is dropped.
			e.printStackTrace();
		}
	}
}
