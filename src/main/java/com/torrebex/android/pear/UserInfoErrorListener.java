/*
 * Error callback for user info requests whose handler takes no action on the failure.
 */
package com.torrebex.android.pear;

import com.android.volley.VolleyError;

final class UserInfoErrorListener implements ErrorListener
{
  UserInfoErrorListener( SettingsActivity.UserInfoSettingsFragment userInfoFragment )
  {
  }
  
  @Override
  public final void onError( VolleyError wError )
  {
    // Do nothing.
  }
}
