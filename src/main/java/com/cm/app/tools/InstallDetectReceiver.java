/*
 * Receives a package broadcast, takes the package name from the intent's data string and, when it
 * matches the configured name, passes an app id to onStart. onStart finds a device identifier,
 * hashes a channel key with getMD5Str and assembles a query URL from user, channel, app id, device
 * id and key.
 */
package com.cm.app.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cm.app.HBLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class InstallDetectReceiver extends BroadcastReceiver {
	
	private static final String CHANNEL="YOUR_CHANNEL_ID";
	private static final String USER_ID="";
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getDataString();
		HBLog.d("获取广播中返回的packageName" + packageName);
		// Drops everything up to the first colon, so "package:com.example.app" becomes
		// "com.example.app".
		packageName = packageName.substring(packageName.indexOf(":") + 1);
		
		this.context=context;
		
		String name = "";
		String appid = "";
		if (name.equals(packageName)) {
			Intent intentSrv = new Intent();
			intentSrv.putExtra("softid", appid);
			onStart(intentSrv);
		}
	}

	public void onStart(Intent intent) {
		String softid = intent.getStringExtra("softid");
		String imei = "";

		if (imei == null || imei.equals("")) {
			TelephonyManager TelephonyMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = TelephonyMgr.getDeviceId();
			if (imei == null || imei.length() == 0) {
				// With no device id available, a random UUID with its four dashes removed gives 32
				// hex characters instead.
				UUID uuid = UUID.randomUUID();
				imei = uuid.toString();
				imei = imei.replace("-", "");
			}
		}

		StringBuffer getUrl = new StringBuffer("http://api.soxan.cn/integral.json");
		// The sine of the summed ids lies in [-1, 1], so abs yields a value from 0 to 1, joined as
		// decimal text between the channel and the suffix before hashing.
		String postkey = CHANNEL + Math.abs(Math.sin(Long.parseLong(USER_ID) + Long.parseLong(softid)))
				+ "YOUR_POSTKEY_SECRET";
		postkey = getMD5Str(postkey);
		getUrl.append("?userid=").append(USER_ID);
		getUrl.append("&channelid=").append(CHANNEL);
		getUrl.append("&sourceinfoid=").append(softid);
		getUrl.append("&imei=").append(imei);
		getUrl.append("&postkey=").append(postkey);
	}
	
	public static String getMD5Str(String str)  {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Exits the process if the platform lacks MD5.
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// A byte below 0x10 gives one hex digit, so a zero is prepended; byte 0x0a becomes
			// "0a", keeping the MD5 text at 32 characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}

}
