/*
 * Shows the terms of use, read from a bundled asset, in a scrolling text view. Checking the agree
 * radio button enables the sign-up button through TermsOfUseAgreeCheckListener, and a click on
 * that button moves HomeActivity to the workout screen. The views are looked up before
 * loadTermsText runs, because it appends into termsTextView.
 */
package com.torrebex.android.pear;

import android.app.Fragment;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.widgets.Button;
import com.torrebex.android.pear.widgets.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class TermsOfUseFragment extends Fragment {
	public TermsOfUseFragment() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.terms_of_use_fragment, container, false);

		termsTextView = (TextView)view.findViewById(R.id.terms_of_use_text_view);
		termsTextView.setMovementMethod(new ScrollingMovementMethod());

		signUpButton = (Button)view.findViewById(R.id.terms_of_use_sign_up_button);
		signUpButton.setOnClickListener(new TermsOfUseSignUpClickListener(this));

		agreeCheckBox = (RadioButton)view.findViewById(R.id.terms_of_use_i_agree);
		agreeCheckBox.setOnCheckedChangeListener(new TermsOfUseAgreeCheckListener(this));

		loadTermsText();

		return view;
	}

	/**
	 * Reads PEAR-TOU.txt as UTF-8, one line at a time, and appends each line followed by a
	 * newline, so the text always ends with one newline. On an IOException the view keeps whatever
	 * was already appended, and the stream is still closed in the finally block.
	 */
	private void loadTermsText() {
		InputStream inputStream = null;

		try {
			inputStream = getActivity().getAssets().open("PEAR-TOU.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String s = reader.readLine();
			while (s != null) {
				termsTextView.append(s);
				termsTextView.append("\n");
				s = reader.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {

				}
			}
		}
	}

	private RadioButton agreeCheckBox;
	private TextView termsTextView;
	Button signUpButton;
}
