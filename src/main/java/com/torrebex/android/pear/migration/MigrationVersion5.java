/*
 * Upgrade step that adds HRNAME and RESULTID text columns to SESSION, logging each ALTER TABLE
 * before running it, then creates the WORKOUT_ZONE_INTERVAL table.
 */
package com.torrebex.android.pear.migration;

import android.database.sqlite.SQLiteDatabase;

import com.torrebex.android.pear.log.dao.WorkoutZoneIntervalDao;
import com.sysabex.prefs.AppUtils;

public class MigrationVersion5 extends Migration {
    @Override
    public final void migrate(SQLiteDatabase db) {
        String[] columns = new String[] {
                "HRNAME",
                "RESULTID"
        };

        AppUtils.logInfo("Migration", "alter table SESSION");
        for (int i = 0; i < columns.length; ++i) {
            // VARCHAR(64) gives the column text affinity in SQLite, which does not enforce the 64
            // length.
            String command = String.format("ALTER TABLE SESSION ADD COLUMN '%s' VARCHAR(64);", columns[i]);
            AppUtils.logInfo("Migration", command);
            db.execSQL(command);
        }

        // Passing true adds IF NOT EXISTS, so a table already present is left as is.
        WorkoutZoneIntervalDao.createTable(db, true);
    }
}
