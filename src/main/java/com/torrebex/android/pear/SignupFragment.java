/*
 * Builds the sign-up form and keeps its submit button enabled only while the email matches
 * Android's email pattern and the password is not empty. onCreateView hands this fragment to the
 * click listener, the shared text watcher and the password's editor-action listener. submitSignup
 * shows the progress bar and sends email and password to PearApiClient.register, whose success and
 * error listeners also hold this fragment.
 */
package com.torrebex.android.pear;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.widgets.Button;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-up form: email and password. Submitting registers the account with the server.
 */
public final class SignupFragment extends Fragment
{
  private EditText emailField;

  private EditText passwordField;

  private Button submitButton;

  /**
   * Package-private, unlike the fields above; submitSignup makes it visible just before the
   * request goes out.
   */
  ProgressBar progressBar;

  @Override
  public final View onCreateView( LayoutInflater inflater, ViewGroup container
                                , Bundle savedInstanceState )
  {
    final View view = inflater.inflate( R.layout.signup_fragment, container, false );

    submitButton = ( Button ) view.findViewById( R.id.signup_button );
    submitButton.setOnClickListener( new SignupClickListener( this ) );

    // One watcher instance serves both fields.
    SignupTextWatcher textWatcher = new SignupTextWatcher( this );

    emailField = ( EditText ) view.findViewById( R.id.signup_email );
    emailField.addTextChangedListener( textWatcher );

    passwordField = ( EditText ) view.findViewById( R.id.signup_password );
    passwordField.addTextChangedListener( textWatcher );
    passwordField.setOnEditorActionListener( new SignupEditorActionListener( this ) );

    progressBar = ( ProgressBar ) view.findViewById( R.id.progress_bar );

    // Sets the first button state from the fields' current text, so an empty form starts with the
    // button disabled.
    updateSubmitState();
    return view;
  }

  /**
   * A valid form has an email address and a password.
   */
  final boolean isFormValid()
  {
    return Patterns.EMAIL_ADDRESS.matcher( emailField.getText().toString() ).matches()
           && passwordField.getText().length() > 0;
  }

  final void updateSubmitState()
  {
    submitButton.setEnabled( isFormValid() );
  }

  final void hideKeyboard( View view )
  {
    // Needs the fragment to be attached, since the service comes from getActivity().
    InputMethodManager inputMethodManager = ( InputMethodManager ) getActivity()
        .getSystemService( Context.INPUT_METHOD_SERVICE );
    inputMethodManager.hideSoftInputFromWindow( view.getWindowToken(), 0 );
  }

  final void submitSignup()
  {
    try
    {
      JSONObject object = new JSONObject();
      object.put( "email", emailField.getText().toString() );
      object.put( "password", passwordField.getText().toString() );
      // Only reached after both puts succeed, so a JSON failure leaves the progress bar hidden.
      progressBar.setVisibility( View.VISIBLE );
      PearApiClient.getExistingInstance().register( object, new SignupSuccessListener( this )
                                                  , new SignupErrorListener( this ) );
    }
    catch ( JSONException jsonException )
    {
      // A failure here only prints its trace; no request is sent and nothing is shown to the user.
      jsonException.printStackTrace();
    }
  }
}
