/*
 * Checks ContentManager's local JSON store and its file lookups under Robolectric. A plan is saved
 * and read back by its sku, and its workout by plan_workout_id; once the plan file is deleted,
 * reading it throws FileNotFoundException. Each seeded bundled plan leads to a first workout whose
 * id equals the plan's sku, and a downloaded clip is found and deleted by its URL.
 */
package com.torrebex.android.pear.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataContentManagerTest {

    @Test
    public void planAndWorkoutAreSavedAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentManager content = new ContentManager(app);
        JSONObject plan = new JSONObject().put("sku", "p-1").put("per_week", 3)
                .put("workouts", new JSONArray().put(new JSONObject().put("plan_workout_id", "w-1")));
        // Items are keyed by sku and workouts by plan_workout_id, which is how the reads below
        // find them.
        content.saveItem(app, plan);
        content.saveWorkout(app, new JSONObject().put("plan_workout_id", "w-1").put("events", new JSONArray()));
        assertEquals(3, content.readItem("p-1").getInt("per_week"));
        assertEquals(0, content.readWorkout("w-1").getJSONArray("events").length());

        ContentManager.deletePlanFile(app, "p-1");
        try {
            content.readItem("p-1");
            // Reached only if the deleted plan can still be read.
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void bundledWorkoutsAndDownloadedFilesAreFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Copies the bundled plans and workouts into storage; without this step the reads below
        // find no files.
        ContentManager.seedAssetFiles(app);
        ContentManager content = new ContentManager(app);
        for (String sku : new String[] {ContentManager.defaultSku, ContentManager.freeSku}) {
            String workoutId = content.readItem(sku).getJSONArray("workouts").getJSONObject(0).getString("plan_workout_id");
            assertEquals(sku, content.readWorkout(workoutId).getString("plan_workout_id"));
        }
        assertTrue(ContentManager.isThresholdTest("Calibration"));
        assertFalse(ContentManager.isFreeSku(ContentManager.defaultSku));

        // where PearApiClient.downloadFile saves a download
        File clip = StorageDirectory.fromFileName("cue.mp3").resolveFile(app, "_cue.mp3");
        // True only if the file did not exist yet, so the lookup below finds the file made here.
        assertTrue(clip.createNewFile());
        String url = "https://example.org/audio/cue.mp3";
        // For this URL the local path is the file name with a leading underscore, in the directory
        // chosen from that name.
        assertEquals(clip.getPath(), content.resolveLocalPath(url));
        ContentManager.deleteFile(app, url);
        assertFalse(clip.exists());
    }
}
