/*
 * Handles the newest-offer result (message 4160) for MaxPushActivity. It closes the activity's
 * progress dialog if it is showing. On success it opens NewestDiscountApp with the description,
 * image URL and title; otherwise it shows the error description in a MyToast. Any other message
 * code is ignored.
 */
package com.cm.app.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.webinterface.QueryNewestPreferential;

import com.cm.app.dail.MyToast;
import com.cm.app.main.NewestDiscountApp;
import com.cm.app.tools.ActivityNavigator;

final class PushResultHandler extends Handler
{
	
	PushResultHandler(MaxPushActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	final MaxPushActivity activity;
	
	@Override
	public final void handleMessage(Message message)
	{
		switch(message.what)
		{
			case 4160:
			{
				// The null check covers messages that arrive when no dialog was created; a
				// BadTokenException from a window that is gone is only printed.
				if(activity.progressDialog!=null&&activity.progressDialog.isShowing())
				{
					try
					{
						activity.progressDialog.dismiss();
					}
					catch(WindowManager.BadTokenException badTokenException)
					{
						badTokenException.printStackTrace();
					}
				}
				QueryNewestPreferential newestPCE=(QueryNewestPreferential)message.obj;
				if(newestPCE.isOperationSuccess())
				{
					Bundle bundle=new Bundle();
			         bundle.putString("key", newestPCE.GetErrorDescription(newestPCE.GetLastError()));
			         bundle.putString("imageUrl", newestPCE.getImageUrl());
					bundle.putString("title", "最新优惠");
					ActivityNavigator.switchActivity(activity, NewestDiscountApp.class, bundle);
				}
				else
				{
					// The failure text comes from the same GetErrorDescription call that fills the
					// bundle on success.
					String errorInfo=newestPCE.GetErrorDescription(newestPCE.GetLastError());
					new MyToast(activity, errorInfo);
				}
			}
		}
	}
}
