/*
 * Upgrade step that adds a RESULTS_POSTED text column to SESSION, logging the statement before
 * running it.
 */
package com.torrebex.android.pear.migration;

import android.database.sqlite.SQLiteDatabase;

import com.sysabex.prefs.AppUtils;

public class MigrationVersion6 extends Migration {
    @Override
    public final void migrate(SQLiteDatabase db) {
        String[] columns = new String[] {
                "RESULTS_POSTED"
        };

        AppUtils.logInfo("Migration", "alter table SESSION");
        for (int i = 0; i < columns.length; ++i) {
            String command = String.format("ALTER TABLE SESSION ADD COLUMN '%s' VARCHAR(64);", columns[i]);
            AppUtils.logInfo("Migration", command);
            // If the column already exists the ALTER fails and its exception propagates to the
            // caller.
            db.execSQL(command);
        }
    }
}
