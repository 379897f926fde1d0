/*
 * Relays the single-requirement response to the requirement screen's handler as a
 * RequirementResultTask, which fills in the detail view.
 */
package com.sysabex.sdk.controller;

import com.sysabex.sdk.net.ResponseListener;
import com.sysabex.sdk.net.api.ApiResponse;

final class RequirementCallback implements ResponseListener {
   final RequirementScreen owner;

   RequirementCallback(final RequirementScreen parent) {
      super();
      this.owner = parent;
   }

   @Override
   public final void onResponse(final ApiResponse response) {
      this.owner.handler.post(new RequirementResultTask(this, response));
   }
}
