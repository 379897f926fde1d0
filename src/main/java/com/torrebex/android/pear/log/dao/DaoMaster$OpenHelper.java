/*
 * Base SQLiteOpenHelper that declares schema version 7 and builds every table when a database is
 * first created, leaving onUpgrade to subclasses such as DaoMaster$DevOpenHelper.
 */
package com.torrebex.android.pear.log.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DaoMaster$OpenHelper extends SQLiteOpenHelper {
	public DaoMaster$OpenHelper(Context paramContext, String paramString,
			SQLiteDatabase.CursorFactory paramCursorFactory) {
		// This 7 must stay equal to DaoMaster.SCHEMA_VERSION; SQLiteOpenHelper compares it with
		// the version stored in the file to choose between onCreate and onUpgrade.
		super(paramContext, paramString, paramCursorFactory, 7);
	}

	@Override
	public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		Log.i("greenDAO", "Creating tables for schema version 7");
		DaoMaster.createAllTables(paramSQLiteDatabase, false);
	}
}
