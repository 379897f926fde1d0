/*
 * Sends a tap on the sign-up button to the host HomeActivity's overview screen. Any other host
 * throws ClassCastException.
 */
package com.torrebex.android.pear;

import android.view.View;

final class SignUpClickListener implements View.OnClickListener
{
  private SignOnFragment fragment;
  
  SignUpClickListener( SignOnFragment signOnFragment )
  {
    fragment = signOnFragment;
  }
  
  @Override
  public final void onClick( View view )
  {
    ((HomeActivity) fragment.getActivity()).showOverviewScreen();
  }
}
