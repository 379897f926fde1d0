/*
 * Runnable that ScreenshotStore.readAsAttachments posts to its handler when a stored file cannot
 * be read; when run, it shows a dialog on the store's context naming the file and saying it will
 * not be sent.
 */
package com.sysabex.sdk.storage;

import java.io.File;

import com.sysabex.sdk.ui.DialogHelper;

final class AccessDeniedNotifier implements Runnable {

    private final File file;

    /**
     * Read only for its package-private context field.
     */
    private ScreenshotStore store;

    AccessDeniedNotifier(ScreenshotStore store, File file) {
        this.store = store;
        this.file = file;
    }

    @Override
    public final void run() {
        DialogHelper.showDialog(store.context, "access denied to " + file.getName() + ". This file'll not be sent", null);
    }
}
