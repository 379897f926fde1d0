/*
 * On a failed signup request, hides the progress bar and, while the fragment still has an
 * activity, shows a long "Signup failed" toast; the error itself is not read.
 */
package com.torrebex.android.pear;

import android.view.View;
import android.widget.Toast;

final class SignupErrorListener implements ErrorListener {

	SignupErrorListener(SignupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onError(com.android.volley.VolleyError error) {
		fragment.progressBar.setVisibility(View.INVISIBLE);
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(),
					"Signup failed",
					Toast.LENGTH_LONG).show();
		}
	}

	private SignupFragment fragment;
}
