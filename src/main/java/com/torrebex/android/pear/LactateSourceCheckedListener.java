/*
 * Reacts to a change of lactate threshold source on the calibration settings screen. It reads the
 * threshold for the checked source and refreshes the zone summaries with it. The custom value
 * field is editable only while the custom source is checked.
 */
package com.torrebex.android.pear;

import android.widget.RadioGroup;

import com.torrebex.android.maccax.R;

final class LactateSourceCheckedListener implements RadioGroup.OnCheckedChangeListener
{
  private SettingsActivity.CalibrationSettingsFragment fragment;
  
  LactateSourceCheckedListener( SettingsActivity.CalibrationSettingsFragment calibrationSettingsFragment )
  {
    fragment = calibrationSettingsFragment;
  }
  
  @Override
  public final void onCheckedChanged( RadioGroup group, int checkedId )
  {
    int checkedRadioButtonInt = group.getCheckedRadioButtonId();
    
    int lactateThreshold;
    switch ( checkedRadioButtonInt )
    {
    case R.id.lactate_custom_value:
      lactateThreshold = SettingsActivity.getCustomLactateThreshold( fragment.getActivity() );
      break;
    case R.id.lactate_calibrated_value:
      lactateThreshold = SettingsActivity.getCalibratedLactateThreshold( fragment.getActivity() );
      break;
    // Any other id, including none checked, falls back to the default threshold.
    default:
      lactateThreshold = SettingsActivity.getDefaultLactateThreshold( fragment.getActivity() );
    }
    fragment.updateZoneSummaries( lactateThreshold );
    
    // The enabled state follows the checked source on every change, so switching away from custom
    // disables the field again.
    if ( checkedRadioButtonInt == R.id.lactate_custom_value )
    {
      fragment.customValueEdit.setEnabled( true );
    }
    else
    {
      fragment.customValueEdit.setEnabled( false );
    }
  }
}
