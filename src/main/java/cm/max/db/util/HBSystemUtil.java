/*
 * Reads and writes single named settings in the HBSystem table through a lazily created, shared
 * HBSQL helper. Each public getter passes a column name to system, which reads that column from
 * the first row the query returns. Each setter passes a column name and value to save, which
 * updates that column in every row of the table. updataSystemTable writes a fixed set of defaults
 * into every row in one update. The getter and setter for a setting must use the same column name,
 * which is not always the method name.
 */
package cm.max.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cm.max.db.HBSQL;
import cm.max.db.HBSystem;

public class HBSystemUtil {
	 
	/**
	 * Shared by every read and write here; it is built from the first Context that reaches a null
	 * check and reused after that, so later Context arguments are not used to build it.
	 */
	private static HBSQL helper ;
	 
	//系统版本号
	public static String version(Context context){ 
		// Like every one-argument getter, this returns "" when the table has no row or the read
		// throws, so callers cannot tell an empty setting from a failed read.
		return system(context, "VERSION"); 
	}
	
	//销售方代码
	public static String f(Context context){ 
		return system(context, "f"); 
	}
		
	//用户手机号
	public static String userPhone(Context context){
		return system(context,"userPhone");
	}
		
	//用户账号
	public static String account(Context context){
		return system(context, "account");
	}
	
	//用户密码
	public static String password(Context context){
		return system(context, "password");
	}

	//用户等级
	public static String userlevel(Context context){
		return system(context, "userlevel");
	}
	
	//用户信息
	public static String usersetInfo(Context context){
		return system(context, "usersetinfo");
	}
	
	//用户昵称
	public static String nickname(Context context){
		return system(context, "nickname");
	}
	
	//用户头像
	public static String userhead(Context context){
		return system(context, "userhead");
	}
	/***************************网络参数****************************************/
	//代理服务器
	public static String proxy(Context context){
		return system(context, "proxy");
	}
	
	public static String voipAddress(Context context){
		return system(context, "voipAddress");
	}
	
	//直连模式标志位
	public static String voipFlag(Context context){
		return system(context, "voipFlag");
	}
		
	public static String vMastDomain(Context context){
		return system(context, "vMastDomain");
	}
	
	public static String vSlaveDomain(Context context){
		return system(context, "vSlaveDomain");
	}
	
	public static String dMastDomain(Context context){
		return system(context, "dMastDomain");
	}
		
	public static String dSlaveDomain(Context context){
		return system(context, "dSlaveDomain");
	}
	
	public static String cMastDomain(Context context){
		return system(context, "cMastDomain");
	}
		
	public static String cSlaveDomain(Context context){
		return system(context, "cSlaveDomain");
	}
	
	public static String proxyDomain(Context context){
		return system(context, "proxyDomain");
	}
	
	public static String domainPage(Context context){
		return system(context, "domainPage");
	}
		
	public static String proxyTelecomDomain(Context context){
		// Reads column cmwap_url, not a column named after the method; the shopping and sns
		// getters below also use column names that differ from their method names.
		return system(context, "cmwap_url");
	}
	
	public static String gSlavedomain(Context context){
		return system(context, "shoppingSlaveDomain");
	}
	
	public static String gMastDomain(Context context){
		return system(context, "shoppingMastDomain");
	}
	
	public static String mMastDomain(Context context){
		return system(context, "snsMastDomain");
	}
	
	public static String mSlaveDomain(Context context){
		return system(context, "snsSlaveDomain");
	}
	
	public static String mDomainPage(Context context){
		return system(context, "snsDomainPage");
	}

