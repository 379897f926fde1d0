/*
 * Adds four files to the ScreenshotStore singleton and checks its capacity, where each path is
 * kept, and which files deletion removes from disk. The list of paths is static and the screenshot
 * folder persists, so the store is emptied at the start and again at the end.
 */
package com.sysabex.sdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sysabex.prefs.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkScreenshotStoreTest {

    @Test
    public void fourAttachmentsFillTheStoreAndOnlyItsOwnCopiesAreDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ScreenshotStore store = ScreenshotStore.getInstance(context);
        store.deleteAllFiles();
        File dir = new File(ResourceUtils.getScreenshotDir());
        // The test files are written in the app's files folder, outside the store's folder.
        File image = file(context, "1_shot.jpg"), log = file(context, "2_log.txt");

        store.addFile(image);
        store.addFile(log);
        store.addFile(file(context, "3_b.png"));
        // Three entries still leave room; the fourth fills the store.
        assertTrue(ScreenshotStore.hasRoom());
        store.addFile(file(context, "4_c.txt"));
        assertFalse(ScreenshotStore.hasRoom());

        // Images are copied into the store's folder; other files stay where they are.
        String copy = new File(dir, "1_shot.jpg").getAbsolutePath();
        assertEquals(copy, ScreenshotStore.getPaths().get(0));
        assertEquals(log.getAbsolutePath(), ScreenshotStore.getPaths().get(1));
        // Deleting the log only drops it from the list: the file outside the store remains, and
        // room is freed.
        assertTrue(store.deleteScreenshot(log.getAbsolutePath()));
        assertTrue(log.exists());
        assertTrue(ScreenshotStore.hasRoom());
        // Deleting the copy removes that file, while the source image it was copied from remains.
        assertTrue(store.deleteScreenshot(copy));
        assertFalse(new File(copy).exists());
        assertTrue(image.exists());

        store.deleteAllFiles();
        assertEquals(0, ScreenshotStore.getPaths().size());
        assertEquals(0, dir.list().length);
    }

    private static File file(Context context, String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // Each file holds its own name as bytes, so none is empty.
        out.write(name.getBytes());
        out.close();
        return file;
    }
}
