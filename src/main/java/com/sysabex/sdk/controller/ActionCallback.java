/*
 * Receives the response to a RequirementScreen action request and posts an ActionResultTask,
 * carrying the response and the action index, onto that screen's handler.
 */
package com.sysabex.sdk.controller;

import com.sysabex.sdk.net.ResponseListener;
import com.sysabex.sdk.net.api.ApiResponse;

final class ActionCallback implements ResponseListener {
   final RequirementScreen owner;
   private final int action;

   ActionCallback(final RequirementScreen parent, final int id) {
      super();
      this.owner = parent;
      this.action = id;
   }

   @Override
   public final void onResponse(final ApiResponse response) {
      this.owner.handler.post(new ActionResultTask(this, response, this.action));
   }
}
