/*
 * Service button handler for the identity screen. If the companion package is missing, it shows a
 * dialog with OpenInstallLinkTask as its action; otherwise it opens the schema's open URL with the
 * new-task flag.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sysabex.sdk.ui.DialogHelper;

final class OpenIdentityClickListener implements View.OnClickListener {
   private IdentityInstallScreen owner;

   OpenIdentityClickListener(final IdentityInstallScreen parent) {
      this.owner = parent;
   }

   @Override
   public final void onClick(final View v) {
      if(!this.owner.isIdentityInstalled()) {
         DialogHelper.showDialog(this.owner.screen, "Testflux app is not installed.\nWould you like to install it?", new OpenInstallLinkTask(this.owner));
      } else {
         try {
            Intent e = new Intent("android.intent.action.VIEW", Uri.parse(this.owner.links.getOpenUrl()));
            e.addFlags(268435456);
            this.owner.startWithTransition(e);
         } catch (Exception ignored) {
            ;
         }
      }

   }
}
