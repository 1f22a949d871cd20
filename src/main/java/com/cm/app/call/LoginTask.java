/*
 * XMPP connect task run by message 10020 that acts only on progress updates, since completion does
 * nothing and cancellation defers to the parent. Progress 1 is logged. Progress 2 means login
 * succeeded, so it shows a status notification, records status 500 and the facade in the
 * application, and broadcasts CM_IM_ACTION with flag 10003.
 */
package com.cm.app.call;

import android.content.Intent;
import android.os.RemoteException;

import cm.max.project.im.service.ConnectTask;

import com.cm.app.HBLog;
import com.cm.app.util.AppUtils;

final class LoginTask extends ConnectTask
{
	final MaxContactApp activity;

	LoginTask(MaxContactApp maxContact)
	{
		activity = maxContact;
	}

	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
	}

	@Override
	protected final void onProgressUpdate(Object[] values)
	{
		Integer[] progress = (Integer[])values;
		if (progress[0].intValue() == 1)
		{
			HBLog.i("验证用户名和密码...");
		}
		else if (progress[0].intValue() == 2)
		{
			HBLog.i("登录成功,初始化列表中...");
			try
			{
				// If showNotification or a later step throws, the failure is only logged and the
				// 10003 broadcast is not sent.
				this.activity.xmppFacade.showNotification(500, "", AppUtils.getNotificationId());
				this.activity.imApplication.setStatus(500);
				this.activity.imApplication.setXmppFacade(this.activity.xmppFacade);
				Intent intent = new Intent("CM_IM_ACTION");
				intent.putExtra("flag", 10003);
				this.activity.sendBroadcast(intent);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
		}
	}
}
