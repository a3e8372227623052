/*
 * Maps Project objects to and from one row of the PROJECT table for the GenericDAO base class.
 * insert copies each getter into ContentValues under the column constants. fillEntityFromCursor
 * reads the same columns back, with a null check per column, and getTableName names the table.
 * CREATE is the schema DBHelper runs when it creates the database, or rebuilds it after a version
 * change. The column constants, the CREATE text and both mapping methods must therefore be edited
 * together.
 */
package com.nordenex.woolusa.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.nordenex.woolusa.framework.GenericDAO;
import com.nordenex.woolusa.model.Project;

public class ProjectDAO extends GenericDAO<Project> {
	/**
	 * Returned by getTableName, so the inherited GenericDAO operations act on the table that
	 * CREATE defines.
	 */
	private static final String TABLE_NAME = "PROJECT";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_LOCATION = "location";
	public static final String COLUMN_KZT = "Kzt";
	public static final String COLUMN_KD = "Kd";
	public static final String COLUMN_ER = "er";
	public static final String COLUMN_DENS = "dens";
	public static final String COLUMN_UNITS = "units";
	public static final String COLUMN_H = "h";
	public static final String COLUMN_DX = "dx";
	public static final String COLUMN_DY = "dy";
	public static final String COLUMN_N = "n";
	public static final String COLUMN_DZ = "dz";
	public static final String COLUMN_STRUCTURE_OPTION = "structure_option";
	public static final String COLUMN_FX = "fx";
	public static final String COLUMN_FY = "fy";
	public static final String COLUMN_DAMP = "damp";
	public static final String COLUMN_MRI = "mri";
	public static final String COLUMN_LOC = "loc";
	public static final String COLUMN_V0 = "v0";
	/**
	 * These two columns hold the two entries of the Project's TC_sel array: index 0 is stored
	 * under this constant and index 1 under the next, whatever the column text reads.
	 */
	public static final String COLUMN_TC_SEL_0 = "TC_SEL_1";
	public static final String COLUMN_TC_SEL_1 = "TC_SEL_2";
	public static final String COLUMN_BUILDING_OPTION = "building_option";

	/**
	 * The name and location pair is the primary key, so two projects may share a name only if
	 * their locations differ; a second row with the same pair breaks the key constraint. Column
	 * types match the cursor getters used below: real columns are read with getDouble and integer
	 * columns with getInt.
	 */
	public static final String CREATE = "CREATE TABLE " + TABLE_NAME + " (" + COLUMN_NAME + " text," + COLUMN_LOCATION + " text,"
			+ COLUMN_KZT + " real," + COLUMN_KD + " integer," + COLUMN_ER + " real," + COLUMN_DENS + " integer," + COLUMN_H
			+ " real," + COLUMN_DX + " real," + COLUMN_DY + " real," + COLUMN_N + " integer," + COLUMN_DZ + " real,"
			+ COLUMN_STRUCTURE_OPTION + " integer," + COLUMN_FX + " real," + COLUMN_FY + " real," + COLUMN_DAMP + " real,"
			+ COLUMN_MRI + " integer," + COLUMN_LOC + " integer," + COLUMN_V0 + " real," + COLUMN_UNITS + " integer,"
			+ COLUMN_TC_SEL_0 + " integer," + COLUMN_TC_SEL_1 + " integer," + COLUMN_BUILDING_OPTION + " integer," + "PRIMARY KEY ("
			+ COLUMN_NAME + "," + COLUMN_LOCATION + ")" + ");";

	@Override
	public void insert(Project newEntity) {
		// Every field is put as it stands, nulls included, except the TC_sel entries, which are
		// left out when absent; the finished values go to GenericDAO's insert(ContentValues).
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, newEntity.getName());
		cv.put(COLUMN_LOCATION, newEntity.getLocation());
		cv.put(COLUMN_KZT, newEntity.getKzt());
		cv.put(COLUMN_KD, newEntity.getKd());
		cv.put(COLUMN_ER, newEntity.getER());
		cv.put(COLUMN_DENS, newEntity.getDens());
		cv.put(COLUMN_UNITS, newEntity.getUnits());
		cv.put(COLUMN_H, newEntity.getH());
		cv.put(COLUMN_DX, newEntity.getDX());
		cv.put(COLUMN_DY, newEntity.getDY());
		cv.put(COLUMN_N, newEntity.getN());
		cv.put(COLUMN_DZ, newEntity.getDz());
		cv.put(COLUMN_STRUCTURE_OPTION, newEntity.getOption());
		cv.put(COLUMN_FX, newEntity.getFx());
		cv.put(COLUMN_FY, newEntity.getFy());
		cv.put(COLUMN_DAMP, newEntity.getDamp());
		cv.put(COLUMN_MRI, newEntity.getMRI());
		cv.put(COLUMN_LOC, newEntity.getLOC());
		cv.put(COLUMN_V0, newEntity.getV0());
		cv.put(COLUMN_BUILDING_OPTION, newEntity.getBuildingOption());
		// A null array or a null entry just omits that column, so it stays NULL in the row.
		// Indexes 0 and 1 are both read, so a non-null array must have at least two elements.
		if (newEntity.getTC_sel() != null) {
			if (newEntity.getTC_sel()[0] != null) {
				cv.put(COLUMN_TC_SEL_0, newEntity.getTC_sel()[0]);
			}
			if (newEntity.getTC_sel()[1] != null) {
				cv.put(COLUMN_TC_SEL_1, newEntity.getTC_sel()[1]);
			}
		}

