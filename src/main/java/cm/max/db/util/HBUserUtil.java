/*
 * Inserts, deletes, updates and lists rows of the HBUser table, converting between HBUserInfo
 * objects and table columns through its own lazily created HBSQL helper. The public delete, update
 * and filtered list methods each build the same where clause from parallel arrays of column names
 * and values. The column names go into the SQL text as given, while the values are bound as ?
 * parameters. Rows are read back in descending date order and mapped to HBUserInfo by column
 * position.
 */
package cm.max.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cm.max.db.HBSQL;
import cm.max.db.HBUser;
import cm.max.db.conf.HBUserInfo;

import java.util.ArrayList;
import java.util.List;

public class HBUserUtil {
	
	/**
	 * This helper is separate from the one in HBSystemUtil; it is built from the first Context
	 * that reaches a null check.
	 */
	private static HBSQL helper;
	
	//插入用户
	public static long saveUser(Context context, HBUserInfo user){
		// Writes all nineteen profile columns, including any null values the getters return. The
		// date column used for sorting is not set here.
		ContentValues cv = new ContentValues();
		cv.put("userID",user.userID());
		cv.put("phone", user.phone());
		cv.put("nickName" ,user.nickName());
		cv.put("note" ,user.note());
		cv.put("name" ,user.name());
		cv.put("age" ,user.age());
		cv.put("sex" ,user.sex());
		cv.put("country" ,user.country());
		cv.put("province",user.province());
		cv.put("sign" ,user.sign());
		cv.put("avatar" ,user.avatar());
		cv.put("services",user.services());
		cv.put("level" ,user.level());
		cv.put("zodiac" ,user.zodiac());
		cv.put("bloodType",user.bloodType());
		cv.put("professional",user.professional());
		cv.put("constellation",user.constellation());
		cv.put("birthday",user.birthday());
		cv.put("space" ,user.space());
		// The five spare columns are always stored as empty strings on insert.
		cv.put("field1","");
		cv.put("field2","");
		cv.put("field3","");
		cv.put("field4","");
		cv.put("field5","");
		if (null == helper){
			helper = new HBSQL(context);
		}
		// Returns whatever HBSQL.insert returns for the new row; there is no exception handling
		// here.
		return helper.insert("HBUser", cv);
	}
	
