/*
 * Inflates the get-started layout and wires its button to GetStartedClickListener, which switches
 * the hosting HomeActivity to the pairing screen.
 */
package com.torrebex.android.pear;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class GetStartedFragment extends Fragment {
	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(com.torrebex.android.maccax.R.layout.get_started_fragment, container,
				false);

		View getStartedButton = view.findViewById(com.torrebex.android.maccax.R.id.get_started_button);
		getStartedButton.setOnClickListener(new GetStartedClickListener(this));

		return view;
	}
}
