/*
 * Runs off the UI thread. It downloads a bitmap for the URL through ResourceUtils and, only if one
 * comes back, posts an ImageSetTask to the owner's handler. Exceptions are printed and dropped.
 */
package com.sysabex.sdk.ui;

import android.graphics.Bitmap;
import com.sysabex.prefs.ResourceUtils;

final class ImageLoadTask implements Runnable {
    final SplashView owner;
    private final String url;

    ImageLoadTask(SplashView owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public final void run() {
        try {
            final Bitmap bitmap = ResourceUtils.loadBitmap( url );
            if ( bitmap != null ) {
                owner.handler.post(new ImageSetTask(this, bitmap));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
