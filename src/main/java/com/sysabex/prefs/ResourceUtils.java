/*
 * Supplies the SDK's fixed look and text: pixel sizes from the display metrics, priority labels
 * and colours, numbered messages and bundled PNG icons, plus blank-string and null-tolerant JSON
 * helpers. Many public getters are aliases that forward to one implementation, so changing the
 * base method changes every alias. Icon getters build a class-path name and hand it to
 * BitmapCache, while loadBitmap and loadDrawable fetch over HTTP on the calling thread. setContext
 * must run before getScreenshotDir, which reads the stored application context.
 */
package com.sysabex.prefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.sysabex.sdk.storage.BitmapCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's sizes, colours, labels, messages and bundled images, plus its JSON and string helpers.
 * The images are class-path resources under com/sysabex/sdk/images, read through BitmapCache.
 */
public final class ResourceUtils {

    /**
     * Prefix of every bundled image path; loadImage appends the name and ".png", so "logo" becomes
     * com/sysabex/sdk/images/logo.png.
     */
    private static final String IMAGES = "com/sysabex/sdk/images/";

    /**
     * Priority 1 to 5; any other value gets the first entry.
     */
    private static final String[] PRIORITY_TITLES = {
        "", "Low", "Normal", "High", "Urgent", "Immediate"
    };

    /**
     * Indexed the same way as PRIORITY_TITLES, with entry 0 the grey fallback; priority 3 gives
     * rgb(255, 125, 13) and priority 9 gives the grey.
     */
    private static final int[] PRIORITY_COLORS = {
        Color.rgb(141, 141, 141), Color.rgb(113, 164, 7), Color.rgb(34, 144, 195),
        Color.rgb(255, 125, 13), Color.rgb(255, 103, 102), Color.rgb(200, 30, 30)
    };

    /**
     * The application context, which the screenshot folder lives under.
     */
    private static Context appContext;

    private ResourceUtils() {
    }

    public static void setContext(Context context) {
        // Only the application context is kept, so this static field does not hold on to an
        // activity passed in.
        appContext = context.getApplicationContext();
    }

    /*
     * SIZES
     */
    public static int dpToPx(float dp, Context context) {
        // applyDimension scales by the display density and the cast truncates toward zero; at
        // density 1.5, 10 dp gives 15 and 1.7 dp gives 2.55, returned as 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPxFloat(float dp, Context context) {
        // Forwards to dpToPx, so the result is the same truncated int.
        return dpToPx(dp, context);
    }

