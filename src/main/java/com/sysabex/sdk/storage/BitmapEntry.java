/*
 * Holds the bitmaps decoded for one path: an optional full-resolution bitmap and two scaled
 * bitmaps together with the target sizes they were decoded for. decode serves a request from these
 * slots when the size matches and otherwise decodes the file again, sampling it down through
 * BitmapCache.calculateInSampleSize, then files the result into a slot. recycleBitmaps releases
 * all three bitmaps, after which any request decodes the file again.
 */
package com.sysabex.sdk.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysabex.sdk.ui.IntPair;

public class BitmapEntry {
    /**
     * A file path, or a resource name for entries made by loadFromResources; BitmapCache finds
     * entries by this value.
     */
    private String path;
    private Bitmap fullBitmap;
    private Bitmap currentBitmap;
    private Bitmap previousBitmap;
    /**
     * Each size records the target passed to decode, not the dimensions of the bitmap actually
     * produced.
     */
    private IntPair currentSize;
    private IntPair previousSize;


    public static void logError(String tag, String message) {
       LogLevel error = LogLevel.Error;
    }

    public static void logInfo(String tag, String message) {
        LogLevel info = LogLevel.Info;
    }

    public BitmapEntry(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    /**
     * A recycled bitmap cannot be drawn any more, so callers must not keep using bitmaps this
     * entry returned earlier; the stored sizes stay set.
     */
    public final void recycleBitmaps() {
        if (fullBitmap != null) {
            fullBitmap.recycle();
            fullBitmap = null;
        }
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (previousBitmap != null) {
            previousBitmap.recycle();
            previousBitmap = null;
        }
    }

    public final void setFullBitmap(Bitmap bitmap) {
        fullBitmap = bitmap;
    }

    public final Bitmap decode(IntPair targetSize) {
        Bitmap bitmap = null;
        // A null target means full resolution; a cached full bitmap is returned without touching
        // the file.
        if ((targetSize == null) && (fullBitmap != null)) {
            bitmap = fullBitmap;
        } else {
            if (targetSize != null) {
                // A matching size whose bitmap is null, as after recycleBitmaps, falls through to
                // decoding.
                if ((currentSize != null) && (currentSize.equals(targetSize))) {
                    if (currentBitmap != null) {
                        bitmap = currentBitmap;
                        return bitmap;
                    }
                }
                if ((previousSize != null)
                        && (previousSize.equals(targetSize))) {
                    if (previousBitmap != null) {
                        bitmap = previousBitmap;
                        return bitmap;
                    }
                }
            }
            try {
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                if (targetSize != null) {
                    // First pass reads only the image bounds so the sample factor comes from the
                    // real dimensions.
                    decodeOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, decodeOptions);
                    IntPair size = new IntPair(decodeOptions.outWidth,
                            decodeOptions.outHeight);
                    decodeOptions.inSampleSize = BitmapCache.calculateInSampleSize(size,
                            targetSize);
                }
                // Must be reset because the options object from the bounds pass is reused; left
                // true, the second decode would return no pixels.
                decodeOptions.inJustDecodeBounds = false;
                // RGB_565 stores two bytes per pixel instead of four, with dithering to soften the
                // reduced colour depth.
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                decodeOptions.inDither = true;
                bitmap = BitmapFactory.decodeFile(path, decodeOptions);
                if (targetSize != null) {
                    if (currentSize != null) {
                        // A positive compareSize result moves the old current pair into the
                        // previous slot and makes the new bitmap current; otherwise the new bitmap
                        // takes the previous slot and current stays as it was.
                        if (currentSize.compareSize(targetSize) > 0) {
                            previousSize = currentSize;
                            previousBitmap = currentBitmap;
                            currentSize = targetSize;
                            currentBitmap = bitmap;
                        } else {
                            previousSize = targetSize;
                            previousBitmap = bitmap;
                        }
                    } else {
                        currentSize = targetSize;
                        currentBitmap = bitmap;
                    }
                } else {
                    fullBitmap = bitmap;
                }
            } catch (OutOfMemoryError e) {
                return bitmap;
            } finally {
                System.gc();
            }
        }
        return bitmap;
    }
}
