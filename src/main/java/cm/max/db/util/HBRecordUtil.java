/*
 * Reads, writes and deletes call records in two stores: a local HBRecord table reached through one
 * lazily created HBSQL helper, and the Android system call log reached through the
 * ContentResolver. Rows from both stores become HBRecordInfo objects through two cursor readers.
 * Each reader drops short numbers and, when given a list of phones already taken, also drops
 * duplicates. getGroupedContacts fills a list from the local table first and tops it up from the
 * call log, sharing that list so each phone appears once. Time labels, talk-time text and minute
 * totals are derived from stored dates and second counts.
 */
package cm.max.db.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;

import cm.max.db.HBRecord;
import cm.max.db.HBSQL;
import cm.max.db.conf.HBRecordInfo;

import com.cm.app.HBLog;
import com.cm.app.util.SortByTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 通话记录数据库操作工具类
 */
public class HBRecordUtil {
	/**
	 * Created by the first call that needs the local table, from whatever Context that call
	 * passes, then reused by every later call; nothing resets it.
	 */
	private static HBSQL helper;
	/**
	 * getTalkTime returns this text for a zero duration; the field is public and not final, so
	 * reassigning it changes that output everywhere.
	 */
	public static String miss = "未接通"; 
	public static long saveRecord(Context cx, HBRecordInfo Info) {
		// Several columns hold values their names don't suggest: cmwap_url gets the talk time in
		// seconds, which getAllHandRecordsTalkTime later sums, and taking_time gets the formatted
		// text. field1 starts at "0", the unviewed mark that setMarkDone and delAllUnMarkRecord
		// change to "1".
		ContentValues cv = new ContentValues();
		cv.put("name", Info.name());
		cv.put("phone", Info.phone());
		cv.put("address", Info.address());
		cv.put("date", Info.date());
		cv.put("status", Info.status());
		cv.put("cmwap_url", Info.getTalkTimeSeconds());
		cv.put("taking_time", Info.talkTime());
		cv.put("field1", "0");
		cv.put("field2", Info.RecordType());
		cv.put("field3", Info.getSequence());
		cv.put("field4", "");
		cv.put("field5", "");
		if (helper == null) {
			helper = new HBSQL(cx);
		}
		return helper.insert("HBRecord", cv);
	}

	/**
	 * 设置通话记录已查看
	 * @param cx
	 * @param id
	 * @return
	 */
	public static long setMarkDone(Context cx,String id) {
		ContentValues cv = new ContentValues();
		cv.put("field1", "1");
		if (helper == null) {
			helper = new HBSQL(cx);
		}
		// The id is joined into the clause as text, so it must be a bare row id such as "42",
		// giving "id=42"; a null id gives "id=null".
		String where = "id="+id;
		return helper.update("HBRecord", cv, where, null);
	}
	/**
	 * 将所有未标记的记录设为已查看
	 * @param cx
	 * @return
	 */
	public static long delAllUnMarkRecord(Context cx) {
	
		// Marks rows rather than deleting them: every row whose field1 is 0 gets field1 set to 1,
		// and the helper's update result is returned.
		ContentValues cv = new ContentValues();
		cv.put("field1", "1");
		if (helper == null) {
			helper = new HBSQL(cx);
		}
		String where = "field1= 0";
		return helper.update("HBRecord", cv, where, null);
	}

	/**
	 * 删除所有该人记录（handbb&系统）
	 * @param phone	电话号
	 */
	public static void delPersonRecord(Context cx, String phone) {
		//delete system record
		int result = delGroupSystemCallRecord(cx, phone);
		// System call-log rows for the number are removed first, then local rows with the same
		// phone; each count is logged but neither is returned.
		HBLog.i("HBRecordUtil", "delete "+result+" system records for someone phone = "+phone);
		
		//delete handbb record
		result = deleteRecord(cx, new String[]{"phone"}, new String[]{phone});
		HBLog.i("HBRecordUtil", "delete "+result+" handbb records for someone phone = "+phone);
	}
	
