/*
 * Keeps one SQLite database in the app's private storage. Call setDBName before db_open, because
 * db_open opens or creates that file and then runs the onDatabaseOpend hook. After that, execSQL
 * and querySQL run raw SQL on the same handle until db_close.
 */
package com.fenrobex.user.common.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBUtil {
	private SQLiteDatabase _database  = null;
	
	private String _dbFilename = "my.db";
	
	public void setDBName(String dbname) {
		_dbFilename = dbname;
	}
	
	public int db_open(Context context) {
		
        _database = context.openOrCreateDatabase(_dbFilename ,Context.MODE_PRIVATE,null);
        if (_database == null)
        	return 1;
        
        onDatabaseOpend();
        
        return 0;
	}
	
	public boolean isOpen(){
		if(_database==null) return false;
		return _database.isOpen();
	}
	
	public void db_close() {
		_database.close();
	}
	
	/**
	 * Reports failure as false and logs the SQL text instead of throwing.
	 */
	public boolean execSQL(String sql) {
		try {
			_database.execSQL(sql);
			return true;
		}catch(Exception e) {
			Log.e("error", sql );
		}
		return false;
	}
	
    public Cursor querySQL(String sql) {
        Cursor cursor = null;
    	try {
			@SuppressWarnings("unused")
			SQLiteDatabase db = _database ;
    		// The query runs with no bound arguments, and any failure leaves the result null, so
    		// callers must check for null.
    		cursor  = _database.rawQuery(sql, null);
        } catch(Exception e) {
    		e.printStackTrace();
        }
    	return cursor;
    }
	
	public void onDatabaseOpend() {}
}
