/*
 * Applies a profile response on the identity screen's handler. After closing the loading dialog it
 * either reports a non-zero code through SdkSettings or stores the schema links and user. On
 * success it then writes the email and organization into the header. Any exception while applying
 * it is logged and swallowed.
 */
package com.sysabex.sdk.controller;

import com.sysabex.sdk.SdkSettings;
import com.sysabex.sdk.net.api.ApiResponse;
import com.sysabex.sdk.net.api.AppConfig;
import com.sysabex.sdk.ui.HeaderView;
import android.util.Log;

final class InfoResultTask implements Runnable {
   private InfoCallback owner;
   private final ApiResponse result;

   InfoResultTask(final InfoCallback parent, final ApiResponse payload) {
      super();
      this.owner = parent;
      this.result = payload;
   }

   @Override
   public final void run() {
      try {
         this.owner.owner.progressDialog.dismiss();
         if(this.result.getCode() != 0) {
            SdkSettings.configure(this.result.getError(), this.result.getUrlScheme());
         } else {
            AppConfig links = (AppConfig)this.result.getPayload();
            this.owner.owner.links = links.getSchemas();
            this.owner.owner.session.setUser(links.getUser());
            // Finds the header by id 39, rebuilding the content view if it is missing; the same
            // lookup runs again before the organization is set.
            HeaderView content = (HeaderView)(this.owner.owner.screen.findViewById(39) == null?this.owner.owner.showContentView():this.owner.owner.screen.findViewById(39));
            content.setDetail(links.getUser().getEmail());
            content = (HeaderView)(this.owner.owner.screen.findViewById(39) == null?this.owner.owner.showContentView():this.owner.owner.screen.findViewById(39));
            content.setOrganization(links.getOrganization().getText());
         }
      } catch (Exception e) {
         Log.e("InfoResultTask", "Failed to apply profile response", e);
      }

   }
}
