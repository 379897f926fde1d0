/*
 * Opens the logout dialog on SettingsActivity when the view is tapped.
 */
package com.torrebex.android.pear;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener
{
  private SettingsActivity settingsActivity;
  
  SettingsClickListener( SettingsActivity activity )
  {
    settingsActivity = activity;
  }
  
  @Override
  public final void onClick( View view )
  {
    settingsActivity.showLogoutDialog();
  }
}
