/*
 * Runs on the SplashView handler's thread. It stores the bitmap in the shared static cache first,
 * then shows it on the owning view.
 */
package com.sysabex.sdk.ui;

import android.graphics.Bitmap;

final class ImageSetTask implements Runnable {
    private ImageLoadTask task;
    private final Bitmap bitmap;

    ImageSetTask(ImageLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    public final void run() {
        SplashView.cachedBitmap = bitmap;
        task.owner.setImage(bitmap);
    }
}
