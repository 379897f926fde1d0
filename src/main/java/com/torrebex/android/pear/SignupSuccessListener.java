/*
 * On a successful signup, hides the progress bar. If the fragment is still attached, it shows a
 * long toast on the application context and tells HomeActivity to show sensor setup; the response
 * is not read.
 */
package com.torrebex.android.pear;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

final class SignupSuccessListener implements JsonListener {

	SignupSuccessListener(SignupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		fragment.progressBar.setVisibility(View.INVISIBLE);
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity().getApplicationContext(),
					"Signup succeeded",
					Toast.LENGTH_LONG).show();

			((HomeActivity) fragment.getActivity()).showSensorSetup();
		}
	}

	private SignupFragment fragment;
}
