/*
 * Controller for the status tabs of requirements. It shows the session's running test case or an
 * empty message, and opens that requirement's screen right away when a test is running. Pages are
 * fetched through onPageRequested, and the busy flag allows only one request at a time until
 * ReportResultTask clears it. Choosing an item opens a requirement screen for result.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.widget.ImageView;

import com.sysabex.sdk.SysabexScreen;
import com.sysabex.sdk.model.Status;
import com.sysabex.sdk.model.TestCase;
import com.sysabex.sdk.model.User;
import com.sysabex.sdk.net.WebClient;
import com.sysabex.sdk.session.SessionHolder;
import com.sysabex.sdk.ui.DataReadyListener;
import com.sysabex.sdk.ui.PageLoader;
import com.sysabex.sdk.ui.StatusTabsView;
import com.sysabex.sdk.ui.TestListView;

public final class MainScreen extends BaseScreen implements DataReadyListener, PageLoader {
   private StatusTabsView view;
   /**
    * True while a page request is outstanding; set in onPageRequested and reset by
    * ReportResultTask whether the response succeeded or not.
    */
   boolean busy;

   protected MainScreen(final SysabexScreen screen) {
      super(screen);
   }

   @Override
   public final void onCreateScreen() {
      this.screen.setRequestedOrientation(1);
      this.view = new StatusTabsView(this.screen, this, this);
      this.session = SessionHolder.getInstance();
      this.updateView();
      this.screen.setContentView(this.view);
      if(false) {
         this.view.setHeaderText(((User)null).getImage());
      }

      this.busy = false;
      if(this.session.getTestCase() != null) {
         this.openRequirement(this.session.getTestCase());
      }

      final ImageView i = (ImageView)this.findView(6);
      if(i != null) {
         i.setOnClickListener(new OpenHomeClickListener(this));
      }
   }

   private void updateView() {
      final TestCase tc = this.session.getTestCase();
      if(tc != null) {
         this.view.showItem(tc);
      } else {
         this.view.showEmptyMessage();
      }
   }

   @Override
   public final void onScreenResult(final int requestCode, final int resultCode, final Intent data) {
      // 106028 passes the user id extra on to this screen's caller and finishes; a missing extra
      // gives 0. RESULT_OK (-1) redraws the panel, and 1023 is forwarded before finishing.
      if(resultCode == 106028) {
         Intent i = new Intent();
         long uid = data.getLongExtra("user_id_key", 0L);
         i.putExtra("user_id_key", uid);
         this.screen.setResult(106028, i);
         this.screen.finish();
      } else if(resultCode == -1) {
         this.view.refreshPanel();
         this.updateView();
      } else if(resultCode == 1023) {
         this.screen.setResult(1023);
         this.screen.finish();
      }
   }

   /**
    * The test case travels as a Serializable extra under "requirement_key", which
    * RequirementScreen reads back with getSerializableExtra.
    */
   private void openRequirement(final TestCase requirement) {
      Intent i = new Intent(this.screen, SysabexScreen.class);
      i.putExtra("requirement_key", requirement);
      i.putExtra("activity_key", 5);
      this.startForResult(i, 1022);
   }

   /**
    * Only TestCase data opens a requirement; anything else is ignored.
    */
   @Override
   public final void onDataReady(final com.c.a.o data) {
      if(data instanceof TestCase) {
         this.openRequirement((TestCase)data);
      }

   }

   @Override
   public final void onPageRequested(final TestListView callback, final int page, final Status status) {
      // A request made while another is pending is dropped, not queued.
      if(!this.busy) {
         this.busy = true;
         WebClient.requestRequirements(this.session.getAccessToken(), this.session.getUserId(), page, status, new ReportCallback(this, callback));
      }

   }
}
