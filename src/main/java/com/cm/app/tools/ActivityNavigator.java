/*
 * Static helpers for moving between activities. switchActivity starts the target with optional
 * extras, skips a switch to the current class, and finishes the current screen when moving between
 * the record and setting screens.
 */
package com.cm.app.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.cm.app.HBLog;
import com.cm.app.main.HBRecordScreen;
import com.cm.app.main.HBSettingScreen;

public final class ActivityNavigator {

	private static Context context;
	private static Handler handler;

	/**
	 * Does nothing while the static context is null. Otherwise that context must be an Activity,
	 * since it is cast.
	 */
	public static void finishCurrentActivity() {
		if (ActivityNavigator.context != null)
			((Activity) ActivityNavigator.context).finish();
	}

	/**
	 * 通过setClass方法和bundle载体把Activity跳转到指定的Class中去.
	 * @param context 当前context
	 * @param cls 要跳转到的activity‘Class
	 * @param bundle 要传递的参数
	 */
	public static void switchActivity(Context context, Class cls, Bundle bundle) {
		Class calss = context.getClass();
		if(calss == cls){	//同一个activity不切换
			return;
		}
		// Moving between the record and setting screens finishes the current one so the two don't
		// stack. The target is still started below.
		if((calss == HBRecordScreen.class || calss == HBSettingScreen.class) 
			&&(cls == HBRecordScreen.class || cls == HBSettingScreen.class)){
			((Activity) context).finish();
		}
		
		Intent intent;
		try {
			intent = new Intent();
			intent.setClass(context, cls);
			if(bundle != null){
				intent.putExtras(bundle);
			}
			((Activity) context).startActivityForResult(intent, 0);
		} catch (Exception e) {
			// Any failure to start is logged and swallowed, including a context that is not an
			// Activity, so callers get no signal.
			HBLog.e("switchActivity",e.toString());
			HBLog.d("tag--------------------------->", "erro");
		}
	}
	
	public static Handler getHandler(){
		return handler;
	}
}
