/*
 * A dialog button listener whose click has no effect of its own.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
  NoOpDialogListener( SettingsActivity settingsActivity )
  {
  }
  
  @Override
  public final void onClick( DialogInterface dialog, int which )
  {
    // Do nothing.
  }
}
