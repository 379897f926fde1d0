/*
 * When ScreenshotStore reports a file loaded, posts a CacheClearTask for that path to the
 * presenter's handler, so the follow-up runs on the handler's thread.
 */
package com.sysabex.sdk.controller;

import android.content.Context;

import com.sysabex.sdk.storage.FileLoadListener;

final class UploadListener implements FileLoadListener
{
    final FilePickListener parent;
    private final Context context;

    UploadListener(FilePickListener pickListener, Context context)
    {
        this.parent = pickListener;
        this.context = context;
    }

    @Override
    final public void onFileLoaded(String path)
    {
        parent.presenter.handler.post(new CacheClearTask(this, this.context, path));
    }
}
