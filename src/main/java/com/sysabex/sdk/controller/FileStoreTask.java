/*
 * Runnable that adds the given file to the screenshot store for the context; the FilePickListener
 * passed to the constructor is not kept.
 */
package com.sysabex.sdk.controller;

import android.content.Context;

import com.sysabex.sdk.storage.ScreenshotStore;

import java.io.File;

final class FileStoreTask implements Runnable {
   private final Context context;
   private final File file;

   FileStoreTask(final FilePickListener parent, final Context context, final File zip) {
      this.context = context;
      this.file = zip;
   }

   @Override
   public final void run() {
      ScreenshotStore.getInstance(this.context).addFile(this.file);
   }
}
