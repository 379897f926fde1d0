/*
 * Base for the screen controllers. Each subclass builds its UI in onCreateScreen, and the hooks
 * onPause, onResume, onScreenResult and canGoBack have defaults it may override. Navigation
 * helpers start further SysabexScreen activities, chosen by an "activity_key" extra, with a
 * slide-in-left transition. Subclasses' network callbacks post their results back through the
 * shared handler.
 */
package com.sysabex.sdk.controller;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;

import com.sysabex.sdk.SysabexScreen;
import com.sysabex.sdk.session.SessionHolder;

import java.util.List;

/**
 * Controller for one SysabexScreen. It holds a non-cancelable loading dialog, a handler bound
 * to the creating thread, and the session singleton.
 */
public abstract class BaseScreen {
   /**
    * Bound to the looper of the thread that constructs the controller, so tasks posted here run on
    * that thread; constructing without a looper throws.
    */
   protected Handler handler = new Handler();
   protected SysabexScreen screen;
   protected ProgressDialog progressDialog;
   protected SessionHolder session;

   protected BaseScreen(final SysabexScreen screen) {
      this.screen = screen;
      this.progressDialog = new ProgressDialog(this.screen);
      this.progressDialog.setCancelable(false);
      this.progressDialog.setMessage("Loading...");
      this.session = SessionHolder.getInstance();
   }

   public abstract void onCreateScreen();


   /**
    * Starts a SysabexScreen for the given screen key with request code 1022, the value
    * LoginScreen's onScreenResult compares against.
    */
   protected final void startScreenForResult(final int requestCode, final int screenKey) {
      Intent i = new Intent(this.screen, SysabexScreen.class);
      i.putExtra("activity_key", screenKey);
      this.screen.startActivityForResult(i, 1022);
      this.screen.overridePendingTransition(android.R.anim.slide_in_left, 0);
   }

   protected final void startForResult(final Intent intent, final int requestCode) {
      this.screen.startActivityForResult(intent, requestCode);
      this.screen.overridePendingTransition(android.R.anim.slide_in_left, 0);
   }

   protected final void startScreen(final int screenKey) {
      Intent intent = new Intent(this.screen, SysabexScreen.class);
      intent.putExtra("activity_key", screenKey);
      this.screen.startActivity(intent);
      this.screen.overridePendingTransition(android.R.anim.slide_in_left, 0);
   }

   protected final void startWithTransition(final Intent i) {
      this.screen.startActivity(i);
      this.screen.overridePendingTransition(android.R.anim.slide_in_left, 0);
   }

   protected final Object findView(final int id) {
      return this.screen.findViewById(id);
   }

   /**
    * Sends the user to the home screen, then finishes this activity and kills the process whose
    * name matches the package name.
    */
   protected final void closeApp() {
      try {
         Intent e = new Intent("android.intent.action.MAIN");
         e.addCategory("android.intent.category.HOME");
         // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
         e.setFlags(268435456);
         this.screen.startActivity(e);
         ActivityManager mngr = (ActivityManager)this.screen.getSystemService("activity");
         List processes = mngr.getRunningAppProcesses();
         int size = processes.size();
         int pid = 0;

         int i;
         // Stops at the first process whose name equals the package name, ignoring case; if none
         // matches, pid stays 0.
         for(i = 0; i < size; ++i) {
            ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo)processes.get(i);
            if(process.processName.equalsIgnoreCase(this.screen.getPackageName())) {
               pid = process.pid;
               break;
            }
         }

         this.screen.finish();
         android.os.Process.killProcess(pid);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   public void onPause() {
   }

   public void onScreenResult(final int requestCode, final int resultCode, final Intent data) {
   }

   public void onResume() {
   }

   public boolean canGoBack() {
      return true;
   }
}
