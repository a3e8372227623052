package com.nordenex.woolusa.framework;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nordenex.woolusa.dao.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes one kind of entity in its own table of the app's database.
 */
public abstract class GenericDAO<T> {

	public abstract void insert(T newEntity);

	/**
	 * Reads the row the cursor stands on; getAll moves the cursor.
	 */
	public abstract T fillEntityFromCursor(Cursor cursor);

	public abstract String getTableName();

	/**
	 * Adds one row; a row that breaks the table's key is refused with an SQLException and the table
	 * is left as it was.
	 */
	public void insert(ContentValues values) {
		DBHelper.getInstance().openReadWrite().insertOrThrow(getTableName(), null, values);
	}

	/** Every row of the table, as entities. */
	public List<T> getAll() {
		List<T> entities = new ArrayList<T>();
		// All columns and all rows, in no given order.
		Cursor cursor = DBHelper.getInstance().openReadOnly().query(getTableName(), null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				entities.add(fillEntityFromCursor(cursor));
			}
		} finally {
			// Closed even when filling an entity throws.
			cursor.close();
		}
		return entities;
	}

	public void dropTable(SQLiteDatabase db) {
		// IF EXISTS lets this run when the table is missing.
		db.execSQL("DROP TABLE IF EXISTS " + getTableName());
	}
}
