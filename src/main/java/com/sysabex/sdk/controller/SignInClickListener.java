/*
 * Sign-in button handler for the identity screen. It passes SdkSettings an authentication message
 * and a WebClient built from the schema's logout URL and the "Sign In" label. Failures, including
 * links not yet loaded, are ignored.
 */
package com.sysabex.sdk.controller;

import android.view.View;

import com.sysabex.sdk.SdkSettings;
import com.sysabex.sdk.net.WebClient;

final class SignInClickListener implements View.OnClickListener {
   private IdentityInstallScreen owner;

   SignInClickListener(final IdentityInstallScreen parent) {
      this.owner = parent;
   }

   @Override
   public final void onClick(final View v) {
      try {
         SdkSettings.configure("You must be authenticated to test this application", new WebClient(this.owner.links.getLogoutUrl(), "Sign In", false, (byte)0));
      } catch (Exception ignored) {
         ;
      }

   }
}
