/*
 * Handles a file picked for attachment. Files above 1 MiB are refused with a dialog that closes
 * with a no-op. Smaller files are handed to ScreenshotStore through FileStoreTask, after an
 * UploadListener is registered to hear when loading finishes.
 */
package com.sysabex.sdk.controller;

import android.content.Context;

import com.sysabex.sdk.storage.ScreenshotStore;
import com.sysabex.sdk.ui.DialogHelper;
import com.sysabex.sdk.ui.FileChosenListener;

import java.io.File;

final class FilePickListener implements FileChosenListener
{
    final ReportPresenter presenter;
    private final Context context;

    FilePickListener(ReportPresenter p, Context c)
    {
        this.presenter = p;
        this.context = c;
    }

    @Override
    final public void onFileChosen(File chosen)
    {
        // A null choice is ignored.
        if(chosen == null) return;

        long size = chosen.length();
        long sizeMB = size / 1024 / 1024;

        // The limit is 1,048,576 bytes: a file of exactly that size is accepted, and one byte more
        // is refused.
        if(size > 1024L * 1024L)
        {
            String template = "You can't add a file larger than %d mb";
            // The limit shown is the literal 1, so the message reads "larger than 1 mb".
            Object[] args = new Object[] { 1 };
            String message = String.format(template, args);
            DialogHelper.showDialog(presenter.screen, message, new NoOpRunnable(this));
        }
        else
        {
            // The listener is set before the store task runs, so the load callback is not missed.
            ScreenshotStore.getInstance(this.context).setListener(new UploadListener(this, this.context));
            Thread storeTask = new Thread(new FileStoreTask(this, this.context, chosen));
            storeTask.run();
        }
    }
}
