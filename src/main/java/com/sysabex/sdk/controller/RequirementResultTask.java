/*
 * Runs on the requirement screen's handler after the detail request. It closes the loading dialog,
 * then either reports a non-zero code through SdkSettings or swaps in the fetched requirement and
 * shows it.
 */
package com.sysabex.sdk.controller;

import com.sysabex.sdk.SdkSettings;
import com.sysabex.sdk.net.api.ApiResponse;
import com.sysabex.sdk.net.api.RequirementPayload;

final class RequirementResultTask implements Runnable {
   private RequirementCallback owner;
   private final ApiResponse result;

   RequirementResultTask(final RequirementCallback parent, final ApiResponse payload) {
      super();
      this.owner = parent;
      this.result = payload;
   }

   @Override
   public final void run() {
      this.owner.owner.progressDialog.dismiss();
      if(this.result.getCode() != 0) {
         SdkSettings.configure(this.result.getError(), this.result.getUrlScheme());
      } else {
         RequirementPayload payload = (RequirementPayload)this.result.getPayload();
         // Replacing the field matters because ActionResultTask later stores this object as the
         // session's test case.
         this.owner.owner.requirement = payload.getRequirement();
         this.owner.owner.view.showTest(this.owner.owner.requirement);
      }
   }
}
