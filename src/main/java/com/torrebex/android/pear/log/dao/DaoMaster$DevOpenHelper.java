/*
 * Handles any schema version change by throwing the data away: onUpgrade logs the old and new
 * versions, drops every table and then rebuilds the current schema through onCreate.
 */
package com.torrebex.android.pear.log.dao;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper {
	@Override
	public void onUpgrade(SQLiteDatabase paramSQLiteDatabase,
			int paramInt1, int paramInt2) {
		Log.i("greenDAO", "Upgrading schema from version " + paramInt1 + " to "
				+ paramInt2 + " by dropping all tables");
		DaoMaster.dropAllTables(paramSQLiteDatabase, true);
		// onCreate must run after the drop, or the database is left without tables; every stored
		// row is lost across the upgrade.
		onCreate(paramSQLiteDatabase);
	}

	protected DaoMaster$DevOpenHelper() {
		super(null, null, null);
	}
}
