/*
 * Exercises the workout screens with the app launched behind them. These cover the info screen,
 * the checks before start, cue and stat playback, calibration results, pause and resume, share and
 * delete, and the placeholder, history graph and route map screens. Before each test,
 * ShadowMediaPlayer is given a provider that records every data source, so tests can check which
 * clips played, and a calibrated lactate threshold of 160 is stored. Plans are written through
 * ContentManager, and sensor readings are sent as broadcasts under SensorsManager's action and
 * extra names. Every activity controller opened is destroyed after the test. Native graphics mode
 * makes drawn bitmaps hold real pixels for the graph checks.
 */
package com.torrebex.android.pear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.AudioQueuePlayer;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.announce.StorageDirectory;
import com.torrebex.android.pear.log.dao.Session;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The workout jobs, opened as the Workouts list opens them, with the app started behind. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkoutJobsTest {
    /**
     * Prefix for the SensorsManager action and extra names that sensors() builds.
     */
    private static final String S = "com.torrebex.android.pear.SensorsManager.";
    /**
     * Every data source handed to a MediaPlayer, in order, appended by the provider set in
     * start().
     */
    private final List<DataSource> played = new CopyOnWriteArrayList<>();
    /**
     * Controllers destroyed in stop(); the first is HomeActivity from start().
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void start() throws Exception {
        PearStart.host();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Each clip reports a 20 ms duration and no preparation delay, so queued clips finish
            // quickly and the next one starts.
            return new ShadowMediaPlayer.MediaInfo(20, 0);
        });
        opened.add(PearStart.launch());
        app = RuntimeEnvironment.getApplication();
        // Calibrated mode with 160 gives every workout a known threshold for zone checks.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lactate_threshold_mode_key", "calibrated")
                .putInt("lactate_threshold_calibrated_key", 160).commit();
    }

    @After
    public void stop() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Clears the singletons so the next test builds fresh ones.
        AudioQueuePlayer.clearInstance();
        LogService.clearInstance();
    }

    /** A downloaded plan "p" with one workout "p1", its events as given. */
    private void plan(String type, String events) throws Exception {
        // saveItem stores plan "p" with its workout list; saveWorkout stores workout p1's events.
        // org.json accepts the unquoted keys and single quotes used here.
        ContentManager content = new ContentManager(app);
        content.saveItem(app, new JSONObject("{sku:p,title:P,author:Ann,workouts:[{plan_workout_id:p1,title:Hill,"
                + "activity_type:" + type + ",video_url:'https://h/v.mp4',audio_url:'https://h/a.mp3',"
                + "description_html:'<b>Up</b>',icon_url:null}]}"));
        content.saveWorkout(app, new JSONObject("{plan_workout_id:p1,title:Hill,description_html:'<b>Up</b>',"
                + "icon_url:'https://h/i.png',events:" + events + "}"));
    }

    /**
     * Builds one time-measured event; a null clip leaves audio_url null. For example, cue(1500,
     * "END", 0, null) ends the workout at 1500 s, which shows as "Duration 25:00".
     */
    private static String cue(double offset, String type, int options, String clip) {
        return "{offset:" + offset + ",measurement_type:TIME,type:" + type + ",options:" + options + ",audio_url:"
                + clip + ",low_audio_url:'https://h/low.mp3',mid_audio_url:'https://h/mid.mp3',high_audio_url:null}";
    }

    private WorkoutActivity open(String sku) {
        ActivityController<WorkoutActivity> controller = Robolectric.buildActivity(WorkoutActivity.class,
                WorkoutActivity.createIntent(app, sku, 0)).setup();
        opened.add(controller);
        return controller.get();
    }

    /** What the sensor manager broadcasts for the strap's bpm, and GPSService and the manager for a fix. */
    private void sensors(int bpm, double latitude) {
        // The strap's heart rate, sent as a SensorsManager data broadcast.
        app.sendBroadcast(new Intent(S + "ACTION_DATA_AVAILABLE").putExtra(S + "DATA_TYPE", S + "HEART_RATE_DATA")
                .putExtra(S + "VALUE", bpm));
        // A latitude of 0 means no fix is sent; the fix's longitude is always 0.
        if (latitude != 0) {
            Location fix = new Location("gps");
            fix.setLatitude(latitude);
            fix.setAccuracy(5f);
            app.sendBroadcast(new Intent(S + "ACTION_DATA_AVAILABLE").putExtra(S + "DATA_TYPE", S + "LOCATION_DATA")
                    .putExtra(S + "VALUE", fix));
            // The same fix is sent again as a local broadcast on the gps action with a "location"
            // extra.
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.torrebex.android.pear.gps")
                    .putExtra("location", fix));
        }
        // Lets the receivers run before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Trimmed, so padding in the layout text does not affect comparisons.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** Runs the main looper while the workout's timer runs, until the condition holds (10 s at most). */
    private static void until(Callable<Boolean> condition) throws Exception {
        // The sleep sits in the loop's update part, so it runs after each idle and never before
        // the first check.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private boolean played(String clip) {
        // A clip name matches when the file path StorageDirectory.AUDIO gives for it was played.
        return played.contains(DataSource.toDataSource(StorageDirectory.AUDIO.resolveFile(app, clip).getPath()));
    }

    @Test
    public void infoScreenShowsTheWorkoutAndItsPreviews() throws Exception {
        plan("run", "[" + cue(0, "PROMPT", 0, null) + "," + cue(1500, "END", 0, null) + "]");
        // A 4 × 4 PNG saved as "_i.png" gives the icon view a drawable to show.
        try (FileOutputStream icon = new FileOutputStream(StorageDirectory.IMAGES.resolveFile(app, "_i.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
        }
        WorkoutActivity activity = open("p");
        assertEquals("Hill", text(activity, R.id.workout_title));
        // The HTML "<b>Up</b>" is shown as the plain text "Up".
        assertEquals("Up", text(activity, R.id.workout_description));
        assertEquals("Coached by Ann", text(activity, R.id.workout_coach));
        assertEquals("Duration 25:00", text(activity, R.id.workout_duration));
        assertNotNull(((ImageView) activity.findViewById(R.id.workout_icon)).getDrawable());

        click(activity, R.id.video_button);
        // No app handles the video intent under Robolectric, so the screen shows this toast.
        assertEquals("Could not find video player", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.audio_button);
        // The audio preview plays the remote URL itself.
        assertTrue(played.contains(DataSource.toDataSource("https://h/a.mp3")));
    }

    @Test
    public void calibrationNeedsHeartRateAndOthersMayStartWithout() throws Exception {
        WorkoutActivity calibration = open(ContentManager.defaultSku);
        click(calibration, R.id.start_button);
        assertEquals(app.getString(R.string.calibration_workout_requires_hr_message),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Without a heart rate, calibration stops at the dialog and the player never opens.
        assertFalse(calibration.getFragmentManager().findFragmentById(R.id.workout_fragment_container)
                instanceof WorkoutPlayerFragment);

        WorkoutActivity free = open(ContentManager.freeSku);
        click(free, R.id.start_button);
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()
                .endsWith(app.getString(R.string.workout_continue_anyway)));
        // In free format the message ends with "continue anyway", and the negative button starts
        // the player.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(free.playerFragment);
        // The start is logged under the AnalyticsTracker tag with the workout type.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").stream()
                .anyMatch(log -> log.msg.startsWith("event Workout Started") && log.msg.contains("Type=Free Format")));
    }

    @Test
    public void playerPlaysCuesSpeaksStatsAndLogsTheSession() throws Exception {
        plan("run", "[" + cue(0, "ZONE", 3, "'https://h/zone.mp3'") + "," + cue(0, "PROMPT", 0, "'https://h/go.mp3'")
                + "," + cue(1, "COACH", 0, null) + "," + cue(1, "INFO", 4, "'https://h/info.mp3'") + ","
                + cue(600, "END", 0, null) + "]");
        WorkoutActivity activity = open("p");
        // A reading before start gives the start check a heart rate.
        sensors(150, 47.6);
        click(activity, R.id.start_button);
        WorkoutPlayerFragment player = activity.playerFragment;
        sensors(150, 47.6);
        // The two fixes lie 0.001° of latitude apart, about 111 m, which is the distance checked
        // below.
        sensors(150, 47.601);
        // Waits until the clip named "50" has played before checking the earlier clips.
        until(() -> played("50"));
        for (String clip : new String[] {"_zone.mp3", "_go.mp3", "_mid.mp3", "_info.mp3", "1", "hundred"}) {
            assertTrue(clip, played(clip));
        }
        assertEquals("3", text(activity, R.id.workout_player_target_zone));
        // Target zone 3 comes from the ZONE cue; 150 bpm falls in zone 3 for the threshold of 160.
        assertEquals("3", text(activity, R.id.workout_player_current_zone));

        // A headset hook press sent to the player's media button receiver makes it speak the heart
        // rate and current zone.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK))
                .setComponent(new ComponentName(app, WorkoutPlayerFragment$MediaButtonIntentReceiver.class)));
        until(() -> played("heart_rate") && played("current_zone"));


        click(activity, R.id.stop_button);
        // Confirms the stop, which shows the results screen.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("150", text(activity, R.id.workout_results_bpm));
        Session session = LogService.getInstance(app).getSession(player.session.getId());
        assertEquals(2, session.getLocationLogs().size());
        assertEquals(111, session.getTotalDistance(), 1);
        // Only the two readings after start are logged; the one sent before start is not.
        assertEquals(2, session.getHeartRateLogs().size());
        assertEquals(3, (int) session.getZoneIntervals().get(0).getZone());
        click(activity, R.id.save_button);
        assertTrue(activity.isFinishing());
        // Saving keeps the results unposted and sets sync going.
        assertFalse(session.getResultsPosted());
        assertNotEquals(SyncState2.IDLE, SyncManager.getInstance(app).getState());
    }

    @Test
    public void calibrationShowsThresholdAndZonesAndSavesThemAsCalibrated() throws Exception {
        // Workout "calibration" gets a zone 2 cue, an INFO cue with options 5 and an end at 1 s.
        new ContentManager(app).saveWorkout(app, new JSONObject("{plan_workout_id:calibration,title:C,description_html:C,icon_url:null,events:["
                + cue(0, "ZONE", 2, null) + "," + cue(1, "INFO", 5, null) + "," + cue(1, "END", 0, null) + "]}"));
        WorkoutActivity activity = open(ContentManager.defaultSku);
        sensors(150, 0);
        click(activity, R.id.start_button);
        sensors(150, 0);
        // Called directly so calories are computed before the workout ends.
        activity.playerFragment.updateCalories();
        until(() -> activity.getFragmentManager().findFragmentById(R.id.workout_fragment_container)
                instanceof CalibrationResultsFragment);
        // The threshold comes from the 150 bpm readings, replacing the stored 160.
        assertEquals("150", text(activity, R.id.calibration_lactate_threshold));
        assertEquals("Zone 1: 94 – 112 bpm", text(activity, R.id.calibration_zone_1));
        assertEquals("Zone 5: 169 – 230 bpm", text(activity, R.id.calibration_zone_5));
        click(activity, R.id.save_button);
        // Saving stores 150 and sets the mode to calibrated.
        assertEquals(150, SettingsActivity.getLactateThreshold(app));
        assertEquals("calibrated", PreferenceManager.getDefaultSharedPreferences(app).getString("lactate_threshold_mode_key", ""));
    }

    @Test
    public void freeFormatPausesAndResumesThenItsResultsShareTwoImagesAndDelete() throws Exception {
        WorkoutActivity activity = open(ContentManager.freeSku);
        sensors(140, 47.6);
        click(activity, R.id.start_button);
        sensors(140, 47.6);
        // Readings of 140 and 160 bpm give the 150 average on the results screen.
        sensors(160, 47.601);
        click(activity, R.id.pause_play_button);
        // The pause button is enabled again once pausing has finished.
        until(() -> played("paused") && activity.findViewById(R.id.pause_play_button).isEnabled());
        String pausedAt = text(activity, R.id.workout_player_time);
        PearStart.settle(1500);
        // 1500 ms later, the paused clock has not moved.
        assertEquals(pausedAt, text(activity, R.id.workout_player_time));
        click(activity, R.id.pause_play_button);
        until(() -> played("resumed") && !pausedAt.equals(text(activity, R.id.workout_player_time)));
        click(activity, R.id.stop_button);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("150", text(activity, R.id.workout_results_bpm));
        // A free-format workout shows no score.
        assertEquals(app.getString(R.string.not_available), text(activity, R.id.workout_results_score));

        click(activity, R.id.share_button);
        // The chooser intent wraps the share intent in EXTRA_INTENT; it carries two image streams.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        click(activity, R.id.delete_button);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Deleting removes the session from the log and closes the screen.
        assertNull(LogService.getInstance(app).getSession(activity.playerFragment.session.getId()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void placeholderScreenHeartRateGraphAndRouteMap() throws Exception {
        plan("PLACEHOLDER", "[]");
        WorkoutActivity activity = open("p");
        // A PLACEHOLDER workout makes WorkoutActivity start the placeholder screen.
        Intent placeholder = shadowOf(activity).getNextStartedActivity();
        ActivityController<WorkoutPlaceHolderActivity> screen =
                Robolectric.buildActivity(WorkoutPlaceHolderActivity.class, placeholder).setup();
        opened.add(screen);
        assertEquals("Coached by Ann", text(screen.get(), R.id.workout_coach));
        // Recreating the activity stands in for a screen turn.
        screen.recreate();
        assertEquals("a turned screen keeps its workout", "Coached by Ann", text(screen.get(), R.id.workout_coach));
        assertTrue(shadowOf((WebView) screen.get().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data
                .startsWith("<b>Up</b>"));
        // A canceled result from the placeholder finishes the workout screen too.
        shadowOf(activity).receiveResult(placeholder, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        LogService log = LogService.getInstance(app);
        Session session = log.createSession("Run", ContentManager.freeSku, ContentManager.freeSku);
        // 110 bpm at 0 s and 170 bpm at 100 s.
        log.logHeartRate(session, 110, (short) 0);
        log.logHeartRate(session, 170, (short) 100);
        // The first target zone starts after the workout does: zone 5 from 50 s, zone 1 from 80 s.
        log.logEvent(session, 5, (short) 50);
        log.logEvent(session, 1, (short) 80);
        // Two fixes 0.01° of latitude apart, the route drawn on the map below.
        for (double latitude : new double[] {47.6, 47.61}) {
            Location fix = new Location("gps");
            fix.setLatitude(latitude);
            log.logLocation(session, fix, (short) 0);
        }
        session.setDuration(100);
        session.setZone1(100);
        session.setZone2(120);
        session.setZone3(140);
        session.setZone4(160);
        session.setZone5(180);
        // Zone bounds of 100, 120, 140, 160 and 180 bpm over a 100 s session place each reading
        // within a zone band.
        log.updateSession(session);
        ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class).setup();
        opened.add(history);
        history.get().showSession(session);
        RuntimeEnvironment.setQualifiers("+land");
        // Switches to landscape, and the graph is laid out again at the new size.
        history.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        // The red line from (0 s, 110 bpm: mid zone 1) to (100 s, 170 bpm: mid zone 4) crosses the graph's middle.
        View graph = history.get().findViewById(R.id.workout_results_hr_view);
        Bitmap drawn = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(drawn));
        int left = app.getResources().getDimensionPixelSize(R.dimen.workout_results_hr_graph_padding_left);
        // A pixel with a low green value at the middle of the plotted width, two fifths up from
        // the bottom, is the red line passing through.
        assertTrue(Color.green(drawn.getPixel((left + graph.getWidth()) / 2, graph.getHeight() - graph.getHeight() / 5 * 2))
                < 0x80);
        // Zone 5 is the top fifth of the graph, so its middle row is a tenth of the height down.
        int zone5Middle = graph.getHeight() / 5 / 2;
        int width = graph.getWidth() - left;
        // At 65 % of the width, which is 65 s, zone 5 is the target from 50 s, so the band is
        // light blue; at 20 s no target has started yet.
        assertEquals(app.getColor(R.color.pear_light_blue), drawn.getPixel(left + width * 65 / 100, zone5Middle));
        assertTrue(drawn.getPixel(left + width * 20 / 100, zone5Middle) != app.getColor(R.color.pear_light_blue));

        click(history.get(), R.id.history_view_button);
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = ((WorkoutRouteMapFragment) history.get().getFragmentManager()
                .findFragmentById(R.id.history_fragment_container)).getMap();
        // The route polyline has one point for each of the two fixes, and the camera bounds reach
        // the northern fix at 47.61.
        assertEquals(2, map.polylines.get(0).points.size());
        assertEquals(47.61, map.camera.bounds.northeast.latitude, 1e-9);
    }
}