	public static int deleteRecord(Context cx, String[] whereArgs, String[] whereValues){
		int i = 0;
		
		// Names and values must be non-null and of equal length; otherwise 0 is returned without
		// touching the table.
		if(null == whereArgs || null == whereValues || whereArgs.length != whereValues.length) {
			return i;
		}
		
		try{
			// Builds one "=?" term per column, joined by " and ", e.g. {"phone","name"} gives
			// "phone=? and name=?". With empty arrays the loop is skipped and whereArgs[-1]
			// throws, which the catch turns into a return of 0, as it does for any failure in
			// delete.
			String where = "";
			
			for (int k = 0; k < whereArgs.length-1; k++) {
				where += whereArgs[k];
				where += "=? and ";
			}
			where += whereArgs[whereArgs.length-1];
			where += "=?";
			
			if (helper == null) {
				helper = new HBSQL(cx);
			}
			return helper.delete("HBRecord", where, whereValues);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	/**
	 * 删除所有记录
	 * @return	true or false
	 */
	public static boolean deleteRecord(Context cx) {
		if(helper == null) {
			helper = new HBSQL(cx);
		}
		// Empties the whole local table in one statement and returns whatever execSQL reports; the
		// system call log is untouched.
		return helper.execSQL("delete from HBRecord");
	}

	/**
	 * 获取已接电话记录语句
	 * @param cx
	 * @return
	 */
	public static List<HBRecordInfo> getReceiver(Context cx) {
		// Status 0 is the received set named in this method's doc, 1 the missed set used by
		// getUnReceiver, and 2 the set used by getCallRecords and getAllHandRecordsTalkTime; each
		// list comes back in select's date order.
		return getRecordInfo(select(cx, "status=?",
				new String[] { "0" }));
	}

	/**
	 * 未接电话记录
	 * @param cx
	 * @return
	 */
	public static List<HBRecordInfo> getUnReceiver(Context cx) {
		return getRecordInfo(select(cx, "status=?",
				new String[] { "1" }));
		
	}
	/**
	 * 通过电话号码查询
	 * @param cx
	 * @param id 电话号码
	 * @return
	 */
	public static List<HBRecordInfo> getUserByPhoneNumber(Context cx, String id) {
		return getRecordInfo(select(cx, "phone=?",
				new String[] { id }));
	}

	/*
	 * 电话记录
	 */
	public static List<HBRecordInfo> getCallRecords(Context cx) {
		return getRecordInfo(select(cx, "status=?", new String[] { "2" }));
	}
	
	/**
	 * 获取指定个数的系统通话记录
	 * @param cx
	 * @Param	num
	 * @return
	 */
	public static List<HBRecordInfo> getSystemCallRecords(Context cx, int num){
		// Walks the call log newest first, counts only rows the reader accepts, and stops once num
		// are collected. The count is compared after each increment, so a num of 0 or less never
		// matches and every accepted row is returned.
		int count = 0;
		List<HBRecordInfo> infos = new ArrayList<HBRecordInfo>();
		Cursor cursor = getSystemRecordsCursor(cx);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			HBRecordInfo info = getSystemHBRecordInfo(cursor, cx, null);
			if (info != null) {
				infos.add(info);
				count++;
				if (count == num)
					break;
			}
		}
		cursor.close();
		return infos;
	}
	
	/**
	 * 获取所有未被标记为已查看的记录
	 * @param cx
	 * @return
	 */
	public static List<HBRecordInfo> getUnMarkRecords(Context cx) {
		String selection = "field1= 0  and field2=3";
		return getRecordInfo(select(cx, selection, null));
	}
	public static List<HBRecordInfo> getAllRecords(Context cx) {
		return getRecordInfo(select(cx, null, null));
	}
	/**
	 * Reads from the cursor's current position to its end without a duplicate check, skips
	 * rejected rows and closes the cursor, so callers must not reuse it.
	 */
	private static List<HBRecordInfo> getRecordInfo(Cursor cs) {
		List<HBRecordInfo> infos = new ArrayList<HBRecordInfo>();
		HBRecordInfo Info = null;
		while (cs.moveToNext()) {
			Info = getHandbbV5HBRecordInfo(cs, null);
			if (Info != null) {
				infos.add(Info);
			}
		}
		cs.close();
		return infos;
	}
	/**
	 * 获取所有陌生人通话记录（Handbb+系统未存储的记录）
	 * @param cx
	 * @return
	 */
	public static HashMap<String, HBRecordInfo> getAllStrangeRecords(Context cx){
		// Collects nameless records keyed by phone, local rows first and call-log rows second.
		// HashMap.put replaces earlier entries, so a number found in both stores keeps its
		// call-log record. Within one store rows arrive newest first, so the oldest nameless row
		// for a number is the one kept.
		Cursor cursor = select(cx, null, null);
		HashMap<String, HBRecordInfo> infos = new HashMap<String, HBRecordInfo>();
		HBRecordInfo info;
		while (cursor.moveToNext()) {
			info = getHandbbV5HBRecordInfo(cursor, null);
			if (info != null && (info.name() == null || "".equals(info.name()))) {
				infos.put(info.phone(), info);
			}
		}
		cursor.close();
		cursor = getSystemRecordsCursor(cx);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			info = getSystemHBRecordInfo(cursor, cx, null);
			if (info != null && (info.name() == null || "".equals(info.name()))) {
				infos.put(info.phone(), info);
			}
		}
		// This closes the call-log cursor. The earlier cursor from select was closed before it
		// was replaced.
		cursor.close();
		return infos;
	}
	
