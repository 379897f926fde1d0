/*
 * Background thread that loads a drawable for a list item's key and stores it on the item. It then
 * posts an ImageReadyTask to the login screen's handler, so the view is updated on that thread.
 */
package com.sysabex.sdk.controller;

import android.graphics.drawable.BitmapDrawable;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.model.ListItem;

final class ImageLoadThread extends Thread {
   LoginScreen owner;
   private final ListItem requirement;

   ImageLoadThread(final LoginScreen screen, final ListItem requirement) {
      super();
      this.owner = screen;
      this.requirement = requirement;
   }

   @Override
   public final void run() {
      BitmapDrawable img = ResourceUtils.loadDrawable(this.requirement.getKey(), this.owner.screen);
      this.requirement.setIcon(img);
      this.owner.handler.post(new ImageReadyTask(this, this.requirement));
   }
}
