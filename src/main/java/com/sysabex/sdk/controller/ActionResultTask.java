/*
 * Applies an action response on the requirement screen's handler. It closes the loading dialog,
 * then either reports a non-zero code through SdkSettings or updates the session's test case and
 * finishes the screen.
 */
package com.sysabex.sdk.controller;

import com.sysabex.sdk.SdkSettings;
import com.sysabex.sdk.model.TestCase;
import com.sysabex.sdk.net.api.ApiResponse;

final class ActionResultTask implements Runnable {
   private ActionCallback owner;
   private final ApiResponse result;
   private final int mode;

   ActionResultTask(final ActionCallback parent, final ApiResponse payload, final int id) {
      super();
      this.owner = parent;
      this.result = payload;
      this.mode = id;
   }

   @Override
   public final void run() {
      this.owner.owner.progressDialog.dismiss();
      if(this.result.getCode() != 0) {
         SdkSettings.configure(this.result.getError(), this.result.getUrlScheme());
      } else {
         // Action 1 stores the viewed requirement as the session's test case and returns 1023; any
         // other action clears it and returns RESULT_OK (-1).
         if(1 == this.mode) {
            this.owner.owner.session.setTestCase(this.owner.owner.requirement);
            this.owner.owner.screen.setResult(1023);
         } else {
            this.owner.owner.session.setTestCase((TestCase)null);
            this.owner.owner.screen.setResult(-1);
         }

         this.owner.owner.screen.finish();
      }
   }
}