	/**
	 * 获取指定个数的handbb记录
	 * @param cs
	 * @param num
	 * @return
	 */
	static public List<HBRecordInfo>  getSpecificNumHandbbV5RecordInfo(Cursor cs, int num, List<String> addedRecord) {
		// addedRecord is appended to on every accepted row, so it must not be null. It carries the
		// phones taken here into getSpecificNumSystemRecordInfo so the same number is not taken
		// twice; the cursor is closed before returning.
		List<HBRecordInfo> infos = new ArrayList<HBRecordInfo>();
		HBRecordInfo Info = null;
		while (cs.moveToNext()) {
			if ( infos.size() > num) {
				break;
			}			
			Info = getHandbbV5HBRecordInfo(cs, addedRecord);
			if (Info != null) {
				infos.add(Info);
				addedRecord.add(Info.phone());
			}
		}
		cs.close();		
		return infos;
	}
	
	/**
	 * 获取指定个数的系统通话记录
	 * @param cursor
	 * @param num
	 * @return
	 */
	public static List<HBRecordInfo> getSpecificNumSystemRecordInfo(Cursor cursor, int num, Context cx, List<String> addedRecord) {
		List<HBRecordInfo> infos = new ArrayList<HBRecordInfo>();
		HBRecordInfo info;
		while (cursor.moveToNext()) {
			if (infos.size() > num){
				break;
			}
			info = getSystemHBRecordInfo(cursor, cx, addedRecord);
			if (info != null) {
				infos.add(info);
				addedRecord.add(info.phone());
			}
		}
		cursor.close();
		return infos;
	}
	
	/**
	 * 从handbb_v5记录游标读取当前一条通话记录,号码已在addedRecord中或号码过短时返回null
	 * @param cs
	 * @param addedRecord
	 * @return
	 */
	private static HBRecordInfo getHandbbV5HBRecordInfo(Cursor cs,List<String> addedRecord){
		HBRecordInfo Info = null;
		String phone = cs.getString(2);
		// A null list turns off the duplicate check; phones of five characters or fewer, e.g.
		// "12345", are rejected, as are phones already in the list.
		if ((addedRecord == null || !addedRecord.contains(phone)) && phone.length() > 5) {
			
			Info = new HBRecordInfo();
			// Positions 0 to 8 are read blind, so any cursor passed in must use select's
			// HBRecord.FIELD_NAMES projection; field3 alone is looked up by name.
			Info.id(cs.getLong(0));
			Info.name(cs.getString(1));
			Info.phone(phone);
			Info.address(cs.getString(3));
			String dateStringFormat = cs.getString(4);
			Info.date(dateStringFormat);
			
			// The stored date text is parsed with the same pattern, then turned into the short
			// list label and epoch milliseconds.
			Date date = dateFormat(dateStringFormat, "yyyy-MM-dd HH:mm:ss");
			Info.timeDescription(getSimpleTimeDescription(date));
			Info.time(date.getTime());
			
			Info.status(cs.getInt(5));
			Info.setTalkTimeSeconds(cs.getLong(6));
			Info.talkTime(getTalkTime(Info.getTalkTimeSeconds()));
			// Only a value of exactly 1 in column 7 sets the mark.
			Info.setMark(cs.getInt(7)==1);
			Info.RecordType(cs.getInt(8));
			Info.setSequence(cs.getString(cs.getColumnIndex("field3")));
		}
		return Info;
	}

