/*
 * Checks the workout player fragment's rules under Robolectric: restarting after a stop,
 * heart-rate zones, calorie sums, target-zone compliance and timed audio cues. Before each test a
 * WorkoutActivity for the free plan is built, its player is started and the main looper is
 * drained. The workout is then stopped so the tests drive the player's fields and a hand-made
 * WorkoutTimerTask themselves. Each data source a shadow MediaPlayer is given is recorded, and
 * that record is how the cue test sees what was played. After each test the activity is torn down
 * and the AudioQueuePlayer and LogService singletons are cleared so the next test builds them
 * anew.
 */
package com.torrebex.android.pear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.torrebex.android.pear.announce.AudioQueuePlayer;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.announce.StorageDirectory;
import com.torrebex.android.pear.announce.WeightUnit;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The player's rules, on a free-format player whose own timer is stopped. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutRulesTest {
    /**
     * Each data source handed to a shadow MediaPlayer, in order; played(String) searches it.
     */
    private final List<DataSource> played = new CopyOnWriteArrayList<>();
    private Application app;
    private ActivityController<WorkoutActivity> workout;
    private WorkoutPlayerFragment player;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // Every source is accepted with a 20 ms length and no preparation delay, so queued clips
        // end well within the one-second idle of the cue test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(20, 0);
        });
        // Copies the bundled assets into storage so the free plan and its workout can be read.
        ContentManager.seedAssetFiles(app);
        workout = Robolectric.buildActivity(WorkoutActivity.class, WorkoutActivity.createIntent(app, ContentManager.freeSku, 0))
                .setup();
        workout.get().startWorkoutPlayer();
        // Runs the work that starting the player posted to the main thread, before the fragment is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        player = workout.get().playerFragment;
        // Stops the player's own timer so no tick changes zones, calories or cues while a test
        // runs.
        player.stopWorkout(false);
    }

    @After
    public void stop() {
        workout.pause().stop().destroy();
        // Both are singletons that would otherwise carry state into the next test.
        AudioQueuePlayer.clearInstance();
        LogService.clearInstance();
    }

    @Test
    public void aStoppedWorkoutStartsAgainOnANewTimerFromZero() {
        // A full stop and restart of the activity is expected to start the player again with a
        // fresh timer.
        workout.pause().stop().restart().start().resume();
        assertTrue(player.running);
        double elapsed = player.timerTask.elapsedSeconds();
        // The upper bound leaves room for real time that passes during the lifecycle calls.
        assertTrue("elapsed " + elapsed, elapsed >= 0 && elapsed < 5);
    }

    @Test
    public void heartRateFallsInTheHighestZoneWhoseLowerBoundItReaches() {
        player.zoneBounds = new int[] {100, 120, 140, 160, 180};
        // Pairs of reading and expected zone: 139 lies between the bounds 120 and 140, so zone 2;
        // 250 passes every bound, so zone 5; a reading of 0 leaves the zone at 5 from the reading
        // before.
        int[][] bpmAndZone = {{99, 0}, {100, 1}, {139, 2}, {140, 3}, {250, 5}, {0, 5}};
        for (int[] reading : bpmAndZone) {
            player.onHeartRate(reading[0]);
            assertEquals(reading[0] + " bpm", reading[1], player.currentZone);
        }
    }

    @Test
    public void caloriesAddEachMinutesAverageBpmThroughTheEnergyFormula() {
        // The default profile (male, age and weight 0): 0.631 kJ per bpm less 55.0969 kJ, in kcal.
        double minute = (0.631 * 150 - 55.0969) / 4.184;
        // The two readings average 150 bpm, so one minute is (94.65 - 55.0969) / 4.184, about
        // 9.453 kcal.
        player.onHeartRate(140);
        player.onHeartRate(160);
        player.updateCalories();
        assertEquals(minute, player.calories, 1e-9);
        player.updateCalories();
        assertEquals("a minute without readings counts the last average", 2 * minute, player.calories, 1e-9);
        // 80 bpm gives 50.48 - 55.0969, which is below zero, so the sum must stay the same.
        player.onHeartRate(80);
        player.updateCalories();
        assertEquals("a negative energy counts nothing", 2 * minute, player.calories, 1e-9);

        // A woman's formula takes 0.05741 kJ off per pound of weight.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("user_info_gender_key", "female")
                .putInt("user_info_weight_key", (int) WeightUnit.POUNDS.toGrams(150)).commit();
        // The restart makes the player read the new profile, and its calories start again from
        // zero, as the single-minute expectation below shows.
        workout.pause().stop().restart().start().resume();
        player.onHeartRate(150);
        player.updateCalories();
        // The looser tolerance covers the weight's round trip through whole grams; the expected
        // value is about 9.10 kcal.
        assertEquals((0.4472 * 150 - 0.05741 * 150 - 20.4022) / 4.184, player.calories, 1e-3);
    }

    @Test
    public void complianceIsTheTruncatedShareOfSamplesInTheTargetZone() {
        player.workoutId = "p1";
        // With no samples yet, a workout of a plan other than the free one reports -1.
        assertEquals(-1, player.getTargetZoneCompliance());
        player.zoneSamples = 60;
        player.targetZoneSamples = 44;
        // 44 of 60 samples is 73.3 percent, truncated to 73.
        assertEquals(73, player.getTargetZoneCompliance());
        player.workoutId = ContentManager.freeSku;
        // The free plan reports 0 whatever the sample counts are.
        assertEquals(0, player.getTargetZoneCompliance());
    }

    private boolean played(String clip) {
        // A clip counts as played when its name, resolved in the audio storage directory, was
        // given to a media player.
        return played.contains(DataSource.toDataSource(StorageDirectory.AUDIO.resolveFile(app, clip).getPath()));
    }

    @Test
    public void cuesFireByTheirMeasurementAndPlayByTheirType() throws Exception {
        // A coach cue with low, mid and high clips; it is used twice in the events below.
        String coach = "type:COACH,low_audio_url:'https://h/low.mp3',mid_audio_url:'https://h/mid.mp3',"
                + "high_audio_url:'https://h/high.mp3'}";
        // The distance prompt waits until distance reaches its offset, the prompt at 600 is not
        // reached by the few ticks run here, and the zone cue has options 4 and no audio.
        player.events = new JSONArray("[{offset:0.05,measurement_type:DISTANCE,type:PROMPT,audio_url:'https://h/far.mp3'},"
                + "{offset:0,measurement_type:TIME," + coach + ",{offset:0,measurement_type:TIME," + coach + ","
                + "{offset:0,measurement_type:TIME,type:INFO,options:6,audio_url:'https://h/info.mp3'},"
                + "{offset:0,measurement_type:TIME,type:ZONE,options:4,audio_url:null},"
                + "{offset:600,measurement_type:TIME,type:PROMPT,audio_url:'https://h/late.mp3'}]");
        // Each run() is one tick driven by hand, because the player's own timer is stopped.
        WorkoutTimerTask timer = new WorkoutTimerTask(player);
        // Zones and calories are set before the first tick; the assertions expect the low coach
        // clip, the high one once the zone is raised, and never the mid one.
        player.targetZone = 3;
        player.currentZone = 2;
        // The assertions look for a clip named 12 made from this calorie value.
        player.calories = 12.4;
        timer.run();
        // Lets the distance prompt's offset be reached on a later tick.
        player.totalDistance = 100;
        timer.run();
        timer.run();
        player.currentZone = 4;
        timer.run();
        timer.run();
        timer.run();
        timer.run();
        // Lets the queued clips play out on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(played("_far.mp3") && played("_low.mp3") && played("_high.mp3") && played("_info.mp3") && played("12"));
        assertFalse(played("_mid.mp3") || played("_late.mp3"));
        // The zone cue's options set the new target zone, which the fragment also shows in its
        // view.
        assertEquals(4, player.targetZone);
        assertEquals("4", player.targetZoneView.getText().toString());
    }
}
