/*
 * Exercises LogService directly on the Robolectric application's database. A session with events,
 * heart rate and locations is logged, read back through a fresh instance and summed by
 * SummaryRange. Plans, workout status and scheduled workouts are added, queried and removed. Each
 * test gets the singleton in open and clears it in close; clearing and getting it again in the
 * middle of the first test shows the data is read from storage, not from the old instance.
 */
package com.torrebex.android.pear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.location.Location;

import com.torrebex.android.pear.announce.SummaryRange;
import com.torrebex.android.pear.log.dao.Plan;
import com.torrebex.android.pear.log.dao.PlanDao;
import com.torrebex.android.pear.log.dao.Session;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLogServiceTest {

    private LogService log;

    @Before
    public void open() {
        log = LogService.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        LogService.clearInstance();
    }

    private static Location at(double lat, double lon) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    @Test
    public void sessionIsLoggedAndReadBackWithItsStats() throws Exception {
        Session old = log.createSession("Old run", "w0", "plan");
        // Forty days back, so it counts in ALL but falls outside ONE_WEEK.
        old.setDate(new Date(System.currentTimeMillis() - 40L * 24 * 3600 * 1000));
        log.updateSession(old);

        Session session = log.createSession("Run", "w1", "plan");
        // Zone event 3 at offset 0; the offsets passed to these calls group the samples into the
        // data array.
        log.logEvent(session, 3, (short) 0);
        log.logHeartRate(session, 120, (short) 0);
        log.logHeartRate(session, 130, (short) 5);
        log.logLocation(session, at(52.0, 4.0), (short) 5);
        // 0.001 degrees of latitude is about 111 metres, the d value read back for the offset-10
        // sample.
        log.logLocation(session, at(52.001, 4.0), (short) 10);
        session.setDuration(600);
        session.setDistance(1500);
        session.setCalories(90);
        session.setCompleted(true);
        session.setResultsPosted(false);
        session.setZone1(120); session.setZone2(140); session.setZone3(160); session.setZone4(180); session.setZone5(200);
        log.updateSession(session);

        LogService.clearInstance();
        log = LogService.getInstance(RuntimeEnvironment.getApplication());
        Session read = log.getSession(session.getId());
        assertEquals("plan", read.getPlanSku());
        assertTrue(read.isLocActive());
        JSONObject json = read.toJson();
        assertTrue(json.getBoolean("gps"));
        assertEquals(3, json.getJSONArray("zone_events").getJSONObject(0).getInt("zone"));
        JSONArray data = json.getJSONArray("data");
        // The samples share three offsets, 0, 5 and 10, which give three data entries.
        assertEquals(3, data.length());
        assertEquals(130, data.getJSONObject(1).getInt("h"));
        assertEquals(111, data.getJSONObject(2).getInt("d"));

        TrackPoint all = log.getSessionStats(SummaryRange.ALL);
        assertEquals(2, all.getCount());
        TrackPoint week = log.getSessionStats(SummaryRange.ONE_WEEK);
        assertEquals(1, week.getCount());
        // The stats TrackPoint carries duration in altitude, distance in latitude and calories in
        // longitude.
        assertEquals(600, week.getAltitude(), 0);
        assertEquals(1500, week.getLatitude(), 0);
        assertEquals(90, week.getLongitude(), 0);

        Cursor sessions = log.getSessionsCursor();
        assertTrue(sessions.moveToFirst());
        assertEquals("Run", sessions.getString(sessions.getColumnIndex("TITLE")));
        sessions.close();

        // Only the session marked unposted is listed.
        assertEquals(1, log.getUnpostedSessions().size());
        read.setResultsPosted(true);
        log.updateSession(read);
        assertTrue(log.getUnpostedSessions().isEmpty());

        // The session is deleted, which leaves only the old one in the totals.
        log.runSessionTransaction(read);
        assertNull(log.getSession(session.getId()));
        assertEquals(1, log.getSessionStats(SummaryRange.ALL).getCount());
    }

    private static JSONObject plan(String sku, int workouts) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < workouts; i++) {
            list.put(new JSONObject().put("plan_workout_id", sku + i));
        }
        // Plan JSON with a sku, a title and workouts numbered sku0, sku1 and so on.
        return new JSONObject().put("sku", sku).put("title", sku).put("workouts", list);
    }

    @Test
    public void plansWorkoutStatusAndScheduleRows() throws Exception {
        log.addPlan(plan("P1", 3));
        log.addPlanFromJson(plan("W1", 1));
        Cursor plans = log.getDefaultPlansCursor();
        // The plan from addPlan is the only default plan; the one from addPlanFromJson is counted
        // by the custom cursor.
        assertEquals(1, plans.getCount());
        plans.moveToFirst();
        assertEquals("P1", plans.getString(plans.getColumnIndex(PlanDao.Properties.Sku.columnName)));
        plans.close();
        Cursor singles = log.getCustomPlansCursor();
        assertEquals(1, singles.getCount());
        singles.close();
        assertEquals(2, log.getDownloadedPlans().size());

        // Lower-case "p1" finds the plan stored as "P1".
        Plan p1 = log.getPlan("p1");
        p1.setVideoUrl("downloaded");
        log.updatePlan(p1);
        // Marking P1 downloaded drops the count from 2 to 1.
        assertEquals(1, log.getDownloadedPlans().size());
        // Adding P1 again keeps a single row and its downloaded status.
        log.addPlanFromJson(plan("P1", 3));
        assertEquals(2, log.getPlans().size());
        assertEquals("downloaded", log.getPlan("P1").getVideoUrl());

        log.setScheduledPlan("P1");
        assertEquals("P1", log.getScheduledPlan().getUuid());
        log.setScheduledPlan("W1");
        assertEquals("W1", log.getCurrentPlan().getUuid());
        // Scheduling W1 leaves P1 inactive.
        assertFalse(log.getPlan("P1").getActive());

        Plan w1 = log.getPlan("W1");
        w1.setVideoUrl("downloading");
        log.updatePlan(w1);
        // Only W1 is downloading, so exactly one plan is deleted.
        assertEquals(1, log.deleteDownloadingPlans());
        log.removePlan("P1");
        assertTrue(log.getPlans().isEmpty());

        log.saveWorkoutData("w7", "downloading");
        // The second save replaces the first status.
        log.saveWorkoutData("w7", "downloaded");
        assertEquals("downloaded", log.getWorkoutData("w7"));
        log.deleteWorkout("w7");
        assertNull(log.getWorkoutData("w7"));

        Date now = new Date();
        Date tomorrow = new Date(now.getTime() + 24L * 3600 * 1000);
        log.addScheduledWorkout(tomorrow, "b", "Second", "short", 1);
        log.addScheduledWorkout(now, "a", "First", "short", 0);
        assertEquals(2, log.getScheduledWorkoutCount());
        assertEquals("a", log.getScheduledWorkoutOn(now).getWorkoutUuid());
        Cursor schedule = log.getScheduledWorkoutsCursor();
        schedule.moveToLast();
        // Tomorrow's workout was inserted first, yet it is the cursor's last row.
        assertEquals("b", log.getScheduledWorkoutById(schedule.getLong(schedule.getColumnIndex("_id"))).getWorkoutUuid());
        schedule.close();
        // Three days ahead has no scheduled workout.
        assertNull(log.getScheduledWorkoutOn(new Date(now.getTime() + 3 * 24L * 3600 * 1000)));
        log.reset();
        // reset leaves no scheduled workouts.
        assertEquals(0, log.getScheduledWorkoutCount());
    }
}
