/*
 * Click listener that opens the skip-search dialog of its StrapSetupFragment through the static
 * showSkipSearchDialog helper.
 */
package com.torrebex.android.pear;

import android.view.View;

final class StrapSetupButtonListener implements View.OnClickListener
{
  private StrapSetupFragment fragment;

  StrapSetupButtonListener(final StrapSetupFragment fragment_)
  {
    fragment = fragment_;
  }

  @Override
  public final void onClick(final View view)
  {
    StrapSetupFragment.showSkipSearchDialog(fragment);
  }

}
