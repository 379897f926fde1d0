/*
 * Upgrade step that adds an ACCURACY column to the LOCATION table, logging the statement first.
 */
package com.torrebex.android.pear.migration;

import android.database.sqlite.SQLiteDatabase;

import com.sysabex.prefs.AppUtils;

public class MigrationVersion7 extends Migration {
    @Override
    public final void migrate(SQLiteDatabase db) {
        String[] columns = new String[] {
                "ACCURACY"
        };

        AppUtils.logInfo("Migration", "alter table LOCATION");
        for (int i = 0; i < columns.length; ++i) {
            // Declared VARCHAR(64), so the column has text affinity and numbers written to it are
            // stored as text.
            String command = String.format("ALTER TABLE LOCATION ADD COLUMN '%s' VARCHAR(64);", columns[i]);
            AppUtils.logInfo("Migration", command);
            db.execSQL(command);
        }

    }
}
