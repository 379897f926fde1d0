/*
 * Dialog action that opens the install URL from the identity screen's schema links with the base
 * slide transition; it needs links to be loaded.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.net.Uri;

final class OpenInstallLinkTask implements Runnable {
   private IdentityInstallScreen owner;

   OpenInstallLinkTask(final IdentityInstallScreen parent) {
      super();
      this.owner = parent;
   }

   @Override
   public final void run() {
      Intent i = new Intent("android.intent.action.VIEW", Uri.parse(this.owner.links.getInstallUrl()));
      this.owner.startWithTransition(i);
   }
}
