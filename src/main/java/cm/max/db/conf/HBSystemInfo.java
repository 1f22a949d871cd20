/*
 * Keeps the user profile and the server endpoints in process-wide static fields, which act as a
 * cache over values persisted through HBSystemUtil. Most getters that take a Context load from
 * HBSystemUtil only while the in-memory field is an empty string. Many of the matching setters
 * update both the field and the persisted copy, and ignore null or empty input. For most endpoint
 * getters, a first read in a process hands a built-in default to the setter and then reads the
 * value back from HBSystemUtil. The shopping and browser domain setters turn a host into an http
 * URL with an optional port, and the VoIP, IM and Misscall settings are plain static fields with
 * no persistence.
 */
package cm.max.db.conf;

import android.content.Context;

import cm.max.db.util.HBSysInitData;
import cm.max.db.util.HBSystemUtil;

/**
 * 网络地址等静态部分
 * */
public class HBSystemInfo {

	// 用户设备类型
	public static String phone_model = "";

	// 用户标识
	public static String ID = "";

	// 存储用户版本
	public static String version = "";
	// 用户F代号
	public static String f = "";

	// 用户号码
	public static String userPhone = "";
	// 用户帐号
	public static String account = "";
	// 用户密码
	public static String passWord = "";
	// 用户级别
	public static String userLevel = "";
	// 用户设置
	public static String userSetInfo = "";

	// 用户昵称
	public static String nickname = "";

	// 用户头像地址
	public static String userhead = "";

	// 用户代理
	public static String proxy = "";
	// 语音主域名
	public static String vMastDomain = "";
	// 语音次域名
	public static String vSlaveDomain = "";
	// 数据主域名
	public static String dMastDomain = "";
	// 数据次域名
	public static String dSlaveDomain = "";
	// 聊天主域名
	public static String cMastDomain = "";
	// 聊天次域名
	public static String cSlaveDomain = "";
	// 代理域名
	public static String proxyDomain = "";
	// get所需page域名
	public static String domainPage = "";
	// 电信代理地址
	public static String cmwap_url = "";
	// g1域名
	public static String shoppingMastDomian = "";
	// g2域名
	public static String shoppingSlaveDomain = "";
	// socical主域名
	public static String snsMastDomain = "";
	// socical次域名
	public static String snsSlaveDomain = "";
	// socical get所需page域名
	public static String snsDomainpage = "";

	// g3域名
	public static String field7 = "";
	// IPhone 登录地址
	public static String field8 = "";
	// dj转通所需strsplay域名
	public static String field9 = "";

	// 获取sim卡绑卡的MIS
	public static String sim_imsi = "";

	// OMP状态域名
	private static String mMisscallAddress_ = "http://data1.callservice.example";
	/**
	 * Paired with mMisscallAddress_ and reached only through GetmMisscallPort and
	 * SetmMisscallPort. It is never persisted, so a changed value lasts only for the process.
	 */
	private static int mMisscallPort_ = 80;
	// OMP状态域名（备）
	private static String sMisscallAddress_ = "http://data2.callservice.example";
	/**
	 * Same in-memory-only rule as mMisscallPort_, for the address in sMisscallAddress_.
	 */
	private static int sMisscallPort_ = 80;
	// OMP轮询周期时间
	private static int msCycleTime = 1000 * 60 * 15;

	// voip代理IP
	private static String voipAddress_ = "203.0.113.208";
	// voip代理端口
	private static int voipPort_ = 8080;
	// im连接地址
	public static String imAddress_ = "@im.callservice.example ";
	// im连接端口
	private static int imPort_ = 6080;
	// im连接地址IP
	private static String imIP_ = "im.callservice.example";

	// browser 主域名
	public static String browser_master_domain = "";
	// browser 从域名
	public static String browser_slaver_domain = "";
	// browser 升级地址
	public static String browser_apk_url = "";

	/**
	 * The field is declared further down, but Java still sets it to "" during class
	 * initialisation, before this method can run. It returns either that empty value or what
	 * setShopping_master_domain built.
	 */
	public static String getShopping_master_domain() {
		return shopping_master_domain;
	}

