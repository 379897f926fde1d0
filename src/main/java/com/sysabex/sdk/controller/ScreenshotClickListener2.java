/*
 * Click handler on LoginScreen's button 5 that launches the session intent with request code 100,
 * whose result LoginScreen checks for the screenshot flag.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.view.View;

final class ScreenshotClickListener2 implements View.OnClickListener {
   private LoginScreen owner;

   ScreenshotClickListener2(final LoginScreen parent) {
      this.owner = parent;
   }

   @Override
   public final void onClick(final View v) {
      Intent i = this.owner.createSessionIntent();
      this.owner.startForResult(i, 100);
   }
}