    public static int dipToPixels(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int toPixels(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static Point getScreenSize(Context context) {
        // The size comes from the given context's resource display metrics, in pixels, width
        // first.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static Point getDisplaySize(Context context) {
        return getScreenSize(context);
    }

    /*
     * COLOURS AND LABELS
     */
    public static int getBackgroundColor() {
        return Color.rgb(235, 235, 235);
    }

    public static int getPanelColor() {
        return Color.rgb(245, 245, 245);
    }

    public static String getPriorityTitle(int priority) {
        // The bounds check keeps the index inside the array; 0, negatives and anything from 6 up
        // all fall back to entry 0.
        return PRIORITY_TITLES[(priority > 0 && priority < PRIORITY_TITLES.length) ? priority : 0];
    }

    public static int getPriorityColor(int priority) {
        return PRIORITY_COLORS[(priority > 0 && priority < PRIORITY_COLORS.length) ? priority : 0];
    }

    public static String getStatusLabel(int priority) {
        return getPriorityTitle(priority);
    }

    public static int getStatusColor(int priority) {
        return getPriorityColor(priority);
    }

    /**
     * Messages by number; 4 is shown when the attachment store is full.
     */
    public static String getString(int id) {
        // Only id 4 has text; every other id yields the empty string rather than null.
        switch (id) {
            case 4:
                return "You can't add more than 4 attachments";
            default:
                return "";
        }
    }

    /*
     * IMAGES
     */
    private static Bitmap loadImage(Context context, String name) {
        // Every icon getter funnels through here, so getters passing the same name, such as edit,
        // file or next, load the same resource.
        return BitmapCache.loadFromResources(context, IMAGES + name + ".png");
    }

    public static Bitmap getLogo(Context context) {
        return loadImage(context, "logo");
    }

    public static Bitmap getHeaderIcon(Context context) {
        return loadImage(context, "home");
    }

    public static Bitmap getEditIcon(Context context) {
        return loadImage(context, "edit");
    }

    public static Bitmap getEditIconBitmap(Context context) {
        return loadImage(context, "edit");
    }

    public static Bitmap getEditBitmap(Context context) {
        return loadImage(context, "edit");
    }

    public static Bitmap getIconBitmap(Context context) {
        return loadImage(context, "edit_word");
    }

    public static Bitmap getDeleteBitmap(Context context) {
        return loadImage(context, "delete");
    }

    public static Bitmap getCloseIcon(Context context) {
        return loadImage(context, "delete_word");
    }

    public static Bitmap getImagePlaceholder(Context context) {
        return loadImage(context, "file");
    }

    public static Bitmap getDefaultIcon(Context context) {
        return loadImage(context, "file");
    }

    public static Bitmap loadFileIcon(Context context) {
        return loadImage(context, "file");
    }

    public static Bitmap loadFolderIcon(Context context) {
        return loadImage(context, "folder");
    }

    public static Bitmap getEmptyStateImage(Context context) {
        return loadImage(context, "waiting");
    }

    public static Bitmap getAttachmentIcon(Context context) {
        return loadImage(context, "attached");
    }

    public static Bitmap getIndicatorBitmap(Context context) {
        return loadImage(context, "next");
    }

    public static Bitmap getPlaceholderBitmap(Context context) {
        return loadImage(context, "next");
    }

    public static Bitmap getActionButtonIcon(Context context) {
        return loadImage(context, "more");
    }

    public static Bitmap getPromptTopImage(Context context) {
        return loadImage(context, "prompt_top");
    }

    public static Bitmap getPromptBottomImage(Context context) {
        return loadImage(context, "prompt_bottom");
    }

    public static Bitmap getScaleHandle(Context context) {
        return loadImage(context, "grip");
    }

    public static Bitmap getColorButtonBitmap(Context context) {
        return loadImage(context, "swatch");
    }

    public static Bitmap getFirstToolIcon(Context context) {
        return loadImage(context, "tool_line");
    }

    public static Bitmap getSecondToolIcon(Context context) {
        return loadImage(context, "tool_text");
    }

    public static Bitmap getThirdToolIcon(Context context) {
        return loadImage(context, "tool_crop");
    }

    public static Bitmap getFourthToolIcon(Context context) {
        return loadImage(context, "tool_arrow");
    }

    /**
     * Blocks while downloading. Null for an empty URL or data that is not an image.
     */
    public static Bitmap loadBitmap(String url) throws IOException {
        // With trim true, a URL of only spaces also counts as empty and returns null without
        // opening a connection.
        if (isEmpty(url, true)) {
            return null;
        }
        // openConnection and getInputStream throw IOException for a malformed URL or a failed
        // request, and it reaches the caller.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            try {
                // decodeStream gives null when the bytes are not a decodable image.
                return BitmapFactory.decodeStream(in);
            } finally {
                // This inner finally closes the stream before the outer one disconnects, and both
                // run whether decoding returns or throws.
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Null when the image can't be had.
     */
    public static BitmapDrawable loadDrawable(String url, Context context) {
        try {
            Bitmap bitmap = loadBitmap(url);
            // The bitmap is wrapped with the context's resources so the drawable takes their
            // display density.
            return (bitmap == null) ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            // The IOException is printed and turned into null, so callers cannot tell a failed
            // download from undecodable data.
            e.printStackTrace();
            return null;
        }
    }

    /*
     * STRINGS
     */
    public static boolean isEmpty(String s, boolean trim) {
        // trim decides whether whitespace counts: "  " is empty with trim true and not empty with
        // trim false; null is empty either way.
        return s == null || (trim ? s.trim().length() == 0 : s.length() == 0);
    }

    public static boolean hasText(String s, boolean trim) {
        return !isEmpty(s, trim);
    }

    public static boolean isBlank(String s) {
        return isEmpty(s, true);
    }

    public static boolean isBlank(String s, boolean trim) {
        return isEmpty(s, trim);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s, false);
    }

    /*
     * JSON. A missing or null key gives null or 0; a value of the wrong type throws.
     */
    public static String getString(JSONObject json, String key) throws JSONException {
        // isNull is true both for a missing key and for an explicit JSON null, so either gives
        // null here.
        return json.isNull(key) ? null : json.getString(key);
    }

    public static int getInt(JSONObject json, String key) throws JSONException {
        // A missing or null key maps to 0, which cannot be told apart from a stored 0.
        return json.isNull(key) ? 0 : json.getInt(key);
    }

    public static long getLong(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? 0L : json.getLong(key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getJSONObject(key);
    }

    /*
     * The opt lookups also take a null object, which gives null or 0.
     */
    public static String optString(JSONObject json, String key) throws JSONException {
        return (json == null) ? null : getString(json, key);
    }

    public static int optInt(JSONObject json, String key) throws JSONException {
        return (json == null) ? 0 : getInt(json, key);
    }

    public static Long optLong(JSONObject json, String key) throws JSONException {
        // Unlike optInt, this returns a boxed Long, so a missing value stays null instead of
        // becoming 0.
        return (json == null || json.isNull(key)) ? null : Long.valueOf(json.getLong(key));
    }

    public static JSONObject toJson(Map<String, String> values) {
        return new JSONObject(values);
    }

    /*
     * DEVICE AND FILES
     */
    public static String getSerialNumber(Context context) {
        // The context is not used; the value is the platform's Build.SERIAL field.
        return Build.SERIAL;
    }

    public static String getScreenshotDir() {
        // The path is built under the app's cache directory; no folder is created here.
        return new File(appContext.getCacheDir(), "sysabex_screenshots").getAbsolutePath();
    }
}
