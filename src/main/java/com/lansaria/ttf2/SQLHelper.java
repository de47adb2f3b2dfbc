/*
 * Stores integer values keyed by integer id in the single Config table of the TTF2 database. Each
 * static helper builds its own SQLHelper, opens the database, does one operation and closes cursor
 * and database in finally, so callers need nothing open. Failures are logged only when tracing and
 * never thrown: updateRecord then returns -1, readRecord returns 0, and the add methods do
 * nothing.
 */
package com.lansaria.ttf2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "TTF2";
	public static final String TABLE_NAME = "Config";
	public static final String VALUE = "login";
	private static final String TAG = "TTF_sql";
	/**
	 * Callers supply _id themselves, so it acts as the lookup key; the value column is named
	 * login.
	 */
	private static final String CREATE_TABLE =
	        "create table " + TABLE_NAME +" ( _id integer primary key autoincrement, "
	            + VALUE + " integer)";

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (TapTheFrog2Activity.TRACE) Log.d(TAG, "==create db");
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public static int updateRecord(int id, int value, Context context) {
		if (TapTheFrog2Activity.TRACE) Log.d(TAG, "==update record, id: " + id + ", value: " + value);
		SQLiteDatabase db = null;
		try {
			SQLHelper sqlHelper = new SQLHelper(context);
			db = sqlHelper.getWritableDatabase();
			
			ContentValues row = new ContentValues();
			row.put("_id", id);
			row.put(SQLHelper.VALUE, value);
			// Returns the number of rows changed: 1 when the id exists, 0 when it does not, since
			// no row is inserted here.
			return db.update(TABLE_NAME, row, "_id=?", new String[]{String.valueOf(id)});
		}
		catch (Exception e) {
			if (TapTheFrog2Activity.TRACE) Log.e(TAG, "==updateRecord failed", e);
			return -1;
		}
		finally {
			if (db != null) db.close();
		}
	}
	
	public static void addRecord(int id, int value, Context context) {
		SQLiteDatabase db = null;
		try {
			if (TapTheFrog2Activity.TRACE) Log.d(TAG, "==add record, id: " + id + ", value: " + value);
			SQLHelper sqlHelper = new SQLHelper(context);

			db = sqlHelper.getWritableDatabase();
			ContentValues row = new ContentValues();
			row.put("_id", id);
			row.put(SQLHelper.VALUE, value);
			// insert reports a failure such as an existing id by returning -1 rather than
			// throwing, and that result is not checked, so the stored value stays unchanged.
			db.insert(TABLE_NAME, null, row);
		}
		catch (Exception e) {
			if (TapTheFrog2Activity.TRACE) Log.e(TAG, "==addRecord failed", e);
		}
		finally {
			if (db != null) db.close();
		}		
	}
	
	public static void addOrUpdateRecord(int id, int value, Context context) {
		if (TapTheFrog2Activity.TRACE) Log.d(TAG, "==addOrUpdateRecord, id: " + id + ", value: " + value);
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			SQLHelper sqlHelper = new SQLHelper(context);
			db = sqlHelper.getWritableDatabase();
			
			ContentValues row = new ContentValues();
			row.put("_id", id);
			row.put(SQLHelper.VALUE, value);
			// Checks for an existing row first: e.g. id 3 absent inserts (3, value), and a second
			// call with a new value updates that row.
			c = db.query(SQLHelper.TABLE_NAME, new String[]{SQLHelper.VALUE}, "_id=?",
					  new String[]{ String.valueOf(id)}, null, null, null, null);
			if (c != null && c.moveToFirst()) {
				if (TapTheFrog2Activity.TRACE) Log.d(TAG, "==updateRecord");
				db.update(SQLHelper.TABLE_NAME, row, "_id=?", new String[]{String.valueOf(id)});
			}
			else {
				if (TapTheFrog2Activity.TRACE) Log.d(TAG, "==addRecord");
				db.insert(SQLHelper.TABLE_NAME, null, row);
			}
		}
		catch (Exception e) {
			if (TapTheFrog2Activity.TRACE) Log.e(TAG, "==updateRecord failed", e);
		}
		finally {
			if (c != null) c.close();
			if (db != null) db.close();
		}		
	}
	
	public static int readRecord(int id, Context context) {
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			if (TapTheFrog2Activity.TRACE) Log.d(TAG, "==read record, id: " + id);
			SQLHelper sqlHelper = new SQLHelper(context);
			
			db = sqlHelper.getReadableDatabase();
			c = db.query(SQLHelper.TABLE_NAME, new String[]{"_id", SQLHelper.VALUE}, "_id=?",
					  new String[]{ String.valueOf(id)}, null, null, null, null);
			// A missing row and a failed read both yield 0, so 0 cannot be told apart from a
			// stored 0.
			if (c != null && c.moveToFirst()) {
				// Index 1 is the value column, as the projection lists _id first.
				int value = c.getInt(1);
				if (TapTheFrog2Activity.TRACE) Log.d(TAG, "==read record, value: " + value);
				return value;
			}
			else return 0;
		}
		catch (Exception e) {
			if (TapTheFrog2Activity.TRACE) Log.e(TAG, "==readRecord failed", e);
			return 0;
		}
		finally {
			if (c != null) c.close();
			if (db != null) db.close();
		}
	}
}
