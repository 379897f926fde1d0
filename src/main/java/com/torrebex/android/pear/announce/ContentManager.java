package com.torrebex.android.pear.announce;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local store of plans ("items", keyed by sku) and workouts (keyed by plan_workout_id) as JSON
 * files, and of the files PearApiClient.downloadFile saves: each lands in
 * StorageDirectory.fromFileName(name) as "_" + name, where name is the URL's last path segment.
 * The calibration and free-format items and workouts ship in the assets and are copied in by
 * seedAssetFiles; their sku and their workout's plan_workout_id are the same.
 */
public final class ContentManager {

    private static final String TAG = "ContentManager";

    public static String defaultSku = "calibration";
    public static String freeSku = "free_format";

    private final Context context;

    public ContentManager(Context context) {
        this.context = context;
    }

    public static boolean isDefaultSku(String sku) {
        return defaultSku.equalsIgnoreCase(sku);
    }

    public static boolean isFreeSku(String sku) {
        return freeSku.equalsIgnoreCase(sku);
    }

    /** The calibration workout is the lactate threshold test. */
    public static boolean isThresholdTest(String workoutId) {
        return isDefaultSku(workoutId);
    }

    /** Copies the bundled items, workouts and audio clips from the assets into the store. */
    public static void seedAssetFiles(Context context) {
        AssetManager assets = context.getAssets();
        StorageDirectory[] folders = {StorageDirectory.ITEMS, StorageDirectory.WORKOUTS, StorageDirectory.AUDIO};
        for (StorageDirectory folder : folders) {
            String assetFolder = folder.name().toLowerCase(Locale.US);
            try {
                for (String name : assets.list(assetFolder)) {
                    copy(assets.open(assetFolder + "/" + name), folder.resolveFile(context, name));
                }
            } catch (IOException e) {
                Log.e(TAG, "seedAssetFiles " + assetFolder, e);
            }
        }
    }

    public JSONObject readItem(String sku) throws IOException, JSONException {
        return readJson(StorageDirectory.ITEMS.resolveFile(context, sku + ".json"));
    }

    public JSONObject readWorkout(String planWorkoutId) throws IOException, JSONException {
        return readJson(StorageDirectory.WORKOUTS.resolveFile(context, planWorkoutId + ".json"));
    }

    public void saveItem(Context context, JSONObject item) {
        saveJson(context, StorageDirectory.ITEMS, item, "sku");
    }

    public void saveWorkout(Context context, JSONObject workout) {
        saveJson(context, StorageDirectory.WORKOUTS, workout, "plan_workout_id");
    }

    /** Shows the downloaded icon of that URL; without one the view keeps its image. */
    public void loadIcon(ImageView view, String iconUrl) {
        File file = downloadedFile(context, iconUrl);
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    /** The local path of a downloaded file, by its URL or its name. */
    public String resolveLocalPath(String urlOrName) {
        File file = downloadedFile(context, urlOrName);
        return file != null ? file.getPath() : null;
    }

    /** The path of a bundled audio clip, seeded from the assets' audio folder. */
    public String audioPath(String clipName) {
        return StorageDirectory.AUDIO.resolveFile(context, clipName).getPath();
    }

    public static void deleteFile(Context context, String url) {
        File file = downloadedFile(context, url);
        if (file != null) {
            file.delete();
        }
    }

    public static void deletePlanFile(Context context, String sku) {
        StorageDirectory.ITEMS.resolveFile(context, sku + ".json").delete();
    }

    public static void deleteWorkoutFile(Context context, String workoutId) {
        StorageDirectory.WORKOUTS.resolveFile(context, workoutId + ".json").delete();
    }

    private static File downloadedFile(Context context, String url) {
        if (url == null || url.length() == 0 || "null".equals(url)) {
            return null;
        }
        try {
            String name = MiscUtils.getLastPathSegment(url);
            return name == null ? null : StorageDirectory.fromFileName(name).resolveFile(context, "_" + name);
        } catch (URISyntaxException e) {
            Log.e(TAG, "not a file URL: " + url);
            return null;
        }
    }

    private static JSONObject readJson(File file) throws IOException, JSONException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int count = in.read(data, read, data.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new JSONObject(new String(data, 0, read, "UTF-8"));
        } finally {
            in.close();
        }
    }

    private static void saveJson(Context context, StorageDirectory folder, JSONObject json, String key) {
        try {
            OutputStream out = new FileOutputStream(folder.resolveFile(context, json.getString(key) + ".json"));
            try {
                out.write(json.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "could not save " + folder, e);
        } catch (JSONException e) {
            Log.e(TAG, "no " + key + " to save under", e);
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
