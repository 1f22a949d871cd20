package com.cm.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;

public class PackageChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
        	String packageName = intent.getDataString().substring(8);
        	if(packageName.equals("com.shopping.app")){
        		String account = "" + HBSystemInfo.getAccount(context.getApplicationContext()) ;
				String pass = "" + HBSystemInfo.getPassWord(context.getApplicationContext());
  				String user = Tools.k(Tools.escape(account));
  				String password = Tools.k(Tools.escape(pass));
  				Intent start = new Intent(HBDefine.ACTOIN_FILTER_SHOPPING);
  				Bundle myBundle = new Bundle();  
                myBundle.putString("account", user);  
                myBundle.putString("password", password);  
                start.putExtras(myBundle);  
  				context.sendBroadcast(start);
        	}
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {

        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {

        }

	}

}
