/*
 * Passes a tap on to the static AccountCreatedFragment.handleClick, handing over the fragment this
 * listener was built with.
 */
package com.torrebex.android.pear;

import android.view.View;

final class PlanListClickListener implements View.OnClickListener
{
  private AccountCreatedFragment planListFragment;
  
  PlanListClickListener( AccountCreatedFragment planListFragment )
  {
    this.planListFragment = planListFragment;
  }
  
  @Override
  public final void onClick( View view )
  {
    AccountCreatedFragment.handleClick( planListFragment );
  }
}
