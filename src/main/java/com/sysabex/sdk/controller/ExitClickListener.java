/*
 * Click handler on LoginScreen's view 6 that starts the SysabexScreen with screen key 2.
 */
package com.sysabex.sdk.controller;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
   private LoginScreen owner;

   ExitClickListener(final LoginScreen parent) {
      this.owner = parent;
   }

   @Override
   public final void onClick(final View v) {
      this.owner.startScreen(2);
   }
}
