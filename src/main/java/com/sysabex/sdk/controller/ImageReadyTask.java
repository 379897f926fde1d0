/*
 * Handler-side step after ImageLoadThread: it puts the icon that the thread stored on the item
 * into the login screen's IssuePanel.
 */
package com.sysabex.sdk.controller;

import com.sysabex.sdk.model.ListItem;

final class ImageReadyTask implements Runnable {
   private ImageLoadThread owner;
   private final ListItem requirement;

   ImageReadyTask(final ImageLoadThread parent, final ListItem req) {
      this.owner = parent;
      this.requirement = req;
   }

   @Override
   public final void run() {
      this.owner.owner.view.setImage(this.requirement.getIcon());
   }
}
