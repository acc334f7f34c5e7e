/*
 * Wraps one SQLite database in the app's private storage: setDBName chooses the file before
 * db_open opens or creates it and fires the onDatabaseOpend hook, after which execSQL and querySQL
 * run raw SQL and report failure as false or null instead of throwing.
 */
package com.ralrilio.user.common.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBUtil
{
	
	private SQLiteDatabase _database=null;
	private String _dbFilename = "my.db";
	
	
	public void setDBName(String dbname){
		_dbFilename = dbname;
	}
	
	/**
	 * Returns 0 on success and 1 if no database object came back.
	 */
	public int db_open(Context context){
		_database = context.openOrCreateDatabase(_dbFilename, Context.MODE_PRIVATE, null);
		if(_database==null){
			return 1;
		}
		onDatabaseOpend();
		return 0;
	}
	
	public boolean isOpen(){
		if(_database==null)
			return false;
		return _database.isOpen();
	}
	
	public void db_close(){
		_database.close();
	}
	
	public boolean execSQL(String sql){
        try{
            _database.execSQL(sql);
        }catch(Exception e){
        	Log.e("error",sql);
            return false;
        }
		return true;
	}
	
	public Cursor querySQL(String sql){
        try{
            return _database.rawQuery(sql, null);
        }catch(Exception e){
        	e.printStackTrace();
            return null;
        }
	}
	
	public void onDatabaseOpend(){
		
	}
}
