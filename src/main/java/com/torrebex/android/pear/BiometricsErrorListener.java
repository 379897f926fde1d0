/*
 * Handles a failed biometrics update from UserBiometricsFragment. It hides the progress bar and,
 * while the fragment is attached to an activity, shows a long toast asking the user to try again.
 */
package com.torrebex.android.pear;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;

final class BiometricsErrorListener implements ErrorListener
{
  private UserBiometricsFragment fragment;
  
  BiometricsErrorListener( UserBiometricsFragment userBiometricsFragment )
  {
    fragment = userBiometricsFragment;
  }
  
  @Override
  public final void onError( VolleyError wError )
  {
    fragment.progressBar.setVisibility( View.INVISIBLE );
    // getActivity returns null once the fragment is detached, and the toast needs that activity's
    // context.
    if ( fragment.getActivity() != null )
    {
      Toast.makeText( fragment.getActivity().getApplicationContext(),
                      "Biometrics update failed. "
                      + "Please try again.",
                      Toast.LENGTH_LONG ).show();
    }
  }
}
