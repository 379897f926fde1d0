/*
 * Relays a requirement page response to the main screen's handler. It keeps the list view that
 * asked for the page, so ReportResultTask can append to it.
 */
package com.sysabex.sdk.controller;

import com.sysabex.sdk.net.ResponseListener;
import com.sysabex.sdk.net.api.ApiResponse;
import com.sysabex.sdk.ui.TestListView;

final class ReportCallback implements ResponseListener {
   final MainScreen owner;
   private final TestListView callback;

   ReportCallback(final MainScreen parent, final TestListView callback) {
      super();
      this.owner = parent;
      this.callback = callback;
   }

   @Override
   public final void onResponse(final ApiResponse result) {
      this.owner.handler.post(new ReportResultTask(this, result, this.callback));
   }
}
