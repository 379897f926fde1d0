package com.torrebex.android.pear.announce;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The folders under the app's files directory where stored content lives: plan ("item") and
 * workout JSON, and downloaded files sorted by their extension.
 */
public enum StorageDirectory {
    ITEMS("items"),
    WORKOUTS("workouts"),
    IMAGES("images", ".png", ".jpg", ".jpeg", ".gif"),
    AUDIO("audio", ".mp3", ".m4a", ".aac", ".wav", ".ogg"),
    DOWNLOADS("downloads");

    private final String folder;
    private final String[] extensions;

    private StorageDirectory(String folder, String... extensions) {
        this.folder = folder;
        this.extensions = extensions;
    }

    /** Picks the folder of a downloaded file by its extension; unknown ones go to DOWNLOADS. */
    public static StorageDirectory fromFileName(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.US);
        for (StorageDirectory directory : values()) {
            for (String extension : directory.extensions) {
                if (name.endsWith(extension)) {
                    return directory;
                }
            }
        }
        return DOWNLOADS;
    }

    /** The file of that name in this folder; the folder is created when missing. */
    public File resolveFile(Context context, String name) {
        File dir = new File(context.getFilesDir(), folder);
        dir.mkdirs();
        return new File(dir, name);
    }
}
