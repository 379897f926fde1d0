/*
 * Handles a failed sign-in by hiding the progress bar and, if the fragment is still attached to an
 * activity, showing a long "Login failed" toast.
 */
package com.torrebex.android.pear;

import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;

final class LoginErrorListener implements ErrorListener
{
  private SignOnFragment fragment;
  
  LoginErrorListener( SignOnFragment signOnFragment )
  {
    fragment = signOnFragment;
  }
  
  @Override
  public final void onError( VolleyError wError )
  {
    // The progress bar is hidden before the check, so it stops even when the fragment is detached.
    fragment.progressBar.setVisibility( View.INVISIBLE );
    if ( fragment.getActivity() != null )
    {
      Toast.makeText( fragment.getActivity().getApplicationContext(), "Login failed"
                    , Toast.LENGTH_LONG ).show();
    }
  }
}
