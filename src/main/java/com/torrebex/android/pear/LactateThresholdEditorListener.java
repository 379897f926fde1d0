/*
 * Applies a typed custom lactate threshold on the calibration settings screen. When the editor
 * action arrives, it hides the keyboard and parses the field as an integer. It then refreshes the
 * zone summaries and stores the value in the default shared preferences under the custom threshold
 * key.
 */
package com.torrebex.android.pear;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class LactateThresholdEditorListener implements TextView.OnEditorActionListener
{
  private SettingsActivity.CalibrationSettingsFragment fragment;
  
  LactateThresholdEditorListener( SettingsActivity.CalibrationSettingsFragment calibrationSettingsFragment )
  {
    fragment = calibrationSettingsFragment;
  }
  
  @Override
  public final boolean onEditorAction( TextView view, int actionId, KeyEvent keyEvent )
  {
    boolean retval = false;
    // Only IME_NULL is handled, which is what Enter sends when the field has no IME action. All
    // other actions return false.
    if ( actionId == EditorInfo.IME_NULL )
    {
      InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity()
          .getSystemService( fragment.getActivity().INPUT_METHOD_SERVICE );
      inputMethodManager.hideSoftInputFromWindow( view.getWindowToken(), 0 );
              
      // The action counts as handled even when parsing fails below.
      retval = true;
      try
      {
        // An empty, non-numeric or out-of-range entry throws NumberFormatException. In that case
        // the summaries and the stored value are left unchanged.
        int lactateThreshold = Integer.parseInt( fragment.customValueEdit.getText().toString() );
        fragment.updateZoneSummaries( lactateThreshold );
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences( fragment.getActivity() ).edit();
        editor.putInt( "lactate_threshold_custom_key"
                     , Integer.parseInt( fragment.customValueEdit.getText().toString() ) );
        editor.commit();
        retval = true;
      }
      catch ( NumberFormatException numberFormatException )
      {
      }
    }
    return retval;
  }
}
