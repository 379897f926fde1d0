/*
 * Runs the app's library, store, schedule, calendar, history and stats jobs under Robolectric,
 * starting from HomeActivity, against a PearStandInServer that is started once for the whole
 * class. Before each test, join registers a new account, so the server's library and schedule
 * start empty for that test. launch hosts the app through PearStart and brings up the home screen.
 * The until helper polls a condition while it runs the main looper and hands started services
 * their start commands. next, row, shown, tap, store and buy then step through screens, dialogs
 * and server calls, and stop waits for sync and downloads to end before it tears the activity
 * down.
 */
package com.torrebex.android.pear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrebex.android.downloadmanager.DownloadManager;
import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.announce.StorageDirectory;
import com.torrebex.android.pear.log.dao.Plan;
import com.torrebex.android.pear.log.dao.Session;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PearStandInServer;

/** The library jobs from the app's start (HomeActivity) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Shared by every test in the class: startServer creates it before the first test and
     * stopServer stops it after the last.
     */
    private static PearStandInServer server;
    /**
     * Stays null until launch runs, either directly or through workouts. stop relies on this to
     * skip teardown in tests that never start the app, such as the store-link and weekday-layout
     * rule tests.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Fetched after clearInstance and after registration, so it is the LogService instance tied to
     * this test's newly joined account.
     */
    private LogService log;

    @BeforeClass
    public static void startServer() throws Exception {
        // Serves the data under stubs/data on the fixed PearStandInServer.PORT, and PearApiClient
        // talks to that port.
        server = PearStandInServer.start(PearStandInServer.PORT, new File("stubs/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A joined account, its token stored. */
    @Before
    public void join() throws Exception {
        PearApiClient.destroy(); // another test's, on its own files
        LogService.clearInstance();
        // The same Outcome object is passed as both reply listeners. Calling await before reading
        // the log makes registration, and the stored token, finish first.
        ServerApiClientTest.Outcome joined = new ServerApiClientTest.Outcome();
        // The email is built from System.nanoTime, so each test joins a new account; the last test
        // below relies on an empty server library when it fetches the library and expects 0 plans.
        PearApiClient.getInstance(RuntimeEnvironment.getApplication()).register(new JSONObject()
                .put("email", System.nanoTime() + "@example.com").put("password", "secret"), joined, joined);
        joined.await();
        log = LogService.getInstance(RuntimeEnvironment.getApplication());
        SyncPlanScheduleManager.getInstance(RuntimeEnvironment.getApplication()).stop(); // another test's
    }

    /** The app starts to the home screen. */
    private void launch() throws Exception {
        PearStart.host();
        home = PearStart.launch();
        // Moves the main looper's clock 3000 ms ahead in one step, so main-thread work posted with
        // delays up to that runs before the test touches the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    }

    @After
    public void stop() throws Exception {
        if (home == null) {
            return;
        }
        // Bounded by until's 20 s limit, so a sync or download that never ends fails the test with
        // "timed out" instead of hanging the teardown.
        until(() -> SyncPlanScheduleManager.getInstance(home.get()).state != SyncState.SYNC_IN_PROGRESS
                && !DownloadManager.isDownloading());
        home.get().finish(); // the app's exit, which ends its sync and downloads
        home.pause().stop().destroy();
    }

    /**
     * Checks the condition before each round, so a condition that is already true returns without
     * idling. Each round asserts the 20000 ms deadline, advances the main looper 20 ms, serves any
     * newly started service and sleeps 20 real ms so server replies on other threads can arrive.
     * That gives at most about 50 rounds a second, and a timeout surfaces as the assertion failure
     * "timed out".
     */
    static void until(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            PearStart.serve();
            Thread.sleep(20);
        }
    }

    /** Brings up the activity that from started. */
    private static Activity next(Activity from) throws Exception {
        // Takes the oldest started intent off the shadow's queue, so successive calls bring up
        // successive activities. The class named in the intent's component is built with that
        // intent and taken through setup, which creates, starts and resumes it.
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
    }

    /**
     * Idles first so that adapter changes posted to the main looper show up. The result is the
     * position of the first item containing the text, or -1 when none does, as the removal check
     * in the first test expects.
     */
    private static int row(ListView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(list).findIndexOfItemContainingText(text);
    }

    /** Whether a dialog with that message is showing. */
    private static boolean shown(int message) {
        // The latest dialog may already be dismissed or may not be an AlertDialog. Both cases
        // count as not shown, so until can keep polling this method until the dialog appears.
        Object dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && ((AlertDialog) dialog).isShowing() && RuntimeEnvironment.getApplication()
                .getString(message).equals(shadowOf((AlertDialog) dialog).getMessage().toString());
    }

    /**
     * Clicks a button of the latest dialog, for example DialogInterface.BUTTON_POSITIVE, then
     * idles so that work posted by the click handler runs. pick also uses it for the
     * DatePickerDialog, which is an AlertDialog.
     */
    private static void tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WorkoutsActivity workouts() throws Exception {
        // The app starts lazily, so a test can buy plans or seed the log before the first library
        // sync runs.
        if (home == null) {
            launch();
        }
        home.get().findViewById(R.id.workouts_button).performClick();
        return (WorkoutsActivity) next(home.get());
    }

    /** Opens the store from the workouts screen and follows its link; the result comes back. */
    private static void store(Activity from, View button, String link) throws Exception {
        // The click starts the store activity. Passing the link to the store's WebViewClient acts
        // like a tapped page link. A pearstore link must make the store finish, and its result
        // code and intent are then delivered back to the starting activity, matched by the intent
        // the store was started with.
        button.performClick();
        Activity store = next(from);
        WebView web = (WebView) store.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertTrue(store.isFinishing());
        shadowOf(from).receiveResult(store.getIntent(), shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
    }

    /** Adds the plan to the user's library on the server, as another device does. */
    private static void buy(String sku) throws Exception {
        // Purchases through the client that join already set up, as another device would. The app
        // learns of the plan only through a later library sync.
        ServerApiClientTest.Outcome bought = new ServerApiClientTest.Outcome();
        PearApiClient.getExistingInstance().purchasePlan(sku, bought, bought);
        bought.await();
    }

    @Test
    public void workoutsScreenSyncsLibraryDownloadsPlanAndLongPressRemovesIt() throws Exception {
        // The plan is bought before the workouts screen opens, so the sync that the screen starts
        // already includes it.
        buy("pear_first_5k");
        WorkoutsActivity screen = workouts();
        ListView list = screen.fragment.getListView();
        until(() -> log.getPlan("pear_first_5k") != null);
        int plan = row(list, "First 5K");
        // The plan's row is expected at position 3, ahead of the built-in Calibration and
        // Free-form workout rows checked on the next line.
        assertEquals(3, plan);
        assertTrue(row(list, "Calibration workout") > plan && row(list, "Free-form workout") > plan);
        // A plan's download state is kept in its video URL field. The values used across these
        // tests are "downloading", "downloaded", "download_failed" and "not_downloaded".
        assertEquals("downloading", log.getPlan("pear_first_5k").getVideoUrl());
        View spinner = list.getChildAt(plan).findViewById(R.id.download_progress);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The row's spinner ends INVISIBLE, not GONE, once the plan reads "downloaded".
        until(() -> "downloaded".equals(log.getPlan("pear_first_5k").getVideoUrl()));
        until(() -> list.getChildAt(plan).findViewById(R.id.download_progress).getVisibility() == View.INVISIBLE);
        // After download, the plan's JSON can be read back through ContentManager, its workout
        // 5k_w1 is marked downloaded, and the cue sound file exists with content under its
        // underscored name.
        assertEquals("First 5K", new ContentManager(screen).readItem("pear_first_5k").getString("title"));
        assertEquals("downloaded", log.getWorkoutData("5k_w1"));
        assertTrue(StorageDirectory.fromFileName("cue_intro.mp3").resolveFile(screen, "_cue_intro.mp3").length() > 0);

        shadowOf(list).performItemClick(row(list, "Calibration workout"));
        // The built-in Calibration row starts its activity with ContentManager.defaultSku as the
        // item_id.
        assertEquals(ContentManager.defaultSku, next(screen).getIntent().getStringExtra("item_id"));

        // The long-press is sent with a null view and an id of 0, and only the position is used.
        // Confirming removes the plan, its workout data, its row and its entry in the server
        // library.
        list.getOnItemLongClickListener().onItemLongClick(list, null, plan, 0);
        tap(DialogInterface.BUTTON_POSITIVE);
        assertNull(log.getPlan("pear_first_5k"));
        assertNull(log.getWorkoutData("5k_w1"));
        assertEquals(-1, row(list, "First 5K"));
        ServerApiClientTest.Outcome library = new ServerApiClientTest.Outcome();
        PearApiClient.getExistingInstance().fetchLibrary(library, library);
        assertEquals(0, library.await().json.getJSONArray("plans").length());
    }

    @Test
    public void planStoreGetFetchesAndDownloadsPlanAndChannelsOpenTheSameWay() throws Exception {
        WorkoutsActivity screen = workouts();
        View button = screen.findViewById(R.id.plan_store_button);
        store(screen, button, "pearstore://get/pear_zone_base");
        // A store "get" link both fetches the plan and downloads it, and the new plan appears as a
        // row. A second "get" of the installed plan only shows the item_already_installed toast.
        until(() -> log.getPlan("pear_zone_base") != null && "downloaded".equals(log.getPlan("pear_zone_base").getVideoUrl()));
        assertTrue(row(screen.fragment.getListView(), "Zone Base Builder") > 0);
        store(screen, button, "pearstore://get/pear_zone_base");
        assertEquals(screen.getString(R.string.item_already_installed), ShadowToast.getTextOfLatestToast());

        // The home screen's channels button leads to the same store flow, and its result is
        // delivered to the home activity.
        store(home.get(), home.get().findViewById(R.id.channels_button), "pearstore://get/pear_first_5k");
        until(() -> log.getPlan("pear_first_5k") != null);
    }

    @Test
    public void aLaCarteWorkoutStartsAfterTheRevisionCheckOrOffersTheNewerOne() throws Exception {
        WorkoutsActivity screen = workouts();
        store(screen, screen.findViewById(R.id.plan_store_button), "pearstore://get/pear_hill_repeats");
        until(() -> "downloaded".equals(log.getWorkoutData("hill_w1")));
        ListView list = screen.fragment.getListView();
        int workout = row(list, "Hill Repeats");
        // An à la carte workout gets its own row, below the Free-form workout row.
        assertTrue(workout > row(list, "Free-form workout"));
        shadowOf(list).performItemClick(workout);
        // The workout starts only after an asynchronous check, so the test polls for the started
        // activity before calling next.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("pear_hill_repeats", next(screen).getIntent().getStringExtra("item_id"));
        store(screen, screen.findViewById(R.id.plan_store_button), "pearstore://get/pear_running_drills");
        until(() -> "downloaded".equals(log.getWorkoutData("drills_w1")));
        // The placeholder opens through a second activity, hence next(next(screen)). That screen
        // shows the coach line and loads the workout text into its WebView.
        shadowOf(list).performItemClick(row(list, "Running Drills")); // a placeholder workout
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity placeholder = next(next(screen));
        assertEquals("Coached by Coach Rowan", text(placeholder, R.id.workout_coach));
        assertTrue(shadowOf((WebView) placeholder.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("form drills"));

        ContentManager content = new ContentManager(screen); // stored before the workout's revision 1
        JSONObject item = content.readItem("pear_hill_repeats");
        // Setting the stored revision to 0 makes the local copy older than the server's revision
        // 1, so the next tap offers the update dialog instead of starting the workout.
        item.getJSONArray("workouts").getJSONObject(0).put("revision", 0);
        content.saveItem(screen, item);
        shadowOf(list).performItemClick(workout);
        until(() -> shown(R.string.workout_update_available));
        // The file is deleted before confirming, so its reappearance proves the workout was
        // downloaded again and not just kept.
        ContentManager.deleteWorkoutFile(screen, "hill_w1");
        tap(DialogInterface.BUTTON_POSITIVE); // downloads it again
        until(() -> new File(screen.getFilesDir(), "workouts/hill_w1.json").exists());
    }

    /** The plan bought on another device comes down with the workouts screen's library sync. */
    private WorkoutsActivity withPlan(String sku) throws Exception {
        // Buying first and waiting for "downloaded" returns a screen whose library sync has
        // already stored and downloaded the plan.
        buy(sku);
        WorkoutsActivity screen = workouts();
        until(() -> log.getPlan(sku) != null && "downloaded".equals(log.getPlan(sku).getVideoUrl()));
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts the entries in the "data" array of the server's incomplete schedule, with null as the
     * first argument, for the current account.
     */
    private static int serverSchedule() throws Exception {
        ServerApiClientTest.Outcome schedule = new ServerApiClientTest.Outcome();
        PearApiClient.getExistingInstance().fetchIncompleteSchedule(null, schedule, schedule);
        return schedule.await().json.getJSONArray("data").length();
    }

    @Test
    public void planIsScheduledOnTheChosenWeekdaysAndUnscheduledWithTheServer() throws Exception {
        WorkoutsActivity screen = withPlan("pear_first_5k");
        ListView list = screen.fragment.getListView();
        shadowOf(list).performItemClick(row(list, "First 5K"));
        Activity plan = next(screen);
        assertEquals("First 5K", text(plan, R.id.plan_title));
        // The texts are the workout count, the workouts per week and the number of weeks, joined
        // by spaces.
        assertEquals("3 3 1", text(plan, R.id.plan_workout_count) + " " + text(plan, R.id.plan_per_week_count) + " "
                + text(plan, R.id.plan_week_count));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.workout_action_bar).getVisibility());
        plan.findViewById(R.id.start_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        plan.findViewById(R.id.schedule_plan_wednesday).performClick(); // Monday, Wednesday, Friday by default
        // Turning Wednesday off and Saturday on leaves Monday, Friday and Saturday, which are
        // stored as "1 5 6 " with a trailing space; in that encoding Monday is 1 and Saturday is
        // 6.
        plan.findViewById(R.id.schedule_plan_saturday).performClick();
        plan.findViewById(R.id.schedule_plan_button).performClick();
        until(plan::isFinishing);

        assertEquals("1 5 6 ", log.getScheduledPlan().getWeekdays());
        // The plan's three workouts are scheduled both locally and on the server.
        assertEquals(3, serverSchedule());
        Cursor days = log.getScheduledWorkoutsCursor();
        assertEquals(3, days.getCount());
        while (days.moveToNext()) { // on Mondays, Fridays and Saturdays
            // Column 2 holds the workout's date in milliseconds. It is formatted with Locale.US so
            // the day names match "MonFriSat".
            assertTrue("MonFriSat".contains(new SimpleDateFormat("EEE", Locale.US).format(days.getLong(2))));
        }
        days.close();

        shadowOf(list).performItemClick(row(list, "First 5K"));
        plan = next(screen);
        // Reopening a scheduled plan shows the scheduled action bar instead of the start bar. Stop
        // asks for confirmation, then clears the schedule both locally and on the server.
        assertEquals(View.VISIBLE, plan.findViewById(R.id.scheduled_workout_action_bar).getVisibility());
        plan.findViewById(R.id.stop_button).performClick();
        assertTrue(shown(R.string.confirm_unschedule_message));
        tap(DialogInterface.BUTTON_POSITIVE);
        until(plan::isFinishing);
        assertNull(log.getScheduledPlan());
        assertEquals(0, log.getScheduledWorkoutCount());
        assertEquals(0, serverSchedule());
    }

    @Test
    public void calendarRunsFromTodayAndATapStartsOrDownloadsTheWorkout() throws Exception {
        WorkoutsActivity screen = withPlan("pear_first_5k");
        // Waits until the schedule sync started with the screen has ended before workouts are
        // added to the log directly.
        until(() -> SyncPlanScheduleManager.getInstance(screen).state != SyncState.SYNC_IN_PROGRESS);
        log.addScheduledWorkout(new Date(), "5k_w1", "Easy start", "", 0);
        // 2 * 86400000 ms is two days ahead, so the calendar lists 3 days, today through the day
        // after tomorrow. Row 0 holds 5k_w1 and row 2 holds 5k_w2, which has not been downloaded
        // yet.
        log.addScheduledWorkout(new Date(System.currentTimeMillis() + 2 * 86400000L), "5k_w2", "Build", "", 1);
        log.setScheduledPlan("pear_first_5k");
        screen.findViewById(R.id.calendar_day).performClick();
        Activity calendar = next(screen);
        ListView days = (ListView) calendar.findViewById(android.R.id.list);
        assertEquals(3, days.getAdapter().getCount());
        shadowOf(days).performItemClick(0);
        assertEquals("5k_w1", next(calendar).getIntent().getStringExtra("workout_id"));
        shadowOf(days).performItemClick(2);
        // Tapping a workout that has not been downloaded asks to download it first. After the
        // download, the same row starts the workout.
        assertTrue(shown(R.string.confirm_download_workout_message));
        tap(DialogInterface.BUTTON_POSITIVE);
        until(() -> "downloaded".equals(log.getWorkoutData("5k_w2")));
        shadowOf(days).performItemClick(2);
        assertEquals("5k_w2", next(calendar).getIntent().getStringExtra("workout_id"));
    }

    private Session session(String title, String workout, boolean completed) {
        // Every session belongs to plan pear_first_5k and starts with its results not posted, with
        // fixed duration, distance, calories and zone values.
        Session session = log.createSession(title, workout, "pear_first_5k");
        session.setCompleted(completed);
        session.setResultsPosted(false);
        session.setDuration(1800);
        session.setDistance(5000);
        session.setCalories(300);
        session.setZone1(120); // as WorkoutPlayerFragment.buildSession sets them
        session.setZone2(140);
        session.setZone3(160);
        session.setZone4(180);
        session.setZone5(200);
        log.updateSession(session);
        return session;
    }

    @Test
    public void historyListsSessionsShowsResultsGraphAndMapAndDeletes() throws Exception {
        session("Calibration", ContentManager.defaultSku, false);
        session("Threshold test", ContentManager.defaultSku, true);
        Session run = session("Easy start", "5k_w1", true);
        // Logs three heart-rate and location samples at offsets 0, 60 and 120, with latitudes
        // 52.000, 52.001 and 52.002, so the route has points to draw.
        for (int i = 0; i < 3; i++) {
            log.logHeartRate(run, 140 + i, (short) (i * 60));
            Location fix = new Location("gps");
            fix.setLatitude(52.0 + i / 1000.0);
            fix.setLongitude(4.0);
            log.logLocation(run, fix, (short) (i * 60));
        }
        log.updateSession(run);
        launch();
        home.get().findViewById(R.id.history_button).performClick();
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class, started).setup();
        HistoryActivity history = controller.get();
        ListView list = (ListView) history.findViewById(android.R.id.list);
        int calibration = row(list, "Calibration");
        // The "not completed" label sits on the Calibration row, and tapping that row shows a
        // dialog instead of results.
        assertTrue(row(list, history.getString(R.string.not_completed)) == calibration);
        shadowOf(list).performItemClick(calibration);
        assertTrue(shown(R.string.calibration_workout_not_completed));
        tap(DialogInterface.BUTTON_POSITIVE);
        shadowOf(list).performItemClick(row(list, "Threshold test"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container(history) instanceof CalibrationResultsFragment);
        history.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is looked up again after back, because the list fragment's views are recreated
        // when it returns.
        list = (ListView) history.findViewById(android.R.id.list);
        shadowOf(list).performItemClick(row(list, "Easy start"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container(history) instanceof WorkoutResultsFragment);
        View toggle = history.findViewById(R.id.history_view_button);
        // In portrait the toggle stays invisible. In landscape the container switches to the
        // heart-rate fragment, and the toggle swaps it for the route map.
        assertEquals(View.INVISIBLE, toggle.getVisibility());

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(history.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container(history) instanceof WorkoutHeartRateFragment);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container(history) instanceof WorkoutRouteMapFragment);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(history.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();

        // Deleting after confirmation finishes the history screen and removes the session from the
        // log.
        history.findViewById(R.id.delete_button).performClick();
        tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(history.isFinishing());
        assertNull(log.getSession(run.getId()));
    }

    private static Fragment container(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.history_fragment_container);
    }

    @Test
    public void homeSyncUploadsResultsAndTotalsFollowTheServerStats() throws Exception {
        // A completed session whose results are not posted yet. After the home sync it is marked
        // posted, and the totals come from the server: 2 workouts, and 300 + 100 = 400 calories.
        Session run = session("Easy start", "5k_w1", true);
        ServerApiClientTest.Outcome other = new ServerApiClientTest.Outcome(); // from another device
        PearApiClient.getExistingInstance().uploadResults(new JSONObject().put("duration", 600).put("distance", 1000)
                .put("calories", 100), other, other);
        other.await();
        launch();
        until(() -> SyncManager.getInstance(home.get()).getState() == SyncState2.READY);
        assertTrue(log.getSession(run.getId()).getResultsPosted());
        home.get().findViewById(R.id.total_summary_btn).performClick();
        assertEquals("2", text(home.get(), R.id.workout_count));
        assertEquals("400", text(home.get(), R.id.total_calories));
    }

    // The rules the jobs rest on.

    @Test
    public void storeLinksOfItsSchemeEndTheStoreWithCommandAndSkuOthersLoadInIt() throws Exception {
        String[] links = {"pearstore://get/pear_first_5k get pear_first_5k", "pearstore://buy/plan-b buy plan-b",
                "http://127.0.0.1:8787/store?c=Coach"};
        for (String link : links) {
            String[] expected = link.split(" ");
            // A new store activity is built for each link, because a pearstore link finishes the
            // one it was given.
            PlanStoreActivity store = Robolectric.buildActivity(PlanStoreActivity.class, PlanStoreActivity.createIntent(
                    RuntimeEnvironment.getApplication(), "http://127.0.0.1:8787/store", "Plan Store")).setup().get();
            WebView web = (WebView) store.findViewById(R.id.web_view);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, expected[0]);
            // Only links of the pearstore scheme end the store; any other URL loads in the same
            // WebView.
            assertEquals(expected.length > 1, store.isFinishing());
            if (expected.length > 1) {
                Intent result = shadowOf(store).getResultIntent();
                assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
                assertEquals(expected[1] + " " + expected[2], result.getStringExtra("selected_plan_store_cmd") + " "
                        + result.getStringExtra("selected_plan_sku"));
            } else { // another page of the store loads in it
                assertEquals(expected[0], shadowOf(web).getLastLoadedUrl());
            }
        }
    }

    /** Picks the date in the date picker that the view opens. */
    private static void pick(View view, int year, int month, int day) {
        // The month argument is zero-based, following DatePickerDialog.updateDate: 0 is January
        // and 1 is February.
        view.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, day);
        tap(DialogInterface.BUTTON_POSITIVE);
    }

    private static String days(SchedulePlanFragment schedule) {
        StringBuilder days = new StringBuilder();
        for (Object workout : schedule.scheduledWorkouts) {
            days.append(new SimpleDateFormat("MMM d ", Locale.US).format(((ScheduledWorkout) workout).date));
        }
        // Each date is written as "MMM d " in Locale.US, and trim drops the trailing space.
        return days.toString().trim();
    }

    @Test
    public void workoutsAreLaidOnTheChosenWeekdaysForwardFromTheStartOrBackFromTheEnd() throws Exception {
        // The plan "rule" has five empty workouts at two per week. It is saved both as content and
        // in the log so that PlanActivity can open it.
        JSONObject plan = new JSONObject("{sku:'rule',title:'Rule',author:'A',per_week:2,icon_url:'',"
                + "description_html:'',workouts:[{},{},{},{},{}]}");
        new ContentManager(RuntimeEnvironment.getApplication()).saveItem(RuntimeEnvironment.getApplication(), plan);
        log.addPlanFromJson(plan);
        PlanActivity activity = Robolectric.buildActivity(PlanActivity.class,
                PlanActivity.createIntent(RuntimeEnvironment.getApplication(), "rule")).setup().get();
        activity.findViewById(R.id.start_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SchedulePlanFragment schedule = (SchedulePlanFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
        pick(activity.findViewById(R.id.schedule_plan_start_date), 2030, 0, 1); // a Tuesday
        // From a Tuesday start at two a week, the default days are Tuesday and Thursday, so the
        // five workouts fall on Jan 1, 3, 8, 10 and 15, and the end date becomes the last
        // workout's date.
        assertEquals("Jan 1 Jan 3 Jan 8 Jan 10 Jan 15", days(schedule)); // two a week: Tuesday, Thursday
        assertEquals("Jan 15, 2030", text(activity, R.id.schedule_plan_end_date));
        activity.findViewById(R.id.schedule_plan_thursday).performClick();
        activity.findViewById(R.id.schedule_plan_saturday).performClick();
        // Swapping Thursday for Saturday gives Tuesday and Saturday: Jan 1, 5, 8, 12 and 15.
        assertEquals("Jan 1 Jan 5 Jan 8 Jan 12 Jan 15", days(schedule));
        pick(activity.findViewById(R.id.schedule_plan_end_date), 2030, 1, 28); // a Thursday
        // Picking an end date lays the workouts backward. Feb 28 is not a chosen day, so the last
        // workout falls on Tuesday Feb 26, then Saturday 23, Tuesday 19, Saturday 16 and Tuesday
        // 12, and the start date moves to Feb 12.
        assertEquals("Feb 12 Feb 16 Feb 19 Feb 23 Feb 26", days(schedule));
        assertEquals("Feb 12, 2030", text(activity, R.id.schedule_plan_start_date));

        activity.findViewById(R.id.schedule_plan_tuesday).performClick();
        activity.findViewById(R.id.schedule_plan_saturday).performClick();
        // With both chosen weekdays turned off, no day is left, and the schedule button is
        // disabled.
        assertFalse(activity.findViewById(R.id.schedule_plan_button).isEnabled());
    }

    @Test
    public void storeSkipsPlansDownloadedOrDownloadingAndFetchesFailedOnesAgain() throws Exception {
        // A log entry holding only the sku is enough for the screen's library sync to queue this
        // plan's download.
        log.addPlanFromJson(new JSONObject().put("sku", "pear_half_marathon"));
        WorkoutsActivity screen = workouts();
        View button = screen.findViewById(R.id.plan_store_button);
        // the screen's library sync queues the paid plan's download; once the server refuses it, it is put back
        until(() -> "download_failed".equals(log.getPlan("pear_half_marathon").getVideoUrl()));
        Plan paid = log.getPlan("pear_half_marathon");
        // Resetting to "not_downloaded" lets the store attempt below go through a fresh fetch.
        paid.setVideoUrl("not_downloaded");
        log.updatePlan(paid);
        log.addPlanFromJson(new JSONObject().put("sku", "pear_zone_base").put("title", "Zone Base Builder"));
        Plan zoneBase = log.getPlan("pear_zone_base");
        zoneBase.setVideoUrl("downloading");
        log.updatePlan(zoneBase);
        // A plan in "downloading" counts as installed, so "get" only shows the toast and does not
        // start a second fetch.
        store(screen, button, "pearstore://get/pear_zone_base");
        assertEquals(screen.getString(R.string.item_already_installed), ShadowToast.getTextOfLatestToast());

        store(screen, button, "pearstore://get/pear_half_marathon"); // paid: the server refuses it
        until(() -> ShadowToast.showedToast(screen.getString(R.string.error_adding_plan))); // a calendar sync toast may follow it
        assertEquals("download_failed", log.getPlan("pear_half_marathon").getVideoUrl());

        zoneBase.setVideoUrl("download_failed");
        log.updatePlan(zoneBase);
        // A plan in "download_failed" is fetched again by "get", this time through to
        // "downloaded".
        store(screen, button, "pearstore://get/pear_zone_base");
        until(() -> "downloaded".equals(log.getPlan("pear_zone_base").getVideoUrl()));
    }
}
