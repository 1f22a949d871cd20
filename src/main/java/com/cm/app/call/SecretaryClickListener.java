/*
 * Routes the three buttons on SecretaryActivity. The advice button opens a transit page whose URL
 * carries the account, the getMD5Str value of the saved password, and the account again as the
 * name. The left button closes the activity, and the right text button hands a fixed number to
 * CallUtil.callSystemDialer.
 */
package com.cm.app.call;

import android.view.View;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.R;
import com.cm.app.tools.InstallDetectReceiver;

final class SecretaryClickListener implements View.OnClickListener{

	final SecretaryActivity activity;

    SecretaryClickListener(SecretaryActivity secretaryactivity) {
        this.activity = secretaryactivity;
    }

	@Override
	public void onClick(View view) {
		String url = "";
		switch (view.getId()) {
		case R.id.btn_advice:
			url = "http://service.example/feed/login?pm=&account=" + HBSystemInfo.getAccount(activity.getApplicationContext())+"&pwd="+InstallDetectReceiver.getMD5Str(HBSystemInfo.getPassWord(activity.getApplicationContext()))+"&name="+HBSystemInfo.getAccount(activity.getApplicationContext());
			activity.gotoTransitActivity(url);
			break;
		case R.id.btn_left:
			activity.finish();
			break;
		case R.id.btn_right_txt:
			CallUtil.callSystemDialer(activity, "01000000000");
			break;
		}
		
	}

}
