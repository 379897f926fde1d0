/*
 * Opens a date picker for the birthdate on UserBiometricsFragment, starting at the stored
 * birthdate or at today if none is set. The picked date goes to a BirthdateSetListener for the
 * same fragment.
 */
package com.torrebex.android.pear;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class BirthdateClickListener implements View.OnClickListener
{
  private UserBiometricsFragment fragment;
  
  BirthdateClickListener( UserBiometricsFragment userBiometricsFragment )
  {
    fragment = userBiometricsFragment;
  }
  
  @Override
  public final void onClick( View view )
  {
    Calendar calendar = Calendar.getInstance();
    if ( fragment.birthdate != null )
    {
      calendar.setTime( fragment.birthdate );
    }
    int year = calendar.get( Calendar.YEAR );
    // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is needed.
    int month = calendar.get( Calendar.MONTH );
    int day = calendar.get( Calendar.DAY_OF_MONTH );
    
    new DatePickerDialog( fragment.getActivity(), new BirthdateSetListener( fragment )
                        , year, month, day ).show();
  }
}
