/*
 * Opens the push packet at the clicked position, taken from the adapter's own list. Help packets
 * are marked as read and open the help screen. A packet whose title equals the latest-promotion
 * title starts a newest-offer query that PushResultHandler completes. Any other packet opens
 * MaxPushDialog.
 */
package com.cm.app.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cm.max.project.im.handbbPush.PushPacket;
import cm.max.webinterface.QueryNewestPreferential;

import com.cm.app.R;
import com.cm.app.main.HBMainScreen;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.HBHelpActivity;
import com.cm.app.util.DialogFactory;

final class PushItemClickListener implements AdapterView.OnItemClickListener
{
	PushItemClickListener(MaxPushActivity maxPushActivity)
	{
		super();
		this.activity=maxPushActivity;
	}
	
	final MaxPushActivity activity;
	
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3)
	{
		// 查看具体消息
		// 显示最新优惠
		PushPacket tmpPacket = (PushPacket) activity.adapter.getPackets().get(arg2);
		// The help check comes first, so a help packet never reaches the title comparison.
		if (tmpPacket.isHelp())
		{
			tmpPacket.setLook(true);
			activity.adapter.notifyDataSetChanged();
			Bundle bundle=new Bundle();
			bundle.putString("title", "帮助中心");
			ActivityNavigator.switchActivity(activity, HBHelpActivity.class, bundle);
		}
		else if (tmpPacket.getTitle().equals(HBMainScreen.latestPromotionTitle))
		{
			// The dialog is stored on the activity so that PushResultHandler can dismiss it when
			// the query returns.
			activity.progressDialog = DialogFactory.showLoadingDialog(activity, false, activity.getResources().getString(R.string.progress_dialog_message), true, true);
			QueryNewestPreferential newestPceControl=new QueryNewestPreferential(activity.getApplicationContext(),activity.preferentialHandler);
			new Thread(newestPceControl).start();
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("PushPacket", tmpPacket);
			// MaxPushDialog marks the packet as read itself and broadcasts, which refreshes this
			// list.
			intent.setClass(activity, MaxPushDialog.class);
			activity.startActivity(intent);
		}
	}
}
