package com.nordenex.woolusa.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nordenex.woolusa.WoolUSAApplication;
import com.nordenex.woolusa.framework.Logger;

/**
 * Single helper over the WOOLUSA.DB file. Raising DATABASE_VERSION drops and recreates the PROJECT
 * table, so every saved project is lost.
 */
public class DBHelper extends SQLiteOpenHelper {
	/** DB version */
	private static final int DATABASE_VERSION = 6;
	/** DB file name */
	private static final String DATABASE_NAME = "WOOLUSA.DB";
	/** singleton instance */
	private static DBHelper dbHelperInstance = null;

	private DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * get singleton instance of DBHelper
	 * 
	 * @return DBHelper
	 */
	public static DBHelper getInstance() {
		// Lazy and unsynchronized, so two threads calling at first use could each build a helper.
		if (dbHelperInstance == null) {
			dbHelperInstance = new DBHelper(WoolUSAApplication.getWoolUSAApplicationContext().getApplicationContext());
		}
		return dbHelperInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			Log.i("DATABASE", "ONCREATE");
			db.execSQL(ProjectDAO.CREATE);
		} catch (Exception ex) {
			Logger.e(getClass().getSimpleName(), ex);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version increase discards existing rows instead of migrating them.
		if (newVersion > oldVersion) {
			try {
				Log.i("DATABASE", "ONUPDATE");
				ProjectDAO projectDAO = new ProjectDAO();
				projectDAO.dropTable(db);

				// Recreates the table right after the drop, so the schema always matches
				// ProjectDAO.CREATE.
				onCreate(db);
			} catch (Exception ex) {
				Logger.e(getClass().getSimpleName(), ex);
			}

		}
	}

	/** Create a read/write database object that can be used to save to the database **/
	public SQLiteDatabase openReadWrite() {
		return getWritableDatabase();
	}

	/** Create a read-only database object that can be used to get information **/
	public SQLiteDatabase openReadOnly() throws SQLiteException {
		return getReadableDatabase();
	}
}
