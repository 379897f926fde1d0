/*
 * Profile screen controller. It shows a HeaderView for the session's user, then requests the
 * profile with the access token; InfoCallback then fills in the email, the organization and the
 * schema links. The links field stays null until that response succeeds. The sign-in and open-app
 * click listeners read links.
 */
package com.sysabex.sdk.controller;

import android.content.pm.PackageManager;
import android.view.View;

import com.sysabex.sdk.SysabexScreen;
import com.sysabex.sdk.model.ListItem;
import com.sysabex.sdk.model.User;
import com.sysabex.sdk.net.SchemaUrls;
import com.sysabex.sdk.net.WebClient;
import com.sysabex.sdk.session.SessionHolder;
import com.sysabex.sdk.ui.HeaderView;

public final class IdentityInstallScreen extends BaseScreen {
   SchemaUrls links;
   private View.OnClickListener signInListener = new SignInClickListener(this);
   private View.OnClickListener openListener = new OpenIdentityClickListener(this);

   protected IdentityInstallScreen(final SysabexScreen screen) {
      super(screen);
   }

   @Override
   public final void onCreateScreen() {
      this.screen.setRequestedOrientation(1);
      this.showContentView();
      this.progressDialog.show();
      SessionHolder.getInstance();
      WebClient.requestProfile(this.session.getAccessToken(), new InfoCallback(this));
   }

   final HeaderView showContentView() {
      HeaderView content = new HeaderView(this.screen);
      // Id 39 lets InfoResultTask find this header later and rebuild the view if it is gone.
      content.setId(39);
      SessionHolder.getInstance();
      content.setInfo(this.session.getUser());
      content.setLogoutClickListener(this.signInListener);
      content.setServiceClickListener(this.openListener);
      if(false) {
         content.setProject(((ListItem)null).getDetail());
         content.setRevision(((ListItem)null).getSubtitle());
      }

      this.screen.setContentView(content);
      return content;
   }

   /**
    * Detects the "com.sysabex.identity" package by asking the package manager for its info; a
    * NameNotFoundException means it is not installed.
    */
   final boolean isIdentityInstalled() {
      try {
         this.screen.getPackageManager().getPackageInfo("com.sysabex.identity", 0);
         return true;
      } catch (PackageManager.NameNotFoundException ignored) {
         return false;
      }
   }
}
