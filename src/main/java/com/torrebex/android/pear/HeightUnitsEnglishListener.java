/*
 * Handles the feet button of the units dialog opened by HeightClickListener. It stores "english"
 * under the units key and sets unitsChosen so later taps skip the dialog. It then opens the height
 * picker, seeded the same way HeightClickListener does.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torrebex.android.pear.announce.LengthUnit;

final class HeightUnitsEnglishListener implements DialogInterface.OnClickListener
{
  private HeightClickListener heightClickListener;
  
  HeightUnitsEnglishListener( HeightClickListener heightSettingClickListener )
  {
    heightClickListener = heightSettingClickListener;
  }
  
  @Override
  public final void onClick( DialogInterface dialog, int which )
  {
    UserBiometricsFragment fragment = heightClickListener.fragment;
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences( fragment.getActivity() ).edit();
    editor.putString( "user_info_units_key", "english" );
    // commit writes synchronously, so the preference is stored before the height unit is looked up
    // below.
    editor.commit();
    fragment.unitsChosen = true;
    float heightMeters = (float) fragment.heightMeters;
    // Zero means no height has been picked yet, so the picker starts at 1.77 m.
    if ( heightMeters == 0.0d )
    {
      heightMeters = 1.77f;
    }
    int feet;
    int inches;
    LengthUnit heightUnit = SettingsActivity.getHeightUnit(fragment.getActivity());
    if ( heightUnit == LengthUnit.METERS )
    {
      int totalCentimeters = Math.round(heightMeters * 100.0f);
      feet = totalCentimeters / 100;
      inches = totalCentimeters % 100;
    }
    else
    {
      double inchesTotal = heightUnit.fromMeters(heightMeters);
      feet = (int) (inchesTotal / 12);
      // Keep this conversion in step with HeightClickListener, because setHeight reads the pair
      // back the same way in both cases.
      inches = (int) (inchesTotal - feet * 12);      
    }
    new HeightPickerDialog( fragment.getActivity(), new ValuePickerListener( fragment )
                              , feet, inches ).show();
  }
}
