/*
 * Keeps the login button's enabled state in line with the sign-on fields. One watcher instance is
 * shared by the email and password fields.
 */
package com.torrebex.android.pear;

import android.text.Editable;
import android.text.TextWatcher;

final class SignOnTextWatcher implements TextWatcher
{
  private SignOnFragment fragment;
  
  SignOnTextWatcher( SignOnFragment signOnFragment )
  {
    fragment = signOnFragment;
  }
  
  @Override
  public final void beforeTextChanged( CharSequence s, int start, int count, int after )
  {
  }
  
  /**
   * Runs on every edit of either field and rechecks both, because hasCredentials looks at the two
   * fields together.
   */
  @Override
  public final void onTextChanged( CharSequence s, int start, int before, int count )
  {
    // Enable the login button only when both email and password are entered.
    fragment.loginButton.setEnabled( fragment.hasCredentials() );
  }
  
  @Override
  public final void afterTextChanged( Editable s )
  {
  }
}
