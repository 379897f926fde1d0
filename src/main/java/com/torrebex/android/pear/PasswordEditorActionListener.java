/*
 * Lets the Go key on the password keyboard start the same sign-in as the login button. It hides
 * the keyboard, shows the progress bar, and calls signIn with the entered credentials and the same
 * login listeners.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class PasswordEditorActionListener implements TextView.OnEditorActionListener
{
  private SignOnFragment fragment;
  
  PasswordEditorActionListener( SignOnFragment signOnFragment )
  {
    fragment = signOnFragment;
  }
  
  /**
   * Reacts to a "go" action on the password entry.
   */
  @Override
  public final boolean onEditorAction( final TextView view, int actionId, KeyEvent keyEvent )
  {
    boolean retval = false;
    // Other actions return false, so the field handles them as usual.
    if (actionId == EditorInfo.IME_ACTION_GO )
    {
      // If either field is empty, nothing happens and the action is not consumed, which matches
      // the disabled login button.
      if ( fragment.hasCredentials() )
      {
        Context viewContext = view.getContext();
        InputMethodManager inputMethodManager = 
            ( InputMethodManager ) viewContext.getSystemService( fragment.getActivity().INPUT_METHOD_SERVICE );
        inputMethodManager.hideSoftInputFromWindow( view.getWindowToken(), 0 );
        
        fragment.progressBar.setVisibility( View.VISIBLE );
        fragment.apiClient.signIn( fragment.emailField.getText().toString()
                                 , fragment.passwordField.getText().toString()
                                 , new LoginSuccessListener( fragment )
                                 , new LoginErrorListener( fragment ) );
        retval = true;
      }
    }
    return retval;
  }
}
