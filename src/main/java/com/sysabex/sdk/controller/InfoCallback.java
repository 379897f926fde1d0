/*
 * Takes the profile response from the network callback and posts an InfoResultTask to the identity
 * screen's handler, where the UI is updated.
 */
package com.sysabex.sdk.controller;

import com.sysabex.sdk.net.ResponseListener;
import com.sysabex.sdk.net.api.ApiResponse;

final class InfoCallback implements ResponseListener {
   final IdentityInstallScreen owner;

   InfoCallback(final IdentityInstallScreen parent) {
      super();
      this.owner = parent;
   }

   @Override
   public final void onResponse(final ApiResponse response) {
      this.owner.handler.post(new InfoResultTask(this, response));
   }
}
