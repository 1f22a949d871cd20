/*
 * Static helpers that turn the SIM operator code into a card type, tell whether the active network
 * is a wap access point, and map a card type to its proxy address. They share no state. A caller
 * can pass the result of GetMobileCardType to GetProxyAddress to get the proxy for the current
 * SIM.
 */
package cm.max.webinterface;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * <pre>
 * 	判断当前网络是否为wap网络，并根据卡类型获取代理地址
 * </pre>
 */

public class ConnectionManager {
	public final static int CARD_TYPE_MOBILE = 0;
	public final static int CARD_TYPE_UNICOM = 1;
	public final static int CARD_TYPE_TELCOM = 2;

	/**
	 * The first two addresses are equal, so the mobile and unicom card types yield the same proxy.
	 */
	public static final String UNICOM_CMWAP_ADDR = "http://10.0.0.172:80";
	public static final String MOBILE_CMWAP_ADDR = "http://10.0.0.172:80";
	public static final String TELCOM_CMWAP_ADDR = "http://10.0.0.200:80";

	/**
	 * 得到当前卡的类型，判断移动，联通 还是电信
	 * 
	 * @return 0:中国移动 1:中国联通 2:中国电信
	 */
	public static int GetMobileCardType(Context c) {
		// Mobile is the default, so any operator code other than the two matched below returns 0.
		int def = CARD_TYPE_MOBILE;

		TelephonyManager iPhoneManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
		String iNumeric = iPhoneManager.getSimOperator();
		// An empty operator code skips both comparisons and leaves the default.
		if (iNumeric.length() > 0) {
			if (iNumeric.equals("46001")) { // 46001 中国联通
				def = CARD_TYPE_UNICOM;
			} else if (iNumeric.equals("46003")) { // 46003 中国电信
				def = CARD_TYPE_TELCOM;
			}
		}
		return def;
	}

	/**
	 * <p>
	 * Description: 此方法也仅决定用户是否通过wap网络连接到服务器
	 * </p>
	 * 
	 * @return boolean
	 */
	public static boolean isNetworkCMWap(Context c) {
		boolean bWap = false;

		// A null context returns false without querying the network.
		if (c != null) {
			ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				String mNetworkType = info.getExtraInfo();

				// The extra info is compared case-insensitively; a null value matches neither
				// name, so the method returns false.
				if (("cmwap".equalsIgnoreCase(mNetworkType) || "uniwap".equalsIgnoreCase(mNetworkType))) {
					bWap = true;
				}
			}
		}

		return bWap;
	}

	/**
	 * 获取当前卡的代理地址，不包括802.11地址
	 * 
	 * @param cardType
	 *            当前手机的卡类型
	 * @return 根据不同卡类型
	 */
	public static String GetProxyAddress(int cardType) {
		// An unknown card type keeps this initial value.
		String ret = UNICOM_CMWAP_ADDR;
		switch (cardType) {
		case CARD_TYPE_MOBILE:
			ret = MOBILE_CMWAP_ADDR;
			break;
		case CARD_TYPE_UNICOM:
			ret = UNICOM_CMWAP_ADDR;
			break;
		case CARD_TYPE_TELCOM:
			ret = TELCOM_CMWAP_ADDR;
			break;
		default:
			break;
		}

		return ret;
	}
}
