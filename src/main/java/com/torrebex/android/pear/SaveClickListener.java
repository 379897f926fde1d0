/*
 * Handles the save button: an unsaved session with a live log service is stored with its results
 * marked unposted and sync is stopped and restarted, then the host activity always finishes.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.view.View;

final class SaveClickListener implements View.OnClickListener
{
  private WorkoutResultsFragment fragment;

  SaveClickListener(final WorkoutResultsFragment fragment_)
  {
    fragment = fragment_;
  }

  @Override
  public final void onClick(final View view)
  {
    Activity activity = fragment.getActivity();
    // When saved is already true, or logService was cleared in onDestroyView, nothing is stored
    // and the activity just finishes.
    if (!fragment.saved && fragment.logService != null)
    {
      fragment.session.setResultsPosted(false);
      fragment.logService.updateSession(fragment.session);
      
      SyncManager.getInstance(fragment.getActivity().getApplicationContext()).stopSync();
      SyncManager.getInstance(fragment.getActivity().getApplicationContext()).startSync();
    }
    activity.finish();
  }
}