	/**
	 * 从系统通话记录游标读取当前一条记录,号码已在addedRecord中、号码过短或类型大于3时返回null
	 * @param cs
	 * @param cx
	 * @param addedRecord
	 * @return
	 */
	private static HBRecordInfo getSystemHBRecordInfo(Cursor cs, Context cx, List<String> addedRecord) {
		HBRecordInfo mHBRecordInfo = null;
		String phone = cs.getString(0);
		// Positions follow the projection in getSystemRecordsCursor: number, cached name, type,
		// date, duration, id. Rows whose type exceeds 3 are dropped, which keeps the platform's
		// incoming, outgoing and missed types 1 to 3.
		if ((addedRecord == null || !addedRecord.contains(phone)) && phone.length() > 5
		 && cs.getInt(2) <= 3) {
			mHBRecordInfo = new HBRecordInfo();
			
			mHBRecordInfo.phone(phone);
			mHBRecordInfo.name(cs.getString(1));
			
			mHBRecordInfo.status(cs.getInt(2));
			
			// The call log keeps epoch milliseconds; they are read as text, parsed, and
			// reformatted into the pattern the local reader parses, so both stores yield the same
			// date string shape.
			Date date = new Date(Long.parseLong(cs.getString(3)));
			String dateStringFormat = stringTypeTime(date, "yyyy-MM-dd HH:mm:ss");
			mHBRecordInfo.date(dateStringFormat);
			mHBRecordInfo.timeDescription(getSimpleTimeDescription(date));
			mHBRecordInfo.time(date.getTime());
			
			mHBRecordInfo.talkTime(getTalkTime(cs.getLong(4)));
			long id = cs.getLong(5);
			mHBRecordInfo.id(id);
			// Every call-log record gets record type 1, whereas local records take theirs from the
			// table.
			mHBRecordInfo.RecordType(1);
		}
		return mHBRecordInfo;
	}

