package com.sysabex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.identity.SignInActivity;
import com.sysabex.prefs.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.sysabex.SysabexStandInServer;

/**
 * The README's example: a host app's part of the issue-reporting SDK, under Robolectric, against
 * the SDK's server stand-in. Run it with: mvn -q test -Dtest=SdkHostExample
 * Its name keeps it out of the suite; the SDK's tests reuse its host and steps.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkHostExample {

    /** The host app: configures the SDK, opens the hub and answers its screenshot result. */
    public static class Host extends Activity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            TextView screen = new TextView(this);
            screen.setText("Pear");
            setContentView(screen);
            SdkSettings.init(this, "pear", getIntent().getStringExtra("server"));
            startActivityForResult(new Intent(this, SysabexScreen.class).putExtra("activity_key", 1), 1);
        }

        /** The hub or the reopened form asks for a screenshot: capture this screen, then reopen the form with it. */
        @Override
        protected void onActivityResult(int request, int result, Intent data) {
            if (result == RESULT_OK && data != null && data.getBooleanExtra("com.sysabex.lib.screenshot_key", false)) {
                startActivityForResult(new Intent(this, SysabexScreen.class).putExtra("activity_key", 3)
                        .putExtra("screenshot", true).putExtra("screenshot_path", capture()), 1);
            }
        }

        private String capture() {
            View screen = getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File file = new File(ResourceUtils.getScreenshotDir(), System.currentTimeMillis() + "_screenshot.jpg");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return file.getAbsolutePath();
        }
    }

    static SysabexStandInServer server;
    static Host host;
    private static final Map<Activity, Integer> requests = new HashMap<Activity, Integer>();

    /** Starts the server stand-in and the host; returns the hub. */
    static Activity start() throws Exception {
        SdkSettings.reset();
        server = SysabexStandInServer.start(0, new File("stubs/data/sysabex"));
        host = Robolectric.buildActivity(Host.class, new Intent().putExtra("server", server.getBaseUrl())).setup().get();
        return open(host);
    }

    /** Builds the activity that the last step started, as the system would; addresses go to the identity app. */
    static Activity open(Activity from) throws Exception {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        Class<? extends Activity> type = next.intent.getComponent() == null ? SignInActivity.class
                : Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity opened = Robolectric.buildActivity(type, next.intent).setup().get();
        requests.put(opened, next.requestCode);
        return opened;
    }

    /** Hands a finished activity's result to the one that started it, if it was started for one. */
    static void back(Activity from, Activity to) throws Exception {
        if (requests.get(from) >= 0) {
            result(to, requests.get(from), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        }
    }

    static void result(Activity to, int request, int code, Intent data) throws Exception {
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(to, request, code, data);
    }

    /** Runs the main thread until done holds, while the SDK's requests come back. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }

    /** The first view under root showing text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    static void tap(Activity screen, String text) {
        find(screen, text).performClick();
    }

    /** Taps a button of the dialog on top. */
    static void answer(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The host's part, start to end: hub, issue form, screenshot, the form again with it, and a second one. */
    @Test
    public void hostOpensTheHubAndAnswersItsScreenshotResult() throws Exception {
        Activity hub = start();
        System.out.println("Hub: " + (find(hub, "Choose test") != null ? "Choose test, " : "")
                + (find(hub, "Post issue") != null ? "Post issue" : ""));
        hub.findViewById(5).performClick();
        Activity form = open(hub);
        tap(form, "Take screenshot");
        back(form, hub);
        back(hub, host);
        Activity reopened = open(host);
        Activity viewer = open(reopened);
        System.out.println("Issue form reopened with " + viewer.getIntent().getStringExtra("com.sysabex.lib.path_key")
                + "; the SDK asks to save it: " + (find(viewer, "Save") != null));
        tap(viewer, "Save");
        back(viewer, reopened);
        tap(reopened, "Take screenshot");
        back(reopened, host);
        Activity again = open(host), second = open(again);
        tap(second, "Save");
        back(second, again);
        System.out.println("Another screenshot from it comes back to the form, which holds "
                + ((ViewGroup) ((ViewGroup) again.findViewById(14)).getChildAt(0)).getChildCount() + " attachments");
    }
}