	public static void setShopping_master_domain(String shopping_master_domain,
			int mast_port) {
		// A null domain leaves the previous value in place, but the port step below still runs on
		// that value. A non-null domain replaces the field first, so repeated calls with a domain
		// do not stack ports.
		if (shopping_master_domain != null) {
			if (shopping_master_domain.indexOf("http") == -1) {
				HBSystemInfo.shopping_master_domain = "http://"
						+ shopping_master_domain;
			} else {
				HBSystemInfo.shopping_master_domain = shopping_master_domain;
			}
		}
		// Only 0 means no port, so any other value, including a negative one, is appended as
		// written.
		if (mast_port != 0) {
			HBSystemInfo.shopping_master_domain += ":" + mast_port;
		}
	}

	public static String getShopping_slaver_domain() {
		return shopping_slaver_domain;
	}

	/**
	 * Same normalisation and null and port rules as setShopping_master_domain, applied to
	 * shopping_slaver_domain.
	 */
	public static void setShopping_slaver_domain(String shopping_slaver_domain,
			int slaver_sport) {
		if (shopping_slaver_domain != null) {
			if (shopping_slaver_domain.indexOf("http") == -1) {
				HBSystemInfo.shopping_slaver_domain = "http://"
						+ shopping_slaver_domain;
			} else {
				HBSystemInfo.shopping_slaver_domain = shopping_slaver_domain;
			}
		}
		if (slaver_sport != 0) {
			HBSystemInfo.shopping_slaver_domain += ":" + slaver_sport;
		}
	}

	public static String getShopping_apk_url() {
		return shopping_apk_url;
	}

	public static void setShopping_apk_url(String shopping_apk_url) {
		HBSystemInfo.shopping_apk_url = shopping_apk_url;
	}

	// shopping 主域名

	public static String shopping_master_domain = "";

	// shopping 从域名

	public static String shopping_slaver_domain = "";

	// shopping 升级地址

	public static String shopping_apk_url = "";

	public static String getBrowser_master_domain() {
		return browser_master_domain;
	}

	/**
	 * Same normalisation as setShopping_master_domain, writing browser_master_domain instead.
	 */
	public static void setBrowser_master_domain(String browser_master_domain,
			int mast_port) {
		if (browser_master_domain != null) {
			if (browser_master_domain.indexOf("http") == -1) {
				HBSystemInfo.browser_master_domain = "http://"
						+ browser_master_domain;
			} else {
				HBSystemInfo.browser_master_domain = browser_master_domain;
			}
		}
		if (mast_port != 0) {
			HBSystemInfo.browser_master_domain += ":" + mast_port;
		}
	}

	public static String getBrowser_slaver_domain() {
		return browser_slaver_domain;
	}

	/**
	 * Same rules again, writing browser_slaver_domain.
	 */
	public static void setBrowser_slaver_domain(String browser_slaver_domain,
			int slaver_sport) {
		if (browser_slaver_domain != null) {
			if (browser_slaver_domain.indexOf("http") == -1) {
				HBSystemInfo.browser_slaver_domain = "http://"
						+ browser_slaver_domain;
			} else {
				HBSystemInfo.browser_slaver_domain = browser_slaver_domain;
			}
		}
		if (slaver_sport != 0) {
			HBSystemInfo.browser_slaver_domain += ":" + slaver_sport;
		}
	}

	public static String getBrowser_apk_url() {
		return browser_apk_url;
	}

	public static void setBrowser_apk_url(String browser_apk_url) {
		HBSystemInfo.browser_apk_url = browser_apk_url;
	}

	/**
	 * Each call copies HBSysInitData.VERSION into version before returning it. Any value stored
	 * through setVersion is therefore replaced in memory on the next read.
	 */
	public static String getVersion() {
		version = HBSysInitData.VERSION;
		return version;
	}

	/**
	 * Null or empty input is ignored, and both the field and the persisted copy stay as they were.
	 * Any other value updates the field first and then HBSystemUtil.
	 */
	public static void setVersion(Context context, String version) {
		if (version == null || "".equals(version)) {

		} else {
			HBSystemInfo.version = version;
			HBSystemUtil.version(context, version);
		}
	}