	//删除好友
	public static int deleteUser(Context context,String[] args,String[] values){
		int result = 0;
		// Null arrays or arrays of unequal length delete nothing and return 0.
		if(args == null || values == null || args.length != values.length){
			return result;
		}
		try {
			String whereClause = "";
			// Builds "col=? and col=?" from the names, for example {"userID","phone"} gives
			// "userID=? and phone=?", and values are bound in the same order.
			for(int i=0;i<args.length-1;i++){
				whereClause += args[i];
				whereClause += "=? and ";
			}
			// With empty arrays this reads args[-1], which throws; the catch below then returns 0.
			whereClause += args[args.length-1];
			whereClause += "=?";
			if (null == helper){
				helper = new HBSQL(context);
			}
			result = helper.delete("HBUser", whereClause, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//更新用户信息 , 返回影响行数
	public static int updateUser(Context context,HBUserInfo user,String[] args,String[] values){
		int result = 0;
		if(args == null || values == null || args.length != values.length){
			return result;
		}
		try {
			String whereClause = "";
			for(int i=0;i<args.length-1;i++){
				whereClause += args[i];
				whereClause += "=? and ";
			}
			whereClause += args[args.length-1];
			whereClause += "=?";
			// Only columns whose HBUserInfo getter is not null are written, so fields left null
			// keep their stored values.
			result = HBUserUtil.update(context, user, whereClause, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//检索好友列表
	public static List<HBUserInfo> getUser(Context context,String[] args,String[] values){
		List<HBUserInfo> list = new ArrayList<HBUserInfo>();
		if(args == null || values == null || args.length != values.length){
			return list;
		}
		try {
			String whereClause = "";
			for(int i=0;i<args.length-1;i++){
				whereClause += args[i];
				whereClause += "=? and ";
			}
			whereClause += args[args.length-1];
			whereClause += "=?";
			// Guard failures and exceptions both give an empty list, which is indistinguishable
			// from no matches.
			list = HBUserUtil.getUserInfo(HBUserUtil.select(context,whereClause, values));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;  
	}
	
	//检索好友列表
	public static List<HBUserInfo> getUser(Context context){
		// Lists every row, newest date first; unlike the filtered version, this has no try/catch,
		// so errors propagate.
		return HBUserUtil.getUserInfo(HBUserUtil.select(context,null, null));
	}
	
	//获取好友
	private static List<HBUserInfo> getUserInfo(Cursor cursor){
		List<HBUserInfo> list = new ArrayList<HBUserInfo>();
		try {
		 // Values are read by position, so this mapping only holds while HBUser.FIELD_NAMES lists
		 // id first and then these columns in this order. The finally closes the cursor even if a
		 // read fails.
		 while (cursor.moveToNext()){
			HBUserInfo user = new HBUserInfo();
			user.id(cursor.getLong(0));
			user.userID(cursor.getString(1));//用户名
			user.phone(cursor.getString(2));//手机号
			user.nickName(cursor.getString(3));//昵称
			user.note(cursor.getString(4));//备注
			user.name(cursor.getString(5));//真实姓名
			user.age(cursor.getString(6));//年龄
			user.sex(cursor.getString(7));//性别
			user.country(cursor.getString(8));//国家
			user.province(cursor.getString(9));//省份
			user.sign(cursor.getString(10));//签名
			user.avatar(cursor.getString(11));//头像
			user.services(cursor.getString(12));
			user.level(cursor.getString(13));
			user.zodiac(cursor.getString(14));
			user.bloodType(cursor.getString(15));
			user.professional(cursor.getString(16));
			user.constellation(cursor.getString(17));
			user.birthday(cursor.getString(18));
			user.space(cursor.getString(19));
			list.add(user);    
		}
		} finally {
			cursor.close();
		}
		 return list;  
	}
	
	private static Cursor select(Context context,String where,String[] whereValue){
		if (null == helper){
			helper = new HBSQL(context);
		}
		// Rows come back in descending date order.
		return helper.select("HBUser", HBUser.FIELD_NAMES, where, whereValue, null, null, "date desc");
	}
	
	private static int update(Context context,HBUserInfo user,String where,String[] whereValues){
		ContentValues cv = new ContentValues();
		// A null skips the column; an empty string is not null and overwrites the stored value
		// with "".
		if(user.userID() != null) cv.put("userID", user.userID());
		if(user.phone() != null) cv.put("phone", user.phone());
		if(user.nickName() != null) cv.put("nickName" ,user.nickName());
		if(user.note() != null) cv.put("note" ,user.note());
		if(user.name() != null) cv.put("name" ,user.name());
		if(user.age() != null) cv.put("age" ,user.age());
		if(user.sex() != null) cv.put("sex" ,user.sex());
		if(user.country() != null) cv.put("country" ,user.country());
		if(user.province() != null) cv.put("province",user.province());
		if(user.sign() != null) cv.put("sign",user.sign());
		if(user.avatar() != null) cv.put("avatar" ,user.avatar());
		if(user.services() != null) cv.put("services",user.services());
		if(user.level() != null) cv.put("level" ,user.level());
		if(user.zodiac() != null) cv.put("zodiac" ,user.zodiac());
		if(user.bloodType() != null) cv.put("bloodType",user.bloodType());
		if(user.professional() != null) cv.put("professional",user.professional());
		if(user.constellation() != null) cv.put("constellation",user.constellation());
		if(user.birthday() != null) cv.put("birthday",user.birthday());
		if(user.space() != null) cv.put("space",user.space());
		if (null == helper){
			helper = new HBSQL(context);
		}
		return helper.update("HBUser", cv, where, whereValues);
	}
	
}