	public static String runTimes(Context context){
		return system(context, "running_count");
	}
	public static String simImsi(Context context){
		return system(context, "sim_imsi");
	}
	/**
	 * Returns 1 when the stored count is "", otherwise the parsed number; a non-numeric value
	 * makes Integer.decode throw NumberFormatException, which is not caught.
	 */
	public static int getRunTimes(Context context){
		int times = 1;
		// runTimes is called twice, so the table is queried twice and the value can change between
		// the check and the parse.
		if(!runTimes(context).equals("")){
			// Integer.decode accepts decimal, 0x/# hex and leading-zero octal: "12" gives 12, but
			// "010" gives 8.
			times = Integer.decode(runTimes(context));
		}
		return times;
	}
	/******************************************************************/
	//系统版本号
	public static boolean version(Context context,String version){ 
		// Each setter updates every row of HBSystem and returns true only if at least one row
		// changed; on an empty table nothing is stored and false comes back.
		return save(context, "VERSION", version); 
	}
	
	//销售方代码
	public static boolean f(Context context,String f){ 
		return save(context, "f", f); 
	}
	
	//用户手机号
	public static boolean userPhone(Context context,String userPhone){
		return save(context, "userPhone",userPhone);
	}
	
	//用户账号
	public static boolean account(Context context,String account){
		return save(context, "account",account);
	}
	
	//用户密码
	public static boolean password(Context context,String password){
		return save(context, "password",password);
	}
	
	//用户等级
	public static boolean userlevel(Context context,String userlevel){
		return save(context, "userlevel",userlevel);
	}
	
	//用户信息
	public static boolean usersetInfo(Context context,String userinfo){
		return save(context, "usersetinfo",userinfo);
	}

	//用户昵称
	public static boolean nickname(Context context,String nickname){
		return save(context, "nickname",nickname);
	}
	
	//用户头像
	public static boolean userhead(Context context,String userhead){
		return save(context, "userhead",userhead);
	}
	/***************************网络参数****************************************/
	//代理服务器
	public static boolean proxy(Context context,String proxy){
		return save(context, "proxy",proxy);
	}
	
	public static boolean voipAddress(Context context,String voipAddress){
		return save(context, "voipAddress",voipAddress);
	}
	
	//直连模式标志位
	public static boolean voipFlag(Context context,String voipFlag){
		return save(context, "voipFlag",voipFlag);
	}
	
	public static boolean vMastDomain(Context context,String vMastDomain){
		return save(context, "vMastDomain",vMastDomain);
	}
	
	public static boolean vSlaveDomain(Context context,String vSlaveDomain){
		return save(context, "vSlaveDomain",vSlaveDomain);
	}
	
	public static boolean dMastDomain(Context context,String dMastDomain){
		return save(context, "dMastDomain",dMastDomain);
	}
	
	public static boolean dSlaveDomain(Context context,String dSlaveDomain){
		return save(context, "dSlaveDomain",dSlaveDomain);
	}
	
	public static boolean cMastDomain(Context context,String cMastDomain){
		return save(context, "cMastDomain",cMastDomain);
	}
	
	public static boolean cSlaveDomain(Context context,String cSlaveDomain){
		return save(context, "cSlaveDomain",cSlaveDomain);
	}
	
	public static boolean proxyDomain(Context context,String proxyDomain){
		return save(context, "proxyDomain",proxyDomain);
	}
	
	public static boolean domainPage(Context context,String domainPage){
		return save(context, "domainPage",domainPage);
	}
	
	public static boolean proxyTelecomDomain(Context context,String cmwapUrl){
		return save(context, "cmwap_url",cmwapUrl);
	}
	
	public static boolean gSlavedomain(Context context,String gSlavedomain){
		return save(context, "shoppingSlaveDomain",gSlavedomain);
	}
		
	public static boolean gMastDomain(Context context,String gMastDomain){
		return save(context, "shoppingMastDomain",gMastDomain);
	}
	
	public static boolean mMastDomain(Context context,String mMastDomain){
		return save(context, "snsMastDomain",mMastDomain);
	}
	
	public static boolean mSlaveDomain(Context context,String mSlaveDomain){
		return save(context, "snsSlaveDomain",mSlaveDomain);
	}
		
	public static boolean mDomainPage(Context context,String mDomainPage){
		return save(context, "snsDomainPage",mDomainPage);
	}
	
