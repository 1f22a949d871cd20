/*
 * Click handler that opens the feedback page in an in-app web view, but only when a stored account
 * and a stored password are both non-null and non-empty.
 */
package com.cm.app.tools;

import android.view.View;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.util.BrowserLauncher;

final class AboutFeedbackClickListener implements View.OnClickListener {
    final HBServiceItemsActivity activity;
    
    AboutFeedbackClickListener(HBServiceItemsActivity aboutactivity) {
        activity = aboutactivity;
    }

    public final void onClick(View v) {
    	// Each getter is called again for every check and again while building the address. If
    	// either value is null or empty, the click does nothing.
    	if(HBSystemInfo.getAccount(activity.getApplicationContext()) != null && HBSystemInfo.getPassWord(activity.getApplicationContext())!= null &&
    		!HBSystemInfo.getAccount(activity.getApplicationContext()).equals("") && !HBSystemInfo.getPassWord(activity.getApplicationContext()).equals("")){
    		BrowserLauncher browlauncher = new BrowserLauncher(activity);
    		// The query carries the account twice, as account and as name, and sends the password
    		// as the value returned by InstallDetectReceiver.getMD5Str.
    		browlauncher.openInnerWebView("反馈有奖", "http://feedback.example/feed/login?pm=&account=" +
    			HBSystemInfo.getAccount(activity.getApplicationContext()) + "&pwd=" + InstallDetectReceiver.getMD5Str(HBSystemInfo.getPassWord(activity.getApplicationContext())) + "&name=" + HBSystemInfo.getAccount(activity.getApplicationContext()));
    	}

    }
}