	/**
	 * Loads only while the cached f is empty. The persisted value from HBSystemUtil is then
	 * compared with HBSysInitData.F. If it is empty or differs, the constant is written back
	 * through setF and cached; if it already matches, it is kept. After that first load, f
	 * therefore always equals HBSysInitData.F. Later calls return the cache, so a different value
	 * passed to setF in the same process is what gets returned.
	 */
	public static String getF(Context context) {
		if (f.equals("")) {
			f = HBSystemUtil.f(context);

			if (f.equals("")) {
				setF(context, HBSysInitData.F);
				f = HBSysInitData.F;
			} else {
				if (!f.equals(HBSysInitData.F)) {
					setF(context, HBSysInitData.F);
					f = HBSysInitData.F;
				}
			}
		}
		return f;
	}

	/**
	 * Uses the same null and empty guard as setVersion, and changes the in-memory f before the
	 * persisted one.
	 */
	public static void setF(Context context, String f) {
		if (f == null || "".equals(f)) {

		} else {
			HBSystemInfo.f = f;
			HBSystemUtil.f(context, f);
		}
	}

	/**
	 * Asks HBSystemUtil only while the cache is empty. If the stored value is also empty, every
	 * call queries HBSystemUtil again.
	 */
	public static String getUserPhone(Context context) {
		if (userPhone.equals("")) {
			userPhone = HBSystemUtil.userPhone(context);
		}
		return userPhone;
	}

	/**
	 * Has no guard: null or empty is cached and persisted as given. An empty value makes the next
	 * getUserPhone reload from HBSystemUtil.
	 */
	public static void setUserPhone(Context context, String userPhone) {
		HBSystemInfo.userPhone = userPhone;
		HBSystemUtil.userPhone(context, userPhone);
	}

	/**
	 * Only a non-null stored value replaces the cache. If HBSystemUtil returns null, this keeps
	 * returning "" and queries again on every call.
	 */
	public static String getAccount(Context context) {
		if ("".equals(HBSystemInfo.account)) {
			// HBSystemUtil.account is called twice, once to test for null and once to take the
			// value.
			if (HBSystemUtil.account(context) != null) {

				HBSystemInfo.account = HBSystemUtil.account(context);
			}
		}
		return account;
	}

	public static void setAccount(Context context, String account) {
		HBSystemInfo.account = account;
		HBSystemUtil.account(context, account);
	}

	/**
	 * Unlike the other getters, this tolerates a null cache. After setPassWord(context, null) it
	 * returns null without consulting HBSystemUtil.
	 */
	public static String getPassWord(Context context) {
		if (passWord != null) {
			if (passWord.equals("")) {
				if (HBSystemUtil.password(context) != null) {
					passWord = HBSystemUtil.password(context);
				}
			}
		}
		return passWord;
	}

	/**
	 * Writes the value as given to memory and to HBSystemUtil, with no null or empty check.
	 */
	public static void setPassWord(Context context, String passWord) {
		HBSystemInfo.passWord = passWord;
		HBSystemUtil.password(context, passWord);
	}

	/**
	 * Same lazy load as getUserPhone, for the level value.
	 */
	public static String getUserLevel(Context context) {
		if (userLevel.equals("")) {
			userLevel = HBSystemUtil.userlevel(context);
		}
		return userLevel;
	}

	public static void setUserLevel(Context context, String userLevel) {
		HBSystemInfo.userLevel = userLevel;
		HBSystemUtil.userlevel(context, userLevel);
	}

	/**
	 * Same lazy load as getUserPhone, for the settings text.
	 */
	public static String getUserSetInfo(Context context) {
		if (userSetInfo.equals("")) {
			userSetInfo = HBSystemUtil.usersetInfo(context);
		}
		return userSetInfo;
	}

	public static void setUserSetInfo(Context context, String userSetInfo) {
		HBSystemInfo.userSetInfo = userSetInfo;
		HBSystemUtil.usersetInfo(context, userSetInfo);
	}

	public static String getNickname(Context context) {
		if (nickname.equals("")) {
			nickname = HBSystemUtil.nickname(context);
		}
		return nickname;
	}

	public static void setNickname(Context context, String nickname) {
		HBSystemInfo.nickname = nickname;
		HBSystemUtil.nickname(context, nickname);
	}

	public static String getUserhead(Context context) {
		if (userhead.equals("")) {
			userhead = HBSystemUtil.userhead(context);
		}
		return userhead;
	}

	public static void setUserhead(Context context, String userhead) {
		HBSystemInfo.userhead = userhead;
		HBSystemUtil.userhead(context, userhead);
	}

