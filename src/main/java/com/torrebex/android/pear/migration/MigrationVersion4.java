/*
 * Upgrade step that adds five nullable INTEGER columns, ZONE1 through ZONE5, to SESSION with one
 * ALTER TABLE each.
 */
package com.torrebex.android.pear.migration;

import android.database.sqlite.SQLiteDatabase;

public class MigrationVersion4 extends Migration {
    @Override
    public final void migrate(SQLiteDatabase db) {
        final String[] columns = new String[] {
                "ZONE1",
                "ZONE2",
                "ZONE3",
                "ZONE4",
                "ZONE5"
        };

        for (int i = 0; i < columns.length; ++i) {
            // Existing rows get NULL; run a second time, the first ALTER fails because the column
            // already exists.
            db.execSQL(String.format("ALTER TABLE SESSION ADD COLUMN '%s' INTEGER;", columns[i]));
        }
    }
}
