package cm.max.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作类
 * 
 */
public class HBSQL {

	private HBSQLiteHelper helper;

	public HBSQL(Context context) {
		helper = new HBSQLiteHelper(context);
	}

	/**
	 * 对应SQL dql statement<BR>
	 * select 查询不会影响到原有数据，所以这边用只读模式
	 * 
	 * @param table 表名
	 * @param fields 要查询的字段
	 * @param whereClause where 条件的支持<BR>
	 * whereClause内可用占用格式"?"
	 * @param whereArgs 对应whereClause 内的"?"
	 * @param groupBy group by 语句
	 * @param having having 语句
	 * @param orderBy order by 语句
	 * @return 查询结果的游标
	 */
	public Cursor select(String table, String[] fields, String whereClause, String[] whereArgs, String groupBy, String having,
			String orderBy) {
		// The returned Cursor depends on this database staying open, so it is not closed here; the
		// caller closes the Cursor.
		SQLiteDatabase db = helper.getReadableDatabase();
		return db.query(table, fields, whereClause, whereArgs, groupBy, having, orderBy);
	}

	/**
	 * 对应SQL dml statement<BR>
	 * 更新数据库的语句
	 * 
	 * @param table 表名
	 * @param v 内容的更改
	 * @param whereClause where的条件<BR>
	 * whereClause内可用占用格式"?"
	 * @param whereArgs 对应whereClause 内的"?"
	 * @return 操作条数
	 */
	public int update(String table, ContentValues v, String whereClause, String[] whereArgs) {
		int row = 0;
		try
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			row = db.update(table, v, whereClause, whereArgs);
			// update, insert and both execSQL methods close the database after each call; delete,
			// select and rawQuery leave it open.
			db.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return row;
	}

	/**
	 * 对应SQL dml statement<BR>
	 * 插入语句
	 * 
	 * @param table 表名
	 * @param v 内容的更改
	 * @return 新插入的ID
	 */
	public long insert(String table, ContentValues v) {
		// Stays -1 when the insert fails or throws.
		long id = -1;
		try
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			id = db.insert(table, null, v);
			db.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 对应SQL dml statement<BR>
	 * 删除语句
	 * 
	 * @param table 表名
	 * @param whereClause where的条件<BR>
	 * whereClause内可用占用格式"?"
	 * @param whereArgs 对应whereClause 内的"?"
	 * @return 操作结果
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		int row = 0;
		try
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			// Returns 0 when the delete throws.
			row = db.delete(table, whereClause, whereArgs);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return row;
	}

	/**
	 * 对应SQL dml statement<BR>
	 * 执行非select语句
	 * 
	 * @param sql
	 * @return 没有出现异常为true，异常为false
	 */
	public boolean execSQL(String sql) {
		try
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(sql);
			db.close();
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 对应SQL dml statement<BR>
	 * 执行非select语句
	 * 
	 * @param sql 格式sql必须是 INSERT INTO table1(field1,field2) VALUES(?,?)
	 * @param args 数组对应内的?
	 * @return 没有出现异常为true，异常为false
	 */
	public boolean execSQL(String sql, Object[] args) {
		try
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(sql, args);
			db.close();
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 对应SQL dql statement<BR>
	 * 执行select语句
	 * 
	 * @param sql select语句
	 * @param args whereClause内可用占用格式"?"
	 * @return 返回游标Cursor
	 */
	public Cursor rawQuery(String sql, String[] args) {
		// Returns null on failure, so callers must check before use.
		Cursor cursor = null;
		try
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			cursor = db.rawQuery(sql, args);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		helper.close();
	}

	/**
	 * 数据库帮助类，主要是重建数据库
	 */
	private class HBSQLiteHelper extends SQLiteOpenHelper
	{
		public HBSQLiteHelper(Context context)
		{
			// Raising DB_VERSION triggers onUpgrade, which drops every table and its data.
			super(context, HBDB.DB_NAME, null, HBDB.DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// 创建表格
			for(int i = 0; i < HBDB.TB_NAMES.length; i++)
			{
				String sql = "CREATE TABLE IF NOT EXISTS ";
				sql += HBDB.TB_NAMES[i];
				sql += " (";
				for(int j = 0; j < HBDB.FIELD_NAMES[i].length; j++)
				{
					// FIELD_TYPES[i] must have at least as many entries as FIELD_NAMES[i]; the
					// trailing comma is cut off next.
					sql += HBDB.FIELD_NAMES[i][j] + " " + HBDB.FIELD_TYPES[i][j] + ",";
				}
				sql = sql.substring(0, sql.length() - 1);
				sql += ")";
				// 创建每一个表格
				db.execSQL(sql);
				
			}
			// 初始化数据
			for(int i = 0; i < HBDB.FIELD_VALUES.length; i++)
			{
				if(HBDB.FIELD_VALUES[i] == null)
				{
					continue;
				}
				String sql = "INSERT INTO ";
				sql += HBDB.TB_NAMES[i];
				sql += " (";
				String value = "";
				// Starts at 1 to skip the autoincrement id, so FIELD_VALUES[i][0] binds to
				// FIELD_NAMES[i][1] and the rest follow by position.
				for(int j = 1; j < HBDB.FIELD_NAMES[i].length; j++)
				{
					sql += HBDB.FIELD_NAMES[i][j] + ",";
					value += "?,";
				}
				sql = sql.substring(0, sql.length() - 1) + ") VALUES(";
				value = value.substring(0, value.length() - 1) + ")";
				sql += value;
				// 执行初始化
				db.execSQL(sql, HBDB.FIELD_VALUES[i]);
			}
		}

		/**
		 * Every user value stored in these tables is lost on upgrade.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// 版本更新，直接删除数据库，再重新创建
			for(int i = 0; i < HBDB.TB_NAMES.length; i++)
			{
				String sql = "DROP TABLE IF EXISTS " + HBDB.TB_NAMES[i];
				db.execSQL(sql);
			}
			// 重新建表
			this.onCreate(db);
		}
	}
}
