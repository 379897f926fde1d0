/*
 * Forwards a tap to PlanFragment.confirmUnschedule and keeps no other state.
 */
package com.torrebex.android.pear;

import android.view.View;

/**
 * Asks PlanFragment to confirm unscheduling its plan.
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
      planFragment.confirmUnschedule();
  }
}
