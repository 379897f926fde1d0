/*
 * Click handler that opens the test chooser (screen key 6) for a result under request code 1022,
 * which LoginScreen's onScreenResult checks.
 */
package com.sysabex.sdk.controller;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {
   private LoginScreen owner;

   OptionClickListener(final LoginScreen parent) {
      this.owner = parent;
   }

   @Override
   public final void onClick(final View v) {
      this.owner.startScreenForResult(1022, 6);
   }
}
