/*
 * Classifies the device's connectivity for the HTTP layer. getNetworkType returns 0 for no
 * connection and 1 for Wi-Fi, or for mobile data without an APN proxy. It returns 2 for mobile
 * data through an APN proxy, and RequestLauncher stores this value in networkState. On mobile data
 * it also stores the SIM operator class from getSimOperatorType in networkType, which
 * HttpRequest.buildProxyUrl uses to choose a proxy domain.
 */
package cm.max.http;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import cm.max.project.im.MaxApplication;

import com.cm.app.HBLog;

public final class NetworkUtil {
	
	/**
	 * Stays 0, meaning no network, until a RequestLauncher refreshes it.
	 */
	public static int networkState = 0;
	/**
	 * Updated only when mobile data is connected; otherwise it keeps its previous value, or 0.
	 */
	public static int networkType;
	/**
	 * The preferred-APN row is read for its proxy column.
	 */
	public static final Uri preferApnUri = Uri
			.parse("content://telephony/carriers/preferapn");

	/**
	 * 判断是否联网是否通过问卡联网-APN
	 */
	public static int getNetworkType(Context context) {
		int type = 0;
		if (context == null) {
			type = 0;
		} else {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService("connectivity");
			NetworkInfo networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean connected = false;
			NetworkInfo.State state=null;
			if (networkInfo != null)  {
				state = networkInfo.getState();
				if (state == NetworkInfo.State.CONNECTED) {
					connected = true;
				}
			}
			// A connected Wi-Fi link wins, so the mobile network and the APN are checked only when
			// Wi-Fi is down.
			if (connected) {
				type = 1;
			} else {
				connectivityManager = (ConnectivityManager) context
						.getSystemService("connectivity");
				// Type 0 is ConnectivityManager.TYPE_MOBILE.
				networkInfo = connectivityManager.getNetworkInfo(0);
				if (networkInfo != null) {
					state = networkInfo.getState();
					if (state == NetworkInfo.State.CONNECTED) {
						connected = true;
					}
				}
				if (connected) {
					networkType = getSimOperatorType(context);
					
					String proxy = null;

					// The APN table is queried only on API 16 and below. On newer systems proxy
					// stays null, so mobile data always yields 1.
					if (Build.VERSION.SDK_INT <= 16) {
						if (context == null) {
							proxy = "";
						} else {
							Cursor cursor = context.getContentResolver()
									.query(preferApnUri,
											new String[] { "_id", "apn",
													"type", "proxy" }, null,
											null, null);
							cursor.moveToFirst();
							if (cursor.isAfterLast()) {
								proxy = "";
							} else {
								// Index 3 is "proxy" because of the projection order above; a
								// missing row or a null value counts as no proxy.
								proxy = cursor.getString(3);
								if (proxy == null) {
									proxy = "";
								}
							}
						}
					}

					if ((proxy == null) || (proxy.equals(""))) {
						type = 1;
					} else {
						type = 2;
					}
				} else {
					type = 0;
				}
			}
		}
		return type;
	}

	/**
	 * 判断wifi是否连通
	 */
	public static boolean isWifiConnected() {
		// Obtaining an IP address already counts as connected.
		boolean result = false;
		WifiInfo wifiInfo = ((WifiManager) MaxApplication.getAppContext()
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		if (wifiInfo == null) {
			result = false;
		} else if ((WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()) == NetworkInfo.DetailedState.OBTAINING_IPADDR)
				|| (WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()) == NetworkInfo.DetailedState.CONNECTED)) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 判断SIM卡类型
	 */
	public static int getSimOperatorType(Context context) {
		// Maps the SIM operator code to a class: three codes give 0, one gives 1, one gives 2, and
		// any other code, including an empty one, gives 3.
		String simNo = ((TelephonyManager) context
				.getSystemService("phone")).getSimOperator();
		HBLog.i("sim卡编码="+simNo);
		if (simNo.length() > 0) {
			if (simNo.equals("46000") || simNo.equals("46002") || simNo.equals("46007")) 
				return 0;
			if (simNo.equals("46001")) 
				return 1;
			if (simNo.equals("46003")) 
				return 2;
		}
		return 3;
	}
}
