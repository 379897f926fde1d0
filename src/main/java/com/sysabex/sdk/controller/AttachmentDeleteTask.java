package com.sysabex.sdk.controller;

import com.sysabex.sdk.storage.ScreenshotStore;

final class AttachmentDeleteTask implements Runnable {
   private ReportPresenter owner;
   private final String data;

   AttachmentDeleteTask(final ReportPresenter parent, final String data) {
      this.owner = parent;
      this.data = data;
   }

   /**
    * Deletes the store's screenshot for this path, then removes the path from the presenter's
    * attachment list.
    */
   @Override
   public final void run() {
      ScreenshotStore.getInstance(this.owner.screen).deleteScreenshot(data);
      owner.attachmentList.removeItem(data);
   }
}
