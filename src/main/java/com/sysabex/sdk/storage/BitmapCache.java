/*
 * Process-wide cache of decoded bitmaps keyed by path or resource name, backed by a static list of
 * BitmapEntry objects searched linearly. loadCached and loadScaled fetch or create the entry for a
 * file path and let BitmapEntry.decode either return a cached bitmap or decode anew, while
 * loadFromResources does the same for class-loader resources. releaseEntry frees an entry's
 * bitmaps but keeps it listed; removeEntry frees them and drops it. The remaining static helpers
 * classify image files, read image dimensions without decoding pixels and compute the sample
 * factor BitmapEntry uses for scaled decodes.
 */
package com.sysabex.sdk.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sysabex.sdk.ui.IntPair;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class BitmapCache {
	
    private static final String[] IMAGE_EXTENSIONS = {
        "jpg", "png", "gif", "jpeg"
    };

    /**
     * Entries stay listed until removeEntry or loadFromResources takes them out; nothing else
     * evicts them.
     */
    private static List<BitmapEntry> cache = new ArrayList<BitmapEntry>();

    public static boolean isImage(File file) {
    	return isImageName(file.getName());
    }
       
    /**
     * Compares the lower-cased name against each extension with no dot, so "Shot.JPG" matches
     * while "notes.txt" does not.
     */
    public static boolean isImageName(String fileName) {
        boolean result = false;
        for (String ext : IMAGE_EXTENSIONS) {
            if (fileName.toLowerCase().endsWith(ext)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static IntPair readSize(String path) {
        IntPair result = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels;
            // BitmapFactory sets them to -1 when the file cannot be decoded, which leaves the
            // result null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if ((width != -1) && (height != -1)) {
                result = new IntPair(width, height);
            }
        } catch (Exception e) {
            return null;
        } finally {
            System.gc();
        }
        return result;
    }

    /**
     * Recycles the entry's bitmaps but leaves it in the list, so its next decode finds nothing
     * cached and reads the file again.
     */
    public static void releaseEntry(String path) {
        BitmapEntry entry = BitmapCache.findEntry(path);
        if (entry != null) {
            entry.recycleBitmaps();
        }
    }

    /**
     * Also removes the entry, so a later load for this path creates a fresh one.
     */
    public static void removeEntry(String path) {
        BitmapEntry entry = BitmapCache.findEntry(path);
        if (entry != null) {
            entry.recycleBitmaps();
            cache.remove(entry);
        }
    }

    public static Bitmap loadFromResources(Context context, String name) {
        Bitmap decodedBitmap = null;

        // A cached entry is asked for its full bitmap first; decode(null) returns it if set and
        // otherwise tries to decode a file at this name.
        BitmapEntry entry = BitmapCache.findEntry(name);
        if (entry != null) {
            decodedBitmap = entry.decode(null);
        }
        if (decodedBitmap == null) {
            // Also reached when no entry exists, in which case removing null leaves the list
            // unchanged.
            cache.remove(entry);
            // Loads through the context class's class loader, so the name is a class-path resource
            // path rather than a file path.
            InputStream inputStream = context.getClass().getClassLoader()
                    .getResourceAsStream(name);
            try {
                decodedBitmap = BitmapFactory.decodeStream(inputStream);
                // The entry is added even if decodeStream returned null; an OutOfMemoryError skips
                // the add and the method returns null.
                BitmapEntry resEntry = new BitmapEntry(name);
                resEntry.setFullBitmap(decodedBitmap);
                cache.add(resEntry);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                System.gc();
            }
        }
        return decodedBitmap;
    }

    /**
     * A null size makes decode return or build the full-resolution bitmap.
     */
    public static Bitmap loadCached(String path) {
        return BitmapCache.loadScaled(path, null);
    }

    public static Bitmap loadScaled(String path, IntPair size) {
        Bitmap decodedBitmap;

        BitmapEntry entry = BitmapCache.findEntry(path);
        if (entry != null) {
            decodedBitmap = entry.decode(size);
        } else {
            // A new entry is cached even when decoding failed, so later calls for the path reuse
            // it and try decoding again.
            BitmapEntry fileEntry = new BitmapEntry(path);
            decodedBitmap = fileEntry.decode(size);
            cache.add(fileEntry);
        }
        return decodedBitmap;
    }

    /**
     * Uses height when the source is taller than wide and width otherwise: a 3000x4000 source with
     * a 600x800 target gives 4000 / 800 = 5. A source side smaller than the target gives 1, and
     * equal sides give 1. The division is integer division and truncates before Math.round, so
     * 4000 / 900 gives 4.
     */
    public static int calculateInSampleSize(IntPair inSize, IntPair outSize) {
        int sourceSize, targetSize, scale;
        if (inSize.getHeight() > inSize.getWidth()) {
            sourceSize = inSize.getHeight();
            targetSize = outSize.getHeight();
        } else {
            sourceSize = inSize.getWidth();
            targetSize = outSize.getWidth();
        }
        if (sourceSize < targetSize) {
            scale = 1;
        } else {
            scale = Math.round(sourceSize / targetSize);
        }
        return scale;
    }

    /**
     * Matches by exact string equality and returns the first hit; a null or empty name returns
     * null without scanning.
     */
    private static BitmapEntry findEntry(String name) {
        if (!TextUtils.isEmpty(name)) {
        	BitmapEntry entry = null;
        	
            for (int i = 0; i < cache.size(); i++) {
                if (name.equals(cache.get(i).getPath())) {
                	entry = cache.get(i);
                	break;
                }
            }
            return entry;
        }
        return null;
    }	
}