	public static String getProxy(Context context) {
		if (proxy.equals("")) {
			proxy = HBSystemUtil.proxy(context);
		}
		return proxy;
	}

	public static void setProxy(Context context, String proxy) {
		HBSystemInfo.proxy = proxy;
		HBSystemUtil.proxy(context, proxy);
	}

	/**
	 * On the first read in a process, while the cache is empty, the fixed default is handed to
	 * setVmastdomain, which caches it and passes it to HBSystemUtil. Later reads return the cache
	 * and do not touch storage.
	 */
	public static String getVmastdomain(Context context) {
		if (vMastDomain.equals("")) {
			setVmastdomain(context, "http://voice1.callservice.example");
			// The field ends up holding what HBSystemUtil returns, which replaces the default
			// literal that setVmastdomain just cached.
			vMastDomain = HBSystemUtil.vMastDomain(context);
		}
		return vMastDomain;
	}

	/**
	 * Null or empty is ignored, so the field and the stored value stay unchanged. This keeps a
	 * getter's default from being cleared by empty input.
	 */
	public static void setVmastdomain(Context context, String vMastDomain) {
		if (vMastDomain == null || "".equals(vMastDomain)) {

		} else {
			HBSystemInfo.vMastDomain = vMastDomain;
			HBSystemUtil.vMastDomain(context, vMastDomain);
		}
	}

	/**
	 * Same first-read default pattern as getVmastdomain, for the secondary voice field.
	 */
	public static String getVslavedomain(Context context) {
		if (vSlaveDomain.equals("")) {
			setVslavedomain(context, "http://voice2.callservice.example");
			vSlaveDomain = HBSystemUtil.vSlaveDomain(context);
		}
		return vSlaveDomain;
	}

	public static void setVslavedomain(Context context, String vSlaveDomain) {
		if (vSlaveDomain == null || "".equals(vSlaveDomain)) {

		} else {
			HBSystemInfo.vSlaveDomain = vSlaveDomain;
			HBSystemUtil.vSlaveDomain(context, vSlaveDomain);
		}
	}

	/**
	 * Same first-read default pattern, for the primary data field.
	 */
	public static String getDmastdomain(Context context) {
		if (dMastDomain.equals("")) {
			setDmastdomain(context, "http://data1.callservice.example");
			dMastDomain = HBSystemUtil.dMastDomain(context);
		}
		return dMastDomain;
	}

	public static void setDmastdomain(Context context, String dMastDomain) {
		if (dMastDomain == null || "".equals(dMastDomain)) {

		} else {
			HBSystemInfo.dMastDomain = dMastDomain;
			HBSystemUtil.dMastDomain(context, dMastDomain);
		}
	}

	public static String getDslavedomain(Context context) {
		if (dSlaveDomain.equals("")) {
			setDslavedomain(context, "http://data2.callservice.example");
			dSlaveDomain = HBSystemUtil.dSlaveDomain(context);
		}
		return dSlaveDomain;
	}

	public static void setDslavedomain(Context context, String dSlaveDomain) {
		if (dSlaveDomain == null || "".equals(dSlaveDomain)) {

		} else {
			HBSystemInfo.dSlaveDomain = dSlaveDomain;
			HBSystemUtil.dSlaveDomain(context, dSlaveDomain);
		}
	}

	/**
	 * Same pattern for the chat fields. Each setter guards against null and empty, like
	 * setVmastdomain.
	 */
	public static String getCmastdomain(Context context) {
		if (cMastDomain.equals("")) {
			setCmastdomain(context, "http://chat1.callservice.example");
			cMastDomain = HBSystemUtil.cMastDomain(context);
		}
		return cMastDomain;
	}

	public static void setCmastdomain(Context context, String cMastDomain) {
		if (cMastDomain == null || "".equals(cMastDomain)) {

		} else {
			HBSystemInfo.cMastDomain = cMastDomain;
			HBSystemUtil.cMastDomain(context, cMastDomain);
		}
	}

	public static String getCslavedomain(Context context) {
		if (cSlaveDomain.equals("")) {
			setCslavedomain(context, "http://chat2.callservice.example");
			cSlaveDomain = HBSystemUtil.cSlaveDomain(context);
		}
		return cSlaveDomain;
	}