	/**
	 * 查询方法
	 * @param cx
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public static Cursor select(Context cx, String selection,
			String[] selectionArgs) {
		if (helper == null) {
			helper = new HBSQL(cx);
		}
		// Rows are ordered by the date column descending, which is newest first for zero-padded
		// "yyyy-MM-dd HH:mm:ss" text.
		return helper.select("HBRecord", HBRecord.FIELD_NAMES, selection,
				selectionArgs, null, null, "date desc");
	}
	
	/**
	 * 查出所有系统记录
	 * @param cx
	 * @return
	 */
	public static List<HBRecordInfo> getAllSystemCallRecords(Context cx) {
		List<HBRecordInfo> infos = new ArrayList<HBRecordInfo>();
		HBRecordInfo info;
		Cursor cursor = getSystemRecordsCursor(cx);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			info = getSystemHBRecordInfo(cursor, cx, null);
			if (info != null) {
				infos.add(info);
			}
		}
		cursor.close();
		return infos;
	}
	/**
	 * 通过电话号码查系统表记录
	 * @param cx
	 * @param number
	 * @return
	 */
	public static List<HBRecordInfo> getSystemCallRecordsByPhoneNumber(
			Context cx, String number) {
		List<HBRecordInfo> infos = new ArrayList<HBRecordInfo>();
		HBRecordInfo info;
		Cursor cursor = getSystemRecordsCursor(cx, number);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			info = getSystemHBRecordInfo(cursor, cx, null);
			if (info != null) {
				infos.add(info);
			}
		}
		cursor.close();
		return infos;
	}
	
	public static Cursor getSystemRecordsCursor(Context cx){
		ContentResolver cr = cx.getContentResolver();
		// getSystemHBRecordInfo reads these columns by position, so this projection and the one in
		// the overload below must stay in step with it.
		Cursor cursor = cr.query(Calls.CONTENT_URI,
		new String[] { Calls.NUMBER, Calls.CACHED_NAME, Calls.TYPE, Calls.DATE, Calls.DURATION, Calls._ID}, null, null,
		Calls.DATE + " DESC");
		return cursor;
	}
	
	public static Cursor getSystemRecordsCursor(Context cx, String number){
		ContentResolver cr = cx.getContentResolver();
		Cursor cursor = cr.query(Calls.CONTENT_URI,
		new String[] { Calls.NUMBER, Calls.CACHED_NAME, Calls.TYPE, Calls.DATE, Calls.DURATION, Calls._ID}, 
		Calls.NUMBER + "=?", new String[]{number},
		Calls.DATE + " DESC");
		return cursor;
	}
	/**
	 * 计算所有系统呼出通话时长（分钟）
	 * @param cx
	 * @return
	 */
	public static long getAllSystemRecordsTalkTime(Context cx){
		ContentResolver cr = cx.getContentResolver();
		// Only outgoing calls count; durations are seconds, and the integer division truncates, so
		// 119 seconds in total gives 1 minute.
		Cursor cursor = cr.query(Calls.CONTENT_URI, new String[] { Calls.DURATION}, Calls.TYPE +"=?", new String[]{Calls.OUTGOING_TYPE+""},
		Calls.DATE + " DESC");
		long totalCallTime = 0;
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			totalCallTime = totalCallTime + cursor.getLong(0);
		}
		cursor.close();
		return totalCallTime/60;
	}
	/**
	 * 获取通话记录（给定个数）
	 * @param cx
	 * @param num
	 * @return
	 */
	public static List<HBRecordInfo> getGroupedContacts(Context cx, int num) {
		List<HBRecordInfo> data = new ArrayList<HBRecordInfo>();
		
		List<String> addedRecord = new ArrayList<String>();
		// Local rows go first, and the shared addedRecord list keeps call-log rows with the same
		// phone out. Example: num 10 with 4 local records asks the call log for 6 more.
		List<HBRecordInfo> recordData = getSpecificNumHandbbV5RecordInfo(select(cx,null,null), num, addedRecord);
		
		int recordDataNum = recordData.size();
		if ( recordDataNum < num){
			List<HBRecordInfo> SystemRecordData = getSpecificNumSystemRecordInfo(getSystemRecordsCursor(cx), num - recordDataNum , cx, addedRecord);
			recordData.addAll(SystemRecordData);
			// The list is sorted only after merging, because the local list alone already comes
			// newest first from select.
			Collections.sort(recordData, new SortByTime());
		}
		if ( recordData.size() != 0 ) {
			for (int i = 0; i < recordData.size(); i++) {
				data.add(recordData.get(i));
			}
		}
				  
		HBLog.d("finish~~~~~~~~~~~~~~~~~");
		return data;
	}
	
	
	/**
	 * @param beginTime
	 * @return
	 */
	public static String getTimeDescription(Date beginTime) {
		Date currentTime = new Date();
		
		// getDay gives the day of the week (0 to 6), so today and yesterday are judged by weekday
		// together with the elapsed-seconds limits.
		int currentDay = currentTime.getDay();
		int beginDay = beginTime.getDay();
		
		long interval = (currentTime.getTime() - beginTime.getTime())/1000;
		
		if( interval < 60 ) return "刚刚";
		// Under an hour the minutes are interval/60, e.g. 150 seconds gives "2分钟前"; the modulo by
		// 3600 changes nothing in this range.
		if( interval < 60*60 ) return interval%(60*60)/60 + "分钟前";
		if( interval < 24*60*60 && currentDay == beginDay ) return "今天 " + stringTypeTime(beginTime, "HH:mm");
		if( interval < 2*24*60*60 && currentDay-1 == beginDay ) return "昨天 " + stringTypeTime(beginTime, "HH:mm");
		
		// The same-year branch and the fallback use the same month-day pattern, so the year never
		// appears.
		if(currentTime.getYear() == beginTime.getYear()) return stringTypeTime(beginTime, "M月d日 HH:mm");
		
		return stringTypeTime(beginTime, "M月d日 HH:mm"); 
	}
	
	public static String getSimpleTimeDescription(Date beginTime) {
		Date currentTime = new Date();
		
		int currentDay = currentTime.getDay();
		int beginDay = beginTime.getDay();
		
		long interval = (currentTime.getTime() - beginTime.getTime())/1000;
		
		// Same weekday rules as getTimeDescription with shorter labels: the time alone for today,
		// "昨天 " with its trailing space for yesterday, "M/d" within the current year and
		// "yyyy/M/d" otherwise.
		if( interval < 24*60*60 && currentDay == beginDay ) return stringTypeTime(beginTime, "HH:mm");
		if( interval < 2*24*60*60 && currentDay-1 == beginDay ) return "昨天 ";
		
		if(currentTime.getYear() == beginTime.getYear()) return stringTypeTime(beginTime, "M/d");
		
		return stringTypeTime(beginTime, "yyyy/M/d"); 
	}
	
	/**
	 * 时间转字符型
	 * @param date
	 * @param style 格式种类
	 * @return
	 */
	private static String stringTypeTime(Date date, String style) {
		SimpleDateFormat dd = new SimpleDateFormat(style);
		String d =dd.format(date);
		return d;
	}
	/**
	 * 时间格式化
	 * @param str
	 * @param style 格式种类
	 * @return
	 */
	public static Date dateFormat(String str, String style) {
		SimpleDateFormat dd = new SimpleDateFormat(style);
		Date d = null;
		// On a parse failure the trace is printed and null is returned instead of an exception.
		try {
			d = dd.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}
	
	/**
	 * 将long型秒数转成通话时长
	 * @param duration
	 * @return
	 */
	public static String getTalkTime(long duration){
		String tmp;

		// A zero duration returns miss, under 60 seconds gives e.g. "45秒", and 3600 seconds or
		// more gives an empty string.
		if(duration == 0){
			tmp = miss; 
		}	else if(duration < 60){
			tmp = String.valueOf(duration)+"秒";
		}	else if(duration < 60*60){
			// Minutes and seconds come from splitting duration/60 into whole and fractional parts,
			// e.g. 90 gives 1.5, so 1 minute and 0.5×60 = 30 seconds, "1分30秒".
			Double tmpdu = duration/(double)60;
			double s = tmpdu - new Double(tmpdu).intValue();
			
			long minute = (long) (tmpdu-s);
			long second = (long) (s *60);
			tmp = String.valueOf(minute)+"分"+String.valueOf(second)+"秒";
		} else {
			tmp = "";
		}
		return tmp;
	}
	
	/**
	 * 删除所有系统通话记录
	 * @param cx
	 */
	public static void delAllSystemCallRecord(Context cx){
		ContentResolver resolver = cx.getContentResolver();
		// Clears the whole device call log, since no selection is given; the row count the
		// resolver returns is dropped.
		resolver.delete(Calls.CONTENT_URI, null, null);
	}
	/**
	 * 删除单个系统通话记录
	 * @param cx
	 * @param id
	 * @return
	 */
	public static int delSingleSystemCallRecord(Context cx, long id){
		ContentResolver resolver = cx.getContentResolver();
		String[] whereValues = new String[]{id+""};
		// Matches the call log's own _ID, which getSystemHBRecordInfo stores in HBRecordInfo.id,
		// and returns the number of rows deleted.
		return resolver.delete(Calls.CONTENT_URI, Calls._ID + "=?", whereValues);
	}
	
	/**
	 * 删除单个陌生人全部系统通话记录
	 * @param cx
	 * @param phone
	 * @return
	 */
	public static int delGroupSystemCallRecord(Context cx, String phone){
		int result = 0;
		ContentResolver resolver = cx.getContentResolver();
		// Matching is exact text equality on the number column, and the concatenation turns a null
		// phone into "null".
		String[] whereValues = new String[]{phone+""};
		result = resolver.delete(Calls.CONTENT_URI, Calls.NUMBER + "=?", whereValues);
		return result;		
	}
	
	/**
	 * 计算所有handbb通话时长（分钟）
	 * @param cx
	 * @return
	 */
	public static long getAllHandRecordsTalkTime(Context cx) {
		if (helper == null) {
			helper = new HBSQL(cx);
		}
		// Sums the seconds that saveRecord wrote to cmwap_url for status 2 rows and truncates them
		// to whole minutes.
		Cursor cursor = helper.select("HBRecord", new String[]{"cmwap_url"}, "status=?", new String[] {"2"}, null, null , "date desc");
		long totalCallTime = 0;
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			totalCallTime += cursor.getLong(0);
		}
		cursor.close();
		return totalCallTime/60;
	}
	
	/**
	 * 更新通话记录姓名
	 * @param cx
	 * @param phone
	 * @param name
	 * @return
	 */
	public static int updateRecordByPhone(Context cx, String phone, String name){
		int result = 0;
		ContentResolver resolver = cx.getContentResolver();
		String[] whereValues = new String[]{phone+""};
		ContentValues values = new ContentValues();
		values.put(Calls.CACHED_NAME, name);
		// Renames the cached name in the system call log, not in the local table, and returns how
		// many rows changed.
		result = resolver.update(Calls.CONTENT_URI, values, Calls.NUMBER + "=?", whereValues);
		return result;		
	}
}
