/*
 * Manages the screenshots and other files a report will carry. Their paths live in one static list
 * shared by every caller: loadSavedScreenshots refills it from the screenshot directory, addFile
 * and deleteScreenshot add and remove entries, and readAsAttachments turns each listed file into a
 * Base64 EncodedFile for ReportDraft. Image files are copied into the screenshot directory before
 * being listed. The single instance from getInstance supplies the context for dialogs and hands it
 * to ResourceUtils, and setHandler must be called before readAsAttachments can report unreadable
 * files.
 */
package com.sysabex.sdk.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.model.EncodedFile;

public final class ScreenshotStore {

    /**
     * Posts AccessDeniedNotifier runnables; null until setHandler is called.
     */
    private Handler handler;

    private FileLoadListener listener;

    /**
     * Static and raw-typed, holding absolute path strings; getPaths returns this same list, so
     * changes made by callers and by the store are shared.
     */
    private static List paths = new ArrayList();

    private static ScreenshotStore instance = null;

    Context context;

    private ScreenshotStore(Context context) {
        this.context = context;
        ResourceUtils.setContext(context);
    }

    /**
     * Returns true if fewer than four screenshots are stored.
     */
    public static boolean hasRoom() {
        return paths.size() < 4;
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static ScreenshotStore getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenshotStore(context);
        }
        return instance;
    }

    public static List getPaths() {
        return paths;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Replaces the list with the absolute path of every entry in the screenshot directory,
     * creating the directory first; File.list gives no guaranteed order, so getTimestampComparator
     * can sort the result afterwards.
     */
    public static void loadSavedScreenshots() {
        String dirPath = ResourceUtils.getScreenshotDir();
        File dir = new File(dirPath);
        dir.mkdir();
        BitmapEntry.logInfo("FileWriter", "loadPathsOfSavedScreenShots(); dir=" + dir);
        // If the directory neither existed nor could be created, the list is left untouched.
        if (dir.exists() && dir.isDirectory()) {
            String[] list = dir.list();
            paths.clear();
            for (int i = 0; i < list.length; i++) {
                String savedPath = dir.getAbsolutePath() + File.separator + list[i];
                paths.add(savedPath);
                BitmapEntry.logInfo("FileWriter", "savedPath=" + savedPath);
            }
        }
    }

    /**
     * fileName is used as a full path. Any existing file there is deleted first, then the bitmap
     * is written as JPEG at quality 60; failures are only logged and printed, so the caller gets
     * no sign that nothing was written.
     */
    public final void saveBitmap(Bitmap bitmap, String fileName) {
        deleteFile(fileName);

        BitmapEntry.logInfo("FileWriter", fileName);

        File file = new File(fileName);
        try {
            OutputStream outStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outStream);
                outStream.flush();
            } finally {
                outStream.close();
            }
        } catch (FileNotFoundException e) {
            BitmapEntry.logError("FileWriter", e.getLocalizedMessage());
            e.printStackTrace();
        } catch (IOException e) {
            BitmapEntry.logError("FileWriter", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Images are copied into the screenshot directory and the copy's path is listed; other files
     * are listed under their original path. The listener is notified before the path is added, so
     * during onFileLoaded the list does not yet contain it.
     */
    public final void addFile(File file) {
        String filePath = file.getAbsolutePath();
        BitmapEntry.logInfo("FileWriter", "addFile(); filePath=" + filePath);
        if (BitmapCache.isImage(file)) {
            filePath = copyToCacheDir(file);
            // A failed copy records nothing and notifies no one.
            if (filePath == null) {
                return;
            }
        }
        notifyLoaded(null, filePath);
        paths.add(filePath);
    }

    /**
     * The copy keeps the source file name, so a file of the same name already in the directory is
     * overwritten. Null is returned if the copy threw.
     */
    private static String copyToCacheDir(File file) {
        String fileName = file.getName();
        String dirPath = ResourceUtils.getScreenshotDir();
        File newFile = new File(dirPath);
        // mkdir creates only the last directory level and its result is ignored; a missing parent
        // shows up as a failure in copyFile.
        newFile.mkdir();
        File newFile1 = new File(newFile, fileName);
        try {
            FileUtils.copyFile(file, newFile1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            newFile1.delete();
            return null;
        }
        String filePath = newFile1.getAbsolutePath();
        BitmapEntry.logInfo("FileWriter", "saveBitmap(); filePath=" + filePath);
        return filePath;
    }

    public final boolean deleteScreenshot(String path) {
        // Evicts the path from BitmapCache first, whether or not the file is then deleted.
        BitmapCache.removeEntry(path);
        String dirPath = ResourceUtils.getScreenshotDir();
        File dir = new File(dirPath);
        boolean f = true;
        // Only files inside the screenshot directory are deleted from disk; a path outside it,
        // such as a non-image added by addFile, is just dropped from the list.
        if (path.startsWith(dir.getAbsolutePath())) {
            f = deleteFile(path);
        }
        // A failed delete keeps the path listed and returns false.
        if (f) {
            int index = paths.indexOf(path);
            if (index >= 0) {
                paths.remove(index);
            }
        }
        return f;
    }

    /**
     * Returns File.delete's result, which is false both when the file is missing and when it could
     * not be removed.
     */
    private static boolean deleteFile(String s) {
        BitmapEntry.logInfo("FileWriter", "deleteFile(); filePathToDelete=" + s);
        boolean b = false;
        final File file = new File(s);
        b = file.delete();
        BitmapEntry.logInfo("FileWriter", "deleteFile(); deleted=" + b);
        return b;
    }

    /**
     * Reads every listed file fully into memory and encodes it with Base64 flag 0, the DEFAULT
     * mode that wraps lines. The result holds one EncodedFile per readable file in list order;
     * each unreadable file is skipped after a dialog is posted.
     */
    public final List readAsAttachments() {
        List list = new ArrayList();
        for (Iterator iterator = paths.iterator(); iterator.hasNext();) {
            String path = (String)iterator.next();
            File file = new File(path);
            byte[] arrayOfByte = null;
            try {
                arrayOfByte = FileUtils.readBytes(file);
                if (arrayOfByte != null) {
                    String encoded = Base64.encodeToString(arrayOfByte, 0);
                    list.add(new EncodedFile(file.getName(), encoded));
                }
            } catch (IOException e) {
                // Requires setHandler to have been called; the dialog runs on the handler's
                // thread, not here.
                handler.post(new AccessDeniedNotifier(this, file));
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * The bitmap argument only appears in the log message.
     */
    private void notifyLoaded(Bitmap b, String path) {
        BitmapEntry.logInfo("FileWriter", "fireLoaded(); b=" + b + "; fileLoadListener=" + listener);
        if (listener != null) {
            listener.onFileLoaded(path);
        }
    }

    public final void setListener(FileLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the list before touching the directory, so listed paths outside the directory are
     * forgotten but not deleted. Bitmaps cached in BitmapCache are left as they are, and each
     * delete result is ignored.
     */
    public final void deleteAllFiles() {
        paths.clear();
        String dirPath = ResourceUtils.getScreenshotDir();
        File dir = new File(dirPath);
        if (dir.exists()) {
            String[] filesToDelete = dir.list();
            if (filesToDelete != null) {
                for (String path : filesToDelete) {
                    deleteFile(dir.getAbsolutePath() + File.separator + path);
                }
            }
        }
    }

    /**
     * Returns a new comparator that orders path strings by the numeric prefix of their file names.
     */
    public static Comparator getTimestampComparator() {
        return new TimestampComparator();
    }
}
