package com.sysabex.sdk;

import static com.sysabex.sdk.SdkHostExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkIssueReportTest {

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aScreenshotIsAnnotatedAndSaved() throws Exception {
        Activity viewer = newScreenshot();
        viewer.findViewById(37).performClick();
        Activity editor = open(viewer);
        ImageView image = (ImageView) editor.findViewById(25);
        View undo = editor.findViewById(23), redo = editor.findViewById(24);
        drag(image, 10, 10, 100, 100);
        assertTrue(undo.isEnabled());
        editor.findViewById(32).performClick();
        drag(image, 20, 150, 120, 150);
        swatch(editor, 2);
        editor.findViewById(30).performClick();
        drag(image, 40, 200, 40, 200);
        EditText text = first(editor.getWindow().getDecorView(), EditText.class);
        assertEquals(Color.rgb(0, 126, 200), text.getCurrentTextColor());
        text.setText("Bug");
        editor.findViewById(31).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(first(editor.getWindow().getDecorView(), EditText.class));
        undo.performClick();
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertFalse(redo.isEnabled());

        java.lang.reflect.Field f = Class.forName("com.sysabex.sdk.screenshot.draw.StrokeHistory").getDeclaredField("undoStack"); f.setAccessible(true);
        System.out.println("BEFORE CLEAR " + f.get(null));
        // Clear goes back to the screenshot; the next stroke's redraw brings no cleared one back.
        editor.findViewById(34).performClick();
        assertFalse(undo.isEnabled());
        System.out.println("AFTER CLEAR " + f.get(null));
        editor.findViewById(32).performClick();
        System.out.println("AFTER TOOL " + f.get(null));
        drag(image, 20, 300, 120, 300);
        String drawn = shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription();
        System.out.println("DESC " + drawn); drawn = drawn.substring(drawn.lastIndexOf("Bitmap for file"));
        assertTrue(drawn.contains("Point(20.0,300.0"));
        assertFalse(drawn.contains("Point(10.0,10.0"));
        editor.findViewById(33).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        back(editor, viewer);
        assertFalse(shadowOf(viewer).getResultIntent().getBooleanExtra("com.sysabex.lib.is_deleted_key", true));
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static void swatch(Activity editor, int index) {
        View button = ((ViewGroup) editor.findViewById(35)).getChildAt(index);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The host's screenshot flow: hub, issue form, screenshot; returns the viewer asking to save it. */
    static Activity newScreenshot() throws Exception {
        Activity hub = start();
        hub.findViewById(5).performClick();
        Activity form = open(hub);
        tap(form, "Take screenshot");
        back(form, hub);
        back(hub, host);
        return open(open(host));
    }

    static <T extends View> T first(View root, Class<T> type) {
        return SdkTestCasesTest.first(root, type);
    }
}
