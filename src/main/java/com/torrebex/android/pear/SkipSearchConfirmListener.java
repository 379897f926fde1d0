package com.torrebex.android.pear;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Yes" of the skip-search warning: leaves strap setup, to the home screen inside HomeActivity,
 * otherwise back.
 */
final class SkipSearchConfirmListener implements DialogInterface.OnClickListener
{
  private StrapSetupFragment fragment;

  SkipSearchConfirmListener(final StrapSetupFragment fragment_)
  {
    fragment = fragment_;
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface_, final int button_)
  {
    Activity activity = fragment.getActivity();
    if (activity instanceof HomeActivity)
      ((HomeActivity) activity).showHomeScreen();
    else
      activity.onBackPressed();
  }
}
