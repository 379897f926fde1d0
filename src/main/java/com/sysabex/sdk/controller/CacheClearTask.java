package com.sysabex.sdk.controller;

import android.content.Context;

import com.sysabex.sdk.storage.FileLoadListener;
import com.sysabex.sdk.storage.ScreenshotStore;

/**
 * Runnable that clears the screenshot store's listener, then puts this path first in the owning
 * presenter's attachment list.
 */
final class CacheClearTask implements Runnable {
   private UploadListener owner;
   private final Context context;
   private final String path;

   CacheClearTask(final UploadListener parent, final Context context, final String localPath) {
      this.owner = parent;
      this.context = context;
      this.path = localPath;
   }

   @Override
   public final void run() {
      ScreenshotStore.getInstance(this.context).setListener((FileLoadListener)null);
      this.owner.parent.presenter.attachmentList.prependItem(this.path);
   }
}
