/*
 * Checks that LogService opens and upgrades a database written under schema 3 without losing
 * sessions. The old file is made by creating the current greenDAO tables, inserting one session,
 * then dropping the columns and the table that later schemas add and setting the version back to
 * 3. Opening it through LogService must keep the session, leave the added columns null and make
 * location accuracy and zone intervals writable again.
 */
package com.torrebex.android.pear.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.torrebex.android.pear.LogService;
import com.torrebex.android.pear.log.dao.DaoMaster;
import com.torrebex.android.pear.log.dao.Session;

import java.io.File;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataMigrationTest {

    @After
    public void close() {
        // LogService is a singleton holding the open database, so it is cleared after each test.
        LogService.clearInstance();
    }

    /** A session stored under schema 3: SESSION without ZONE1..RESULTS_POSTED, LOCATION without ACCURACY. */
    private static void createVersion3(SQLiteDatabase db) {
        // The false flag creates the tables without IF NOT EXISTS, which suits an empty file.
        DaoMaster.createAllTables(db, false);
        Session session = new Session();
        session.setDate(new Date());
        session.setUuid("u");
        session.setWorkoutUuid("w");
        session.setTitle("Old run");
        session.setPlanSku("plan");
        session.setCompleted(true);
        // The session is inserted before the drops, so its row keeps values only in the old
        // columns.
        new DaoMaster(db).newSession().getSessionDao().insert(session);
        for (String column : new String[] {"ZONE1", "ZONE2", "ZONE3", "ZONE4", "ZONE5", "HRNAME", "RESULTID", "RESULTS_POSTED"}) {
            db.execSQL("ALTER TABLE SESSION DROP COLUMN " + column);
        }
        db.execSQL("ALTER TABLE LOCATION DROP COLUMN ACCURACY");
        db.execSQL("DROP TABLE WORKOUT_ZONE_INTERVAL");
        // Marks the file as version 3 so the next open runs the upgrade from there.
        db.setVersion(3);
    }

    @Test
    public void upgradeFromVersion3KeepsSessionsAndRunsEveryMigration() {
        Application app = RuntimeEnvironment.getApplication();
        // This is the file LogService opens, so its helper finds the old database.
        File file = app.getDatabasePath("pear-db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        createVersion3(old);
        // Closed so that LogService's own open performs the upgrade.
        old.close();

        LogService log = LogService.getInstance(app);
        // The only row inserted gets id 1.
        Session session = log.getSession(1);
        assertEquals("Old run", session.getTitle());
        assertNull(session.getZone1());
        assertNull(session.getResultsPosted());

        Location fix = new Location("gps");
        fix.setAccuracy(8);
        // Both writes need schema parts that the migration restores: the ACCURACY column and the
        // WORKOUT_ZONE_INTERVAL table.
        log.logLocation(session, fix, (short) 3);
        log.logEvent(session, 2, (short) 3);
        assertEquals(8, session.getLocationLogs().get(0).getAccuracy(), 0);
        assertEquals(2, session.getZoneIntervals().get(0).getZone());
    }
}
