/*
 * Asks before deleting workout results: a click opens a yes/no dialog whose yes button runs
 * DisconnectAndFinishListener with the fragment and the activity it had at click time.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.torrebex.android.maccax.R;

final class DeleteClickListener implements View.OnClickListener
{
  private WorkoutResultsFragment fragment;

  DeleteClickListener(final WorkoutResultsFragment fragment_)
  {
    fragment = fragment_;
  }

  @Override
  public final void onClick(final View view)
  {
    Activity activity = fragment.getActivity();
    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
    builder.setMessage(R.string.confirm_delete_results_message)
        .setPositiveButton(R.string.yes, new DisconnectAndFinishListener(fragment, activity)).setNegativeButton(R.string.no, null);
    builder.show();
  }
}
