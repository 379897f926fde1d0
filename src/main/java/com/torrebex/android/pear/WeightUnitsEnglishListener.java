/*
 * Handles the pounds button of the weight units dialog. It stores "english" under the units key
 * and sets unitsChosen so later taps open the picker directly. It then opens the weight picker the
 * same way WeightClickListener does.
 */
package com.torrebex.android.pear;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torrebex.android.pear.announce.WeightUnit;

final class WeightUnitsEnglishListener implements DialogInterface.OnClickListener
{
  private WeightClickListener weightClickListener;

  WeightUnitsEnglishListener( WeightClickListener weightSettingClickListener )
  {
    weightClickListener = weightSettingClickListener;
  }
  
  @Override
  public final void onClick( DialogInterface dialog, int which )
  {
    UserBiometricsFragment fragment = weightClickListener.fragment;
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences( fragment.getActivity() ).edit();
    editor.putString( "user_info_units_key", "english" );
    // The synchronous commit puts the stored unit in place before getWeightUnit is called below.
    editor.commit();
    fragment.unitsChosen = true;
    float weightGrams = (float) fragment.weightGrams;
    // With no weight yet, the picker starts from 77000 g, as in WeightClickListener.
    if ( weightGrams == 0.0d )
    {
      weightGrams = 77000.0f;
    }
    WeightUnit weightUnit = SettingsActivity.getWeightUnit(fragment.getActivity());
    double weightInUnit = weightUnit.fromGrams( weightGrams );
    long tenths = Math.round( weightInUnit * 10.0d );
    // Rounded to the nearest tenth, as in WeightClickListener.
    new WeightPickerDialog( fragment.getActivity(), new PickerValueListener( fragment )
                              , (int) ( tenths / 10 ), (int) ( tenths % 10 ) ).show();
  }
}
