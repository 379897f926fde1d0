/*
 * Handles a successful sign-in by hiding the progress bar. While the fragment is attached, it also
 * shows a toast and asks the host activity to show the home screen.
 */
package com.torrebex.android.pear;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

final class LoginSuccessListener implements JsonListener
{
  private SignOnFragment fragment;
  
  LoginSuccessListener( SignOnFragment signOnFragment )
  {
    fragment = signOnFragment;
  }
  
  @Override
  public final void onSuccess( JSONObject jsonobject )
  {
    fragment.progressBar.setVisibility( View.INVISIBLE );
    // The cast requires the host to be a HomeActivity; any other host throws ClassCastException.
    if ( fragment.getActivity() != null )
    {
      Toast.makeText( fragment.getActivity().getApplicationContext(), "Login succeeded"
                    , Toast.LENGTH_LONG ).show();
      ((HomeActivity) fragment.getActivity()).showHomeScreen();
    }
  }
}
