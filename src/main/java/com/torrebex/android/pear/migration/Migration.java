/*
 * Base type for one schema upgrade step, run by ProductionOpenHelper on the open database.
 */
package com.torrebex.android.pear.migration;

import android.database.sqlite.SQLiteDatabase;

public abstract class Migration {
    abstract public void migrate(SQLiteDatabase database);
}