	public static boolean runTimes(Context context,String runTimes){
		return save(context, "running_count",runTimes);
	}
	public static boolean simImsi(Context context,String imsi){
		return save(context, "sim_imsi",imsi);
	}
	//查询当前配置
	private static String system(Context context,String field){
		Cursor cursor = null ;
		String value = "" ; 
		try {
			if (helper == null){
				helper = new HBSQL(context);
			}
			// The null selection returns every row, but only the first row is read; it is the
			// first row in whatever order the database returns when no sort is given.
			cursor = helper.select("HBSystem",HBSystem.FIELD_NAMES,null,null,null,null,null);
			if (cursor.moveToFirst()){
				// getColumnIndexOrThrow throws when field is not among the HBSystem.FIELD_NAMES
				// columns that were queried; the catch below then leaves value as "".
				value = cursor.getString(cursor.getColumnIndexOrThrow(field));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	//保存配置
	private static boolean save(Context context,String field,String value){
		// Only the one column goes into the update, so the other columns keep their current
		// values.
		ContentValues cv = new ContentValues();
		cv.put(field, value);
		int res = -1;
		if (helper == null){
			helper = new HBSQL(context);
		}
		// A null where clause updates every row. Unlike system, nothing is caught here, so a
		// database error reaches the caller.
		res = helper.update("HBSystem",cv,null,null);
		return res > 0 ? true:false;
	}
	
	//更新system表到初始化状态
	 public static boolean updataSystemTable(Context ctx){
		 // Resets the settings to defaults in every row; userPhone, account and password are not
		 // in these values, so they keep their stored contents.
		 ContentValues cv = new ContentValues();
		 // VERSION and f take their defaults from HBSysInitData constants rather than literals.
		 cv.put("VERSION", HBSysInitData.VERSION);
		 cv.put("f", HBSysInitData.F);
		 cv.put("userlevel", "-1");
		 cv.put("usersetinfo", "");
		 cv.put("nickname","");
		 cv.put("userhead", "");
		 cv.put("proxy", "");
		 cv.put("voipAddress", "203.0.113.10");
		 cv.put("voipFlag", "1");
		 cv.put("vMastDomain", "http://v1.portal.example");
		 cv.put("vSlaveDomain", "http://v2.portal.example");
		 cv.put("dMastDomain", "http://d1.portal.example");
		 cv.put("dSlaveDomain", "http://d2.portal.example");
		 cv.put("cMastDomain", "http://c1.portal.example");
		 cv.put("cSlaveDomain", "http://c2.portal.example");
		 cv.put("proxyDomain", "http://10.0.0.172:80");
		 cv.put("domainPage","/gprs/ma.asp");
		 cv.put("cmwap_url", "http://10.0.0.200:80");
		 cv.put("shoppingMastDomain", "http://g2.shop.example");
		 cv.put("shoppingSlaveDomain", "http://g1.shop.example");
		 cv.put("snsMastDomain", "http://d1.portal.example");
		 cv.put("snsSlaveDomain", "http://d2.portal.example");
		 cv.put("snsDomainPage", "/portal/android20.do");
		 // After a reset the count is "0", so getRunTimes returns 0, not its default of 1, which
		 // applies only to "".
		 cv.put("running_count", "0");
		 // regMastDomain and regSlaveDomain are reset here but have no getter or setter in this
		 // class.
		 cv.put("regMastDomain", "http://r1.portal.example");
		 cv.put("regSlaveDomain", "http://r2.portal.example");
		 cv.put("sim_imsi", "");
		 cv.put("field1", "");
		 cv.put("field2", "");
		 cv.put("field3", "");
		 cv.put("field4", "");
		 cv.put("field5", "");
		 cv.put("field6", "");
		 cv.put("field7", "");
		 cv.put("field8", "");
		 cv.put("field9", "");
		 cv.put("field10", "");
		 int res = -1;
		 if (helper == null){
			 helper = new HBSQL(ctx);
		 }
		 // Returns true only if at least one row was updated, so on an empty table this writes
		 // nothing and returns false.
		 res = helper.update("HBSystem", cv, null, null);
		 return res > 0 ? true:false;
	 }
	
}
