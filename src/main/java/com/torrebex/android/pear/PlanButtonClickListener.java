package com.torrebex.android.pear;

import android.view.View;

/**
 * Passes the click to PlanFragment's static button handler together with the fragment.
 */
final class PlanButtonClickListener implements View.OnClickListener
{
  private PlanFragment planFragment;
  
  PlanButtonClickListener( PlanFragment planFragment )
  {
    this.planFragment = planFragment;
  }
  
  @Override
  public final void onClick( View view )
  {
      PlanFragment.handleButtonClick( planFragment );
  }
}