	public static void setCslavedomain(Context context, String cSlaveDomain) {
		if (cSlaveDomain == null || "".equals(cSlaveDomain)) {

		} else {
			HBSystemInfo.cSlaveDomain = cSlaveDomain;
			HBSystemUtil.cSlaveDomain(context, cSlaveDomain);
		}
	}

	/**
	 * Same first-read default pattern. The default carries its own port, so no separate port field
	 * exists.
	 */
	public static String getProxydomain(Context context) {
		if (proxyDomain.equals("")) {
			setProxydomain(context, "http://10.0.0.172:80");
			proxyDomain = HBSystemUtil.proxyDomain(context);
		}
		return proxyDomain;
	}

	public static void setProxydomain(Context context, String proxyDomain) {
		if (proxyDomain == null || "".equals(proxyDomain)) {

		} else {
			HBSystemInfo.proxyDomain = proxyDomain;
			HBSystemUtil.proxyDomain(context, proxyDomain);
		}
	}

	/**
	 * Same pattern, but the default here is a path rather than a host.
	 */
	public static String getDomainpage(Context context) {
		if (domainPage.equals("")) {
			setDomainpage(context, "/gprs/ma.asp");
			domainPage = HBSystemUtil.domainPage(context);
		}
		return domainPage;
	}

	/**
	 * Unlike most setters here, null or empty is cached and persisted as given. An empty value
	 * makes the next getDomainpage supply its default again.
	 */
	public static void setDomainpage(Context context, String domainPage) {
		HBSystemInfo.domainPage = domainPage;
		HBSystemUtil.domainPage(context, domainPage);
	}

	/**
	 * Backed by the cmwap_url field and persisted through HBSystemUtil.proxyTelecomDomain, with
	 * the same first-read default pattern.
	 */
	public static String getTelecomProxydomain(Context context) {
		if (cmwap_url.equals("")) {
			setTelecomProxydomain(context, "http://10.0.0.200:80");
			cmwap_url = HBSystemUtil.proxyTelecomDomain(context);
		}
		return cmwap_url;
	}

	public static void setTelecomProxydomain(Context context, String cmwap_url) {
		if (cmwap_url == null || "".equals(cmwap_url)) {

		} else {
			HBSystemInfo.cmwap_url = cmwap_url;
			HBSystemUtil.proxyTelecomDomain(context, cmwap_url);
		}
	}

	/**
	 * The method letters differ from the field names: this fills shoppingSlaveDomain through
	 * HBSystemUtil.gSlavedomain.
	 */
	public static String getGslavedomain(Context context) {
		if (shoppingSlaveDomain.equals("")) {
			setGslavedomain(context, "http://shop1.shopservice.example");
			shoppingSlaveDomain = HBSystemUtil.gSlavedomain(context);
		}
		return shoppingSlaveDomain;
	}

	public static void setGslavedomain(Context context, String gSlavedomaind2) {
		if (gSlavedomaind2 == null || "".equals(gSlavedomaind2)) {

		} else {
			HBSystemInfo.shoppingSlaveDomain = gSlavedomaind2;
			HBSystemUtil.gSlavedomain(context, gSlavedomaind2);
		}
	}

	/**
	 * Caches whatever HBSystemUtil.gMastDomain returns while shoppingMastDomian is empty.
	 */
	public static String getGmastDomain(Context context) {
		if (shoppingMastDomian.equals("")) {
			setGmastDomain(context, "http://shop2.shopservice.example");
			shoppingMastDomian = HBSystemUtil.gMastDomain(context);
		}
		return shoppingMastDomian;
	}

	public static void setGmastDomain(Context context, String gMastDomain) {
	}

	/**
	 * The m-prefixed methods fill the sns fields and persist them through the matching m-named
	 * HBSystemUtil calls.
	 */
	public static String getMmastDomain(Context context) {
		if (snsMastDomain.equals("")) {
			setMmastDomain(context, "http://data1.callservice.example");
			snsMastDomain = HBSystemUtil.mMastDomain(context);
		}
		return snsMastDomain;
	}

	public static void setMmastDomain(Context context, String mMastDomain) {
		if (mMastDomain == null || "".equals(mMastDomain)) {

		} else {
			HBSystemInfo.snsMastDomain = mMastDomain;
			HBSystemUtil.mMastDomain(context, mMastDomain);
		}
	}

