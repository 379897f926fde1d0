package com.torrebex.android.pear;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Hands the date picked in the biometrics birthdate dialog to the fragment, as local midnight of
 * that day.
 */
final class BirthdateSetListener implements DatePickerDialog.OnDateSetListener
{
  private UserBiometricsFragment fragment;

  BirthdateSetListener( UserBiometricsFragment userBiometricsFragment )
  {
    fragment = userBiometricsFragment;
  }

  @Override
  public final void onDateSet( DatePicker view, int year, int month, int day )
  {
    // Ignores a date that arrives after the fragment is detached.
    if ( fragment.getActivity() != null )
    {
      Calendar calendar = Calendar.getInstance();
      calendar.clear();
      calendar.set( year, month, day );
      fragment.setBirthdate( calendar.getTime() );
    }
  }
}
