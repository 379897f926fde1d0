/*
 * Broadcast receiver that forwards every intent it receives, whatever its action, to the owning
 * AuthorizationScreen's refresh; the filter given at registration decides which broadcasts arrive.
 */
package com.sysabex.sdk.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AuthorizedReceiver extends BroadcastReceiver {
   private AuthorizationScreen owner;

   AuthorizedReceiver(final AuthorizationScreen parent) {
      this.owner = parent;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      this.owner.refresh();
   }
}
