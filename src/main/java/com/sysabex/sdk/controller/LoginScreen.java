/*
 * Controller for the issue panel. It turns SDK logging on while visible and gives the screenshot
 * store a handler. Its buttons start a session screen (key 3, request 100), the test chooser (key
 * 6) and the home screen (key 2). The panel shows the session's current test or a prompt to choose
 * one. Results from those screens decide whether it finishes and what it returns.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

import com.sysabex.sdk.SdkSettings;
import com.sysabex.sdk.SysabexScreen;
import com.sysabex.sdk.model.ListItem;
import com.sysabex.sdk.model.User;
import com.sysabex.sdk.storage.ScreenshotStore;
import com.sysabex.sdk.ui.IssuePanel;

public final class LoginScreen extends BaseScreen {
   IssuePanel view;

   protected LoginScreen(final SysabexScreen screen) {
      super(screen);
   }

   @Override
   public final void onCreateScreen() {
      this.screen.setRequestedOrientation(1);
      // Logging is on from create or resume until pause: onPause turns it off and onResume turns
      // it back on.
      SdkSettings.setLogging(true);
      // The Handler is created on the thread running onCreateScreen, so the store's posts run on
      // that thread.
      ScreenshotStore.getInstance(this.screen).setHandler(new Handler());
      this.view = new IssuePanel(this.screen);
      this.screen.setContentView(this.view);
      ((Button)this.findView(5)).setOnClickListener(new ScreenshotClickListener2(this));
      this.view.setTestClickListener(new OptionClickListener(this));
      // View 6 may be absent, so the listener is attached only when it is found.
      final ImageView i = (ImageView)this.findView(6);
      if(i != null) {
         i.setOnClickListener(new ExitClickListener(this));
      }

      if(false) {
         this.view.setTopText(((ListItem)null).getFooter());
         this.view.setMainText(((ListItem)null).getTitle());
         this.view.setVersionText(((ListItem)null).getSubtitle());
         ImageLoadThread load = new ImageLoadThread(this, (ListItem)null);
         load.start();
      }

      if(this.session.getTestCase() == null) {
         this.view.showChooseTest();
      } else {
         this.view.showTest(this.session.getTestCase());
      }

      if(false) {
         this.view.setHeader(((User)null).getImage());
      }

      // Closes a loading dialog if one is still showing from earlier.
      if(this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

   }

   @Override
   public final boolean canGoBack() {
      return super.canGoBack();
   }

   @Override
   public final void onPause() {
      SdkSettings.setLogging(false);
   }

   @Override
   public final void onResume() {
      super.onResume();
      SdkSettings.setLogging(true);
   }

   @Override
   public final void onScreenResult(final int requestCode, final int resultCode, final Intent data) {
      // A 1023 from the chooser, or a session result flagged with a screenshot, finishes this
      // screen with RESULT_OK; the screenshot flag is passed on to the host. Other results keep
      // it open.
      if(requestCode == 1022 && resultCode == 1023) {
         this.screen.setResult(-1);
         this.screen.finish();
      } else if(requestCode == 100 && resultCode == -1) {
         // A missing extra counts as false, leaving the screen open.
         boolean snapshot = data.getBooleanExtra("com.sysabex.lib.screenshot_key", false);
         if(snapshot) {
            this.screen.setResult(-1, data);
            this.screen.finish();
         }
      }

   }

   /**
    * Builds the intent for screen key 3 with the session's access token and user id;
    * ScreenshotClickListener2 starts it with request code 100, which onScreenResult handles.
    */
   final Intent createSessionIntent() {
      Intent i = new Intent(this.screen, SysabexScreen.class);
      i.putExtra("com.sysabex.lib.Access_token", this.session.getAccessToken());
      i.putExtra("com.sysabex.lib.Uid", this.session.getUserId());
      i.putExtra("activity_key", 3);
      return i;
   }
}
