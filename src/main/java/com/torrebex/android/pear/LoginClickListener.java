/*
 * Starts a sign-in with the email and password from SignOnFragment when the login button is
 * tapped. The progress bar stays shown until LoginSuccessListener or LoginErrorListener hides it.
 */
package com.torrebex.android.pear;

import android.view.View;

final class LoginClickListener implements View.OnClickListener
{
  private SignOnFragment fragment;
  
  LoginClickListener( SignOnFragment signOnFragment )
  {
    fragment = signOnFragment;
  }
  
  @Override
  public final void onClick( View view )
  {
    fragment.progressBar.setVisibility( View.VISIBLE );
    // The entered text is passed as typed, without trimming.
    fragment.apiClient.signIn( fragment.emailField.getText().toString()
                             , fragment.passwordField.getText().toString()
                             , new LoginSuccessListener( fragment )
                             , new LoginErrorListener( fragment ) );
  }
}
