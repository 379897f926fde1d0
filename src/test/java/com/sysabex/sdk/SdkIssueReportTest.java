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
import android.widget.ListView;
import android.widget.Spinner;

import com.sysabex.sdk.model.TestCase;
import com.sysabex.sdk.session.SessionHolder;
import com.sysabex.sdk.storage.ScreenshotStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Map;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkIssueReportTest {

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anIssueIsComposedAndSentWithTheRunningTest() throws Exception {
        Activity hub = start();
        // Signed in and given a running test before the form opens, so the form shows that test's
        // title.
        SdkTestCasesTest.signIn();
        SessionHolder.getInstance().setTestCase(TestCase.fromJson(new JSONObject("{rid:103, title:'Start a workout'}")));
        hub.findViewById(5).performClick();
        Activity form = open(hub);
        assertTrue(find(form, "Start a workout").isShown());
        // With summary and description still empty, Send brings up this dialog instead of sending.
        tap(form, "Send");
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please fill summary and description"));
        answer("YES");
        type(form, 11, "Strap drops out");
        type(form, 42, "The heart rate stops after a minute.");
        // Three bytes, hence the size 3 in the expected attachment list.
        FileOutputStream log = new FileOutputStream(new File(form.getFilesDir(), "a.log"));
        log.write("log".getBytes());
        log.close();
        pick(form, "a.log");
        ((Spinner) form.findViewById(12)).setSelection(2);
        ((Spinner) form.findViewById(13)).setSelection(3);
        // Runs queued main-thread work so the spinner selections are in place before Send;
        // positions 2 and 3 show up in the expected issue as tracker 3 and priority 4.
        shadowOf(Looper.getMainLooper()).idle();
        tap(form, "Send");
        until(form::isFinishing);
        assertEquals("The issue was sent", ShadowToast.getTextOfLatestToast());
        JSONObject issue = server.getIssues().get(0).getJSONObject("issue");
        assertEquals("[{\"name\":\"a.log\",\"size\":3}]", server.getIssues().get(0).getJSONArray("attachments").toString());
        assertTrue(ScreenshotStore.getPaths().isEmpty());
        // rid 103 comes from the test case put in the session at the start.
        assertEquals("{\"tracker\":3,\"priority\":4,\"subject\":\"Strap drops out\",\"description\":"
                + "\"The heart rate stops after a minute.\",\"rid\":103}", issue.toString());
    }

    @Test
    public void aScreenshotAndFilesAreAttachedUpToFour() throws Exception {
        // newScreenshot() returns the reopened form, which has already started the capture's
        // viewer; open builds that viewer.
        Activity form = newScreenshot(), viewer = open(form);
        viewer.onBackPressed();
        // YES keeps the capture, so the strip holds one page.
        answer("YES");
        back(viewer, form);
        assertEquals(1, strip(form).getChildCount());
        File dir = form.getFilesDir();
        // 3 * 1024 * 1024 / 2 = 1,572,864 bytes, over the 1 MB limit, so the file is refused and
        // the count stays at 1.
        new RandomAccessFile(new File(dir, "big.log"), "rw").setLength(3 * 1024 * 1024 / 2);
        pick(form, "big.log");
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "You can't add a file larger than 1 mb"));
        for (String name : new String[] {"a.log", "b.log", "c.log"}) {
            new FileOutputStream(new File(dir, name)).close();
            pick(form, name);
        }
        // One screenshot plus three empty files make the limit of four.
        assertEquals(4, strip(form).getChildCount());
        tap(form, "From library");
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "You can't add more than 4 attachments"));
    }

    @Test
    public void aNewScreenshotNotSavedIsDeleted() throws Exception {
        Activity form = newScreenshot(), viewer = open(form);
        // Read before the viewer closes so the file can be checked after NO.
        String path = viewer.getIntent().getStringExtra("com.sysabex.lib.path_key");
        viewer.onBackPressed();
        answer("NO");
        back(viewer, form);
        // NO removes the unsaved capture's file and leaves nothing attached.
        assertFalse(new File(path).exists());
        assertEquals(0, strip(form).getChildCount());
    }

    @Test
    public void anAttachmentIsViewedEditedAndDeleted() throws Exception {
        Activity form = newScreenshot(), viewer = open(form);
        tap(viewer, "Save");
        back(viewer, form);
        new FileOutputStream(new File(form.getFilesDir(), "a.log")).close();
        pick(form, "a.log");
        // Kept so the screenshot file can be checked once it is deleted.
        String shot = ScreenshotStore.getPaths().get(0).toString();

        // Opens the first view with id 17 in the strip; editing and confirming with view 33
        // returns to the form without adding a page, so the count stays 2.
        strip(form).findViewById(17).performClick();
        viewer = open(form);
        viewer.findViewById(37).performClick();
        Activity editor = open(viewer);
        editor.findViewById(33).performClick();
        back(editor, viewer);
        back(viewer, form);
        assertEquals(2, strip(form).getChildCount());

        strip(form).findViewById(17).performClick();
        viewer = open(form);
        viewer.findViewById(18).performClick();
        answer("YES");
        back(viewer, form);
        // Deleting from the viewer removes the file itself; the remaining attachment is then
        // removed from the strip directly.
        assertFalse(new File(shot).exists());
        strip(form).findViewById(18).performClick();
        answer("YES");
        assertEquals(0, strip(form).getChildCount());
        assertTrue(find(form, "NO ATTACHMENTS").isShown());
    }

    @Test
    public void aScreenshotIsAnnotatedAndSaved() throws Exception {
        Activity viewer = open(newScreenshot());
        viewer.findViewById(37).performClick();
        Activity editor = open(viewer);
        ImageView image = (ImageView) editor.findViewById(25);
        View undo = editor.findViewById(23), redo = editor.findViewById(24);
        drag(image, 10, 10, 100, 100);
        assertTrue(undo.isEnabled());
        editor.findViewById(32).performClick();
        drag(image, 20, 150, 120, 150);
        // Swatch 2 sets the colour the next text box is expected to use, rgb(0, 126, 200).
        swatch(editor, 2);
        editor.findViewById(30).performClick();
        // Equal start and end act as a tap, which brings up the text box found next.
        drag(image, 40, 200, 40, 200);
        EditText text = first(editor.getWindow().getDecorView(), EditText.class);
        assertEquals(Color.rgb(0, 126, 200), text.getCurrentTextColor());
        text.setText("Bug");
        editor.findViewById(31).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(first(editor.getWindow().getDecorView(), EditText.class));
        // Undo enables redo; redoing the only undone step disables it again.
        undo.performClick();
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertFalse(redo.isEnabled());

        // Clear goes back to the screenshot; the next stroke's redraw brings no cleared one back.
        editor.findViewById(34).performClick();
        assertFalse(undo.isEnabled());
        editor.findViewById(32).performClick();
        drag(image, 20, 300, 120, 300);
        // Robolectric's shadow bitmap records drawing calls as text; cutting at the last "Bitmap
        // for file" keeps what was drawn since the screenshot was last loaded, so the new stroke
        // at (20, 300) appears and the cleared one from (10, 10) does not.
        String drawn = shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getDescription();
        drawn = drawn.substring(drawn.lastIndexOf("Bitmap for file"));
        assertTrue(drawn.contains("Point(20.0,300.0"));
        assertFalse(drawn.contains("Point(10.0,10.0"));
        editor.findViewById(33).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        back(editor, viewer);
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(shadowOf(viewer).getResultIntent().getBooleanExtra("com.sysabex.lib.is_deleted_key", true));
    }

    /**
     * Four events at one timestamp: down at the start, moves to the midpoint and the end, then up;
     * from (10, 10) to (100, 100) the midpoint is (55, 55).
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Presses and releases at (1, 1) inside the chosen child of view 35 with raw touch events
     * rather than performClick.
     */
    private static void swatch(Activity editor, int index) {
        View button = ((ViewGroup) editor.findViewById(35)).getChildAt(index);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The host's screenshot flow; returns the issue form, which opens the capture's viewer. */
    static Activity newScreenshot() throws Exception {
        Activity hub = start();
        // Clears stored screenshots so each test counts its paths and pages from none.
        ScreenshotStore.getInstance(hub).deleteAllFiles();
        hub.findViewById(5).performClick();
        Activity form = open(hub);
        tap(form, "Take screenshot");
        // The form's result goes to the hub and the hub's to the host, whose onActivityResult
        // captures its screen and starts the form again with that file.
        back(form, hub);
        back(hub, host);
        return open(host);
    }

    /** Opens the text input from a field of the form, types and comes back. */
    private static void type(Activity form, int field, String text) throws Exception {
        View view = form.findViewById(field);
        // Climbs from the field to the first ancestor with a click listener, since that one opens
        // the text input.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Activity input = open(form);
        first(input.getWindow().getDecorView(), EditText.class).setText(text);
        tap(input, "Done");
        tap(input, "Done"); // a quick second tap, as the screen closes
        back(input, form);
    }

    /** Picks a file of the app's files folder in the file chooser. */
    private static void pick(Activity form, String name) {
        tap(form, "From library");
        ListView files = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Two passes over the same ListView: into the files folder, then onto the file, each row
        // matched by its map's filename; the second pass reads the rows as they are after the
        // first click.
        for (String step : new String[] {"files", name}) {
            for (int i = 0; i < files.getCount(); i++) {
                if (step.equals(((Map<?, ?>) files.getItemAtPosition(i)).get("filename"))) {
                    files.performItemClick(null, i, i);
                    break;
                }
            }
        }
        // Runs queued work so the new page or the size dialog is present when the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The attachment strip's pages. */
    private static ViewGroup strip(Activity form) {
        // Child 0 of view 14 holds the pages the tests count as attachments.
        return (ViewGroup) ((ViewGroup) form.findViewById(14)).getChildAt(0);
    }

    static <T extends View> T first(View root, Class<T> type) {
        return SdkTestCasesTest.first(root, type);
    }
}
