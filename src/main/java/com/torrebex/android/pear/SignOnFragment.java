package com.torrebex.android.pear;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.widgets.Button;

/**
 * Lets the user sign up to create an account or log in with an existing one.
 */
public final class SignOnFragment extends Fragment
{
  /**
   * The email field.
   */
  EditText emailField;
  
  /**
   * The password field.
   */
  EditText passwordField;
  
  /**
   * The signup button.
   */
  private Button signUpButton;
  
  /**
   * The login button.
   */
  Button loginButton;
  
  /**
   * The PEAR API client.
   */
  PearApiClient apiClient;
  
  /**
   * The progress bar.
   */
  ProgressBar progressBar;
  
  /**
   * Both text fields share one watcher, so a change to either one updates whether login is
   * enabled. The password field also starts sign-in on the keyboard's go action.
   */
  @Override
  public final View onCreateView( LayoutInflater inflater, ViewGroup container
                                , Bundle savedInstanceState )
  {    
    // Inflate the layout for this fragment.
    final View signOnView = inflater.inflate( R.layout.sign_on_fragment, container, false );
    
    // The watcher reads loginButton, which is assigned further down, so no text change may reach
    // it before then.
    SignOnTextWatcher textWatcher = new SignOnTextWatcher( this );
    
    emailField = ( EditText ) signOnView.findViewById( R.id.sign_on_email );
    emailField.addTextChangedListener( textWatcher );
    
    passwordField = ( EditText ) signOnView.findViewById( R.id.sign_on_password );
    passwordField.setOnEditorActionListener( new PasswordEditorActionListener( this ) );
    passwordField.addTextChangedListener( textWatcher );
    
    signUpButton = ( Button ) signOnView.findViewById( R.id.sign_up_button );
    signUpButton.setOnClickListener( new SignUpClickListener( this ) );
    
    loginButton = ( Button ) signOnView.findViewById( R.id.login_button );
    loginButton.setOnClickListener( new LoginClickListener( this ) );
    
    progressBar = ( android.widget.ProgressBar ) signOnView
        .findViewById( R.id.progress_bar );
    
    // Fetches an instance that already exists; nothing is created here.
    apiClient = PearApiClient.getExistingInstance();
    
    return signOnView;
  }
  
  /**
   * Checks if the login credentials have been specified.
   * @return true if they have, false otherwise.
   */
  final boolean hasCredentials()
  {
    // Only checks that both fields are non-empty; whitespace counts as content and the email
    // format is not checked.
    return     emailField.getText().toString().length() > 0
           &&  passwordField.getText().toString().length() > 0;
  }
}
