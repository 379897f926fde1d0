/*
 * Detail screen for one requirement passed in the intent. It shows the passed test case, then
 * requests the full requirement by rid and swaps it in when RequirementResultTask runs. A page
 * index change sends an action request for that index, and ActionResultTask finishes the screen on
 * success. Confirm finishes with 1023, and a 106028 result from a child is forwarded with its user
 * id.
 */
package com.sysabex.sdk.controller;

import android.content.Intent;
import android.widget.ImageView;

import com.sysabex.sdk.SysabexScreen;
import com.sysabex.sdk.model.TestCase;
import com.sysabex.sdk.model.User;
import com.sysabex.sdk.net.WebClient;
import com.sysabex.sdk.ui.DialogHelper;
import com.sysabex.sdk.ui.PageIndexListener;
import com.sysabex.sdk.ui.TestDetailView;

public final class RequirementScreen extends BaseScreen implements PageIndexListener, com.sysabex.sdk.ui.ActionCallback {
   TestCase requirement;
   TestDetailView view;

   protected RequirementScreen(final SysabexScreen screen) {
      super(screen);
   }

   @Override
   public final void onCreateScreen() {
      this.screen.setRequestedOrientation(1);
      // The intent must carry a TestCase under "requirement_key"; without one the setup below
      // fails.
      this.requirement = (TestCase)this.screen.getIntent().getSerializableExtra("requirement_key");
      this.view = new TestDetailView(this.screen, this.requirement);
      this.view.setActionListener(this);
      this.view.setResultCallback(this);
      this.screen.setContentView(this.view);
      this.view.setSummary(this.session.getUserImage());
      final long rid = this.requirement.getRid();
      this.progressDialog.show();
      WebClient.requestRequirement(this.session.getAccessToken(), this.session.getUserId(), Long.valueOf(rid), new RequirementCallback(this));
      final ImageView i = (ImageView)this.findView(6);
      if(i != null) {
         i.setOnClickListener(new ReturnHomeClickListener(this));
      }
   }

   @Override
   public final void onConfirm() {
      this.screen.setResult(1023);
      this.screen.finish();
   }

   @Override
   public final void onIndexChanged(final int index) {
      // Index 1 is refused while the session already has a test case, with a dialog that has no
      // follow-up action; other indexes are sent regardless.
      if(this.session.getTestCase() != null && 1 == index) {
         DialogHelper.showDialog(this.screen, "You already have running test", (Runnable)null);
      } else {
         this.progressDialog.show();
         // The index reaches ActionResultTask, where 1 stores this requirement as the running test
         // and any other value clears it.
         WebClient.requestRequirementResult(this.session.getAccessToken(), this.session.getUserId(), this.requirement.getRid(), index, new ActionCallback(this, index));
      }
   }

   @Override
   public final void onScreenResult(final int requestCode, final int resultCode, final Intent data) {
      if(resultCode == 106028) {
         Intent i = new Intent();
         long uid = data.getLongExtra("user_id_key", 0L);
         i.putExtra("user_id_key", uid);
         this.screen.setResult(106028, i);
         this.screen.finish();
      }

   }
}