	public static String getMslaveDomain(Context context) {
		if (snsSlaveDomain.equals("")) {
			setMslaveDomain(context, "http://data2.callservice.example");
			snsSlaveDomain = HBSystemUtil.mSlaveDomain(context);
		}
		return snsSlaveDomain;
	}

	public static void setMslaveDomain(Context context, String mSlaveDomain) {
		if (mSlaveDomain == null || "".equals(mSlaveDomain)) {

		} else {
			HBSystemInfo.snsSlaveDomain = mSlaveDomain;
			HBSystemUtil.mSlaveDomain(context, mSlaveDomain);
		}
	}

	/**
	 * Same first-read default pattern with a path default. Its setter ignores empty input, unlike
	 * setDomainpage.
	 */
	public static String getmdomainpage(Context context) {
		if (snsDomainpage.equals("")) {
			setmdomainpage(context, "/portal/android20.do");
			snsDomainpage = HBSystemUtil.mDomainPage(context);
		}
		return snsDomainpage;
	}

	/**
	 * Null or empty is ignored. Otherwise the value is cached and then passed to
	 * HBSystemUtil.simImsi.
	 */
	public static void setSimImsi(Context context, String sim_imsi) {
		if (sim_imsi == null || "".equals(sim_imsi)) {

		} else {
			HBSystemInfo.sim_imsi = sim_imsi;
			HBSystemUtil.simImsi(context, sim_imsi);
		}
	}

	public static String getSimImsi(Context context) {
		if (sim_imsi.equals("")) {
			setmdomainpage(context, "");
			// While the cache is empty, the value is taken from HBSystemUtil on each call.
			sim_imsi = HBSystemUtil.simImsi(context);
		}
		return sim_imsi;
	}

	/**
	 * Uses the same guard as the other domain setters: null or empty leaves snsDomainpage and
	 * storage as they were.
	 */
	public static void setmdomainpage(Context context, String mDomainPage) {
		if (mDomainPage == null || "".equals(mDomainPage)) {

		} else {
			HBSystemInfo.snsDomainpage = mDomainPage;
			HBSystemUtil.mDomainPage(context, mDomainPage);
		}

	}

	/**
	 * The VoIP, IM and Misscall accessors below only read and write static fields. There is no
	 * persistence or validation, and each process starts from the field initialisers.
	 */
	public static String GetVoipAddress() {
		return voipAddress_;
	}

	public static void SetVoipAddress(String addr) {
		voipAddress_ = addr;
	}

	public static int GetVoipPort() {
		return voipPort_;
	}

	public static void SetVoipPort(int addr) {
		voipPort_ = addr;
	}

	/**
	 * imAddress_ is public, so it can also be changed without SetImAddress, and both routes use
	 * the same field.
	 */
	public static String GetImAddress() {
		return imAddress_;
	}

	public static void SetImAddress(String addr) {
		imAddress_ = addr;
	}

	public static String GetImIp() {
		return imIP_;
	}

	public static void SetImIp(String addr) {
		imIP_ = addr;
	}

	public static int GetImPort() {
		return imPort_;
	}

	public static void SetImPort(int addr) {
		imPort_ = addr;
	}

	public static void SetmMisscallAddress(String mMisscallAddress) {
		mMisscallAddress_ = mMisscallAddress;
	}

	public static String GetmMisscallAddress() {
		return mMisscallAddress_;
	}

	public static void SetmMisscallPort(int mMisscallPort) {
		mMisscallPort_ = mMisscallPort;
	}

	public static int GetmMisscallPort() {
		return mMisscallPort_;
	}

	public static void SetsMisscallAddress(String sMisscallAddress) {
		sMisscallAddress_ = sMisscallAddress;
	}

	public static String GetsMisscallAddress() {
		return sMisscallAddress_;
	}

	public static void SetsMisscallPort(int sMisscallPort) {
		sMisscallPort_ = sMisscallPort;
	}

	public static int GetsMisscallPort() {
		return sMisscallPort_;
	}

	/**
	 * Replaces the polling period with no lower bound, so 0 or a negative value is stored as
	 * given. The default is 1000 * 60 * 15 = 900000.
	 */
	public static void SetMSCycleTime(int mMisscallCycleTime) {
		msCycleTime = mMisscallCycleTime;
	}

	public static int GetMSCycleTime() {
		return msCycleTime;
	}

}