		insert(cv);
	}

	@Override
	public Project fillEntityFromCursor(Cursor cursor) {
		// Each column is tested with isNull before it is read, so a NULL in the database comes
		// back as a null field instead of a number such as 0. The cursor must already sit on a row
		// and contain every column named here.
		Project row = new Project();
		row.setName(cursor.isNull(cursor.getColumnIndex(COLUMN_NAME)) ? null : cursor.getString(cursor
				.getColumnIndex(COLUMN_NAME)));
		row.setLocation(cursor.isNull(cursor.getColumnIndex(COLUMN_LOCATION)) ? null : cursor.getString(cursor
				.getColumnIndex(COLUMN_LOCATION)));
		row.setKzt(cursor.isNull(cursor.getColumnIndex(COLUMN_KZT)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_KZT)));
		row.setKd(cursor.isNull(cursor.getColumnIndex(COLUMN_KD)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_KD)));
		row.setER(cursor.isNull(cursor.getColumnIndex(COLUMN_ER)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_ER)));
		row.setDens(cursor.isNull(cursor.getColumnIndex(COLUMN_DENS)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_DENS)));
		row.setUnits(cursor.isNull(cursor.getColumnIndex(COLUMN_UNITS)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_UNITS)));
		row.setH(cursor.isNull(cursor.getColumnIndex(COLUMN_H)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_H)));
		row.setDX(cursor.isNull(cursor.getColumnIndex(COLUMN_DX)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_DX)));
		row.setDY(cursor.isNull(cursor.getColumnIndex(COLUMN_DY)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_DY)));
		row.setN(cursor.isNull(cursor.getColumnIndex(COLUMN_N)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_N)));
		row.setDz(cursor.isNull(cursor.getColumnIndex(COLUMN_DZ)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_DZ)));
		row.setOption(cursor.isNull(cursor.getColumnIndex(COLUMN_STRUCTURE_OPTION)) ? null : cursor.getInt(cursor
				.getColumnIndex(COLUMN_STRUCTURE_OPTION)));
		row.setFx(cursor.isNull(cursor.getColumnIndex(COLUMN_FX)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_FX)));
		row.setFy(cursor.isNull(cursor.getColumnIndex(COLUMN_FY)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_FY)));
		row.setDamp(cursor.isNull(cursor.getColumnIndex(COLUMN_DAMP)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_DAMP)));
		row.setMRI(cursor.isNull(cursor.getColumnIndex(COLUMN_MRI)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_MRI)));
		row.setLOC(cursor.isNull(cursor.getColumnIndex(COLUMN_LOC)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_LOC)));
		row.setV0(cursor.isNull(cursor.getColumnIndex(COLUMN_V0)) ? null : cursor.getDouble(cursor.getColumnIndex(COLUMN_V0)));
		// A two-slot array is built even when both columns are NULL, so the loaded Project gets
		// the same two-entry shape that insert reads.
		Integer[] TC = new Integer[2];
		TC[0] = cursor.isNull(cursor.getColumnIndex(COLUMN_TC_SEL_0)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_TC_SEL_0));
		TC[1] = cursor.isNull(cursor.getColumnIndex(COLUMN_TC_SEL_1)) ? null : cursor.getInt(cursor.getColumnIndex(COLUMN_TC_SEL_1));
		row.setTC_sel(TC);
		row.setBuildingOption(cursor.isNull(cursor.getColumnIndex(COLUMN_BUILDING_OPTION)) ? null : cursor.getInt(cursor
				.getColumnIndex(COLUMN_BUILDING_OPTION)));
		return row;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
}
