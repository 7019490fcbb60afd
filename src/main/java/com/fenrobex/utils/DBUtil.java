/*
 * Holds one SQLite database handle that db_open sets by opening or creating the named file,
 * running the onDatabaseOpend hook on success. querySQL and execSQL then run raw SQL through that
 * handle, so db_open must come first.
 */
package com.fenrobex.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 操作数据库类
 */
public class DBUtil {
	private SQLiteDatabase _database = null;
	/**
	 * setDBName only affects the file opened by the next db_open.
	 */
	private String _dbFilename = "my.db";

	public DBUtil() {

	}

	public void setDBName(String dbname) {
		this._dbFilename = dbname;
	}

	/** 打开数据库 */
	public int db_open(Context context) {
		int result = 0;
		_database = context.openOrCreateDatabase(_dbFilename,
				Context.MODE_PRIVATE, null);

		if (_database == null) {
			result = 1;
		} else {
			onDatabaseOpend();
		}

		return result;

	}

	/** 查询数据库 */
	public Cursor querySQL(String sql) {
		Cursor cursor = null;
		try {
			if (_database == null) {
				MyUtils.showLog("", "???????? _database is null ");
			}
			// Exceptions are caught here, so a failed query returns null and callers must check
			// it.
			cursor = _database.rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/** 更新数据库 */
	public boolean execSQL(String sql) {
		boolean result = false;
		try {
			_database.execSQL(sql);
			result = true;
		} catch (Exception e) {
			// Failure shows only as a false result and a logged copy of the SQL.
			Log.e("error", sql);
		}
		return result;
	}

	/** 关闭数据库 */
	public void db_close() {
		_database.close();
	}

	/** 数据库状态 */
	public boolean isOpen() {
		return _database == null ? false : _database.isOpen();
	}

	// extend
	public void onDatabaseOpend() {

	}

}
