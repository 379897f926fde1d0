/*
 * Click listener that hands every click to ActivateGpsFragment.performAction for the fragment it
 * was built with, ignoring which view was clicked.
 */
package com.torrebex.android.pear;

import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
  private ActivateGpsFragment owner;

  ActionClickListener(final ActivateGpsFragment owner_)
  {
    owner = owner_;
  }

  @Override
  public final void onClick(final View dialogInterface_)
  {
    ActivateGpsFragment.performAction(owner);
  }
}
