/*
 * Success callback for user info requests whose handler takes no action on the response.
 */
package com.torrebex.android.pear;

import org.json.JSONObject;

final class UserInfoSuccessListener implements JsonListener
{
  UserInfoSuccessListener( SettingsActivity.UserInfoSettingsFragment userInfoFragment )
  {
  }
  
  @Override
  public final void onSuccess( JSONObject object )
  {
    // Do nothing.
  }
}
