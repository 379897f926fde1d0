package com.sysabex.sdk.controller;

import com.sysabex.sdk.storage.ScreenshotStore;

final class AttachPathTask implements Runnable {
   private ReportPresenter owner;
   private final String data;

   AttachPathTask(final ReportPresenter parent, final String data) {
      this.owner = parent;
      this.data = data;
   }

   /**
    * Deletes the store's screenshot for this path, then records the path in the presenter's
    * attachment list.
    */
   @Override
   public final void run() {
      ScreenshotStore.getInstance(this.owner.screen).deleteScreenshot(data);
      owner.attachmentList.add(data);
   }
}
