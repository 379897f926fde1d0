/*
 * Screen controller that shows an empty-state view in portrait and ties its refresh to a broadcast
 * receiver; it finishes as soon as any screen it launched returns a result.
 */
package com.sysabex.sdk.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.sysabex.sdk.SysabexScreen;
import com.sysabex.sdk.ui.EmptyStateView;

/**
 * Listens for the "com.sysabex.sdk.AUTHORIZED" broadcast. The receiver is registered on create
 * and removed on pause.
 */
public final class AuthorizationScreen extends BaseScreen {
   private BroadcastReceiver receiver = new AuthorizedReceiver(this);

   protected AuthorizationScreen(final SysabexScreen activity) {
      super(activity);
   }

   @Override
   public final void onCreateScreen() {
      // 1 requests portrait orientation.
      this.screen.setRequestedOrientation(1);
      this.screen.setContentView(new EmptyStateView(this.screen));
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.sysabex.sdk.AUTHORIZED");
      this.screen.registerReceiver(this.receiver, filter);
      this.refresh();
   }

   @Override
   public final void onScreenResult(final int requestCode, final int resultCode, final Intent data) {
      this.screen.finish();
   }

   final void refresh() {
      // No-op.
   }

   @Override
   public final void onPause() {
      // Unregistering a receiver that is not registered throws IllegalArgumentException, for
      // example when onPause runs twice without a new onCreateScreen. Swallowing it lets the base
      // onPause still run.
      try {
         this.screen.unregisterReceiver(this.receiver);
      } catch (IllegalArgumentException ignored) {
         ;
      }

      super.onPause();
   }
}
