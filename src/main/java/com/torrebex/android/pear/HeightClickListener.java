/*
 * Handles a tap on the height field. Until units are chosen it asks for meters or feet, and the
 * unit listeners save the choice and open the picker. After that it opens the height picker
 * directly, seeded from the fragment's current height.
 */
package com.torrebex.android.pear;

import android.app.AlertDialog;
import android.view.View;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.LengthUnit;

final class HeightClickListener implements View.OnClickListener
{
  final UserBiometricsFragment fragment;
  
  HeightClickListener( UserBiometricsFragment userBiometricsFragment )
  {
    fragment = userBiometricsFragment;
  }
  
  @Override
  public final void onClick( View view )
  {
    if ( !fragment.unitsChosen )
    {
      AlertDialog.Builder builder =
        new AlertDialog.Builder( fragment.getActivity() );
      builder.setTitle( R.string.user_info_units )
        .setMessage( R.string.user_info_height_message_units )
        .setPositiveButton( R.string.meters, new HeightUnitsMetricListener( this ) )
        .setNegativeButton( R.string.feet, new HeightUnitsEnglishListener( this ) );
      builder.show();
    }
    else
    {
      float heightMeters = (float) fragment.heightMeters;
      // A height of zero means none was picked yet, so the picker starts at 1.77 m.
      if ( heightMeters == 0.0d )
      {
        heightMeters = 1.77f;
      }
      int feet;
      int inches;
      LengthUnit heightUnit = SettingsActivity.getHeightUnit(fragment.getActivity());
      // In meters the two picker values are whole meters and hundredths, rounded to the
      // centimetre: 1.5 gives 1 and 50.
      if ( heightUnit == LengthUnit.METERS )
      {
        int totalCentimeters = Math.round(heightMeters * 100.0f);
        feet = totalCentimeters / 100;
        inches = totalCentimeters % 100;
      }
      else
      {
        // Outside meters, fromMeters is treated as total inches and split into feet and inches,
        // truncated rather than rounded: 69.7 gives 5 and 9. UserBiometricsFragment.setHeight
        // rebuilds the height as whole * 12 + fraction.
        double inchesTotal = heightUnit.fromMeters(heightMeters);
        feet = (int) (inchesTotal / 12);
        inches = (int) (inchesTotal - feet * 12);      
      }
      new HeightPickerDialog( fragment.getActivity(), new ValuePickerListener( fragment )
                                , feet, inches ).show();
    }
  }
}
