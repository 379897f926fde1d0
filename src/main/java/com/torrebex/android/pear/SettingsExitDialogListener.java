/*
 * Logs out from the settings screen. The account session is cleared before the activity finishes,
 * whichever button was pressed.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

final class SettingsExitDialogListener implements DialogInterface.OnClickListener
{
  private SettingsActivity settingsActivity;
  
  SettingsExitDialogListener( SettingsActivity activity )
  {
    settingsActivity = activity;
  }
  
  @Override
  public final void onClick( DialogInterface dialog, int which )
  {
    settingsActivity.account.clearSession();
    settingsActivity.finish();
  }
}
