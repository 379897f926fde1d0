/*
 * After a successful profile save, hides the fragment's progress bar. If the fragment still has an
 * activity, it asks HomeActivity to show the plan screen; the response body is not read.
 */
package com.torrebex.android.pear;

import android.view.View;

import org.json.JSONObject;

final class ProfileSaveSuccessListener implements JsonListener {

	ProfileSaveSuccessListener(UserBiometricsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		fragment.progressBar.setVisibility(View.INVISIBLE);
		if (fragment.getActivity() != null) {
			((HomeActivity) fragment.getActivity()).showPlanScreen();
		}
	}

	private UserBiometricsFragment fragment;
}
