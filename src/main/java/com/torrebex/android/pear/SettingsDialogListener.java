/*
 * Dialog button handler that leaves strap setup the same way for every button, since the button
 * index is ignored.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.content.DialogInterface;

final class SettingsDialogListener implements DialogInterface.OnClickListener
{
  private StrapSetupFragment fragment;

  SettingsDialogListener(final StrapSetupFragment fragment_)
  {
    fragment = fragment_;
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface_, final int button_)
  {
    Activity activity = fragment.getActivity();
    // HomeActivity returns to its home screen, SettingsActivity goes back, and any other host gets
    // no action.
    if (activity instanceof HomeActivity)
    {
      ((HomeActivity) activity).showHomeScreen();
    }
    else if (activity instanceof SettingsActivity)
    {
      activity.onBackPressed();
    }
  }
}
