/*
 * Upgrades the database by finding migration classes by name at runtime rather than through a
 * fixed list. onUpgrade turns each version number after oldVersion up to newVersion into a class
 * name, instantiates it reflectively and calls migrate on the same database in ascending order. A
 * version with no matching class is passed over and the loop moves on.
 */
package com.torrebex.android.pear.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torrebex.android.pear.log.dao.DaoMaster$OpenHelper;

public class ProductionOpenHelper extends DaoMaster$OpenHelper {

    public ProductionOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /** Runs every MigrationVersionN class found between the old and the new version, in order. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs from oldVersion + 1 through newVersion inclusive: upgrading from 4 to 7 tries 5, 6
        // and 7; equal versions run nothing.
        for (int migrationVersion = oldVersion + 1; migrationVersion <= newVersion; ++migrationVersion) {
            try {
                // The package prefix is a literal, so each step must keep this package and the
                // MigrationVersionN name and have a public no-argument constructor; version 5
                // resolves to com.torrebex.android.pear.migration.MigrationVersion5.
                Migration migration = (Migration) Class.forName(String.format("%s%d", "com.torrebex.android.pear.migration.MigrationVersion", Integer.valueOf(migrationVersion))).newInstance();

                // Exceptions thrown by migrate, such as a failed SQL statement, are not caught
                // here and end the loop.
                migration.migrate(db);
            } catch (ClassNotFoundException ignored) {
            } catch (InstantiationException ignored) {
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
