/*
 * Applies a requirement page on the main screen's handler: code 0 appends the requirements and
 * page size to the requesting list, and any other code goes to SdkSettings.
 */
package com.sysabex.sdk.controller;

import com.sysabex.sdk.SdkSettings;
import com.sysabex.sdk.net.api.ApiResponse;
import com.sysabex.sdk.net.api.RequirementListPayload;
import com.sysabex.sdk.ui.TestListView;

final class ReportResultTask implements Runnable {
   private ReportCallback owner;
   private final ApiResponse result;
   private final TestListView callback;

   ReportResultTask(final ReportCallback parent, final ApiResponse payload, final TestListView callback) {
      super();
      this.owner = parent;
      this.result = payload;
      this.callback = callback;
   }

   @Override
   public final void run() {
      if(this.result.getCode() == 0) {
         RequirementListPayload items = (RequirementListPayload)this.result.getPayload();
         this.callback.appendItems(items.getRequirements(), items.getPageSize());
      } else {
         SdkSettings.configure(this.result.getError(), this.result.getUrlScheme());
      }

      // Reset on both branches so the next onPageRequested can fetch; if appendItems throws, the
      // flag stays set.
      this.owner.owner.busy = false;
   }
}
