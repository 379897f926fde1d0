/*
 * Handles a tap on the weight field. Until units are chosen it asks for kilograms or pounds, and
 * the unit listeners store the choice and open the picker. After that it opens the weight picker
 * directly, seeded from the fragment's weight in grams.
 */
package com.torrebex.android.pear;

import android.app.AlertDialog;
import android.view.View;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.WeightUnit;

final class WeightClickListener implements View.OnClickListener
{
  final UserBiometricsFragment fragment;
  
  WeightClickListener( UserBiometricsFragment userBiometricsFragment )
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
        .setMessage( R.string.user_info_weight_message_units )
        .setPositiveButton( R.string.kilograms, new WeightUnitsMetricListener( this ) )
        .setNegativeButton( R.string.pounds, new WeightUnitsEnglishListener( this ) );
      builder.show();
    }
    else
    {
      float weightGrams = (float) fragment.weightGrams;
      // Zero grams means no weight has been picked yet, so the picker starts from 77000 g.
      if ( weightGrams == 0.0d )
      {
        weightGrams = 77000.0f;
      }
      WeightUnit weightUnit = SettingsActivity.getWeightUnit(fragment.getActivity());
      double weightInUnit = weightUnit.fromGrams( weightGrams );
      // Converting the weight to a count of tenths lets division and remainder give the whole
      // units and the tenth.
      long tenths = Math.round( weightInUnit * 10.0d );
      // Rounded to the nearest tenth: 165.59 opens as 165 and 6.
      new WeightPickerDialog( fragment.getActivity(), new PickerValueListener( fragment )
                                , (int) ( tenths / 10 ), (int) ( tenths % 10 ) ).show();
    }
  }
}
