/*
 * Opens the workout video in another app. With a non-null videoUrl it sends an ACTION_VIEW intent
 * typed video/mp4; with no URL nothing happens. If no app can handle the intent, a long toast is
 * shown while the fragment is attached.
 */
package com.torrebex.android.pear;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class WorkoutVideoClickListener implements View.OnClickListener {

	WorkoutVideoClickListener(WorkoutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.videoUrl != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			try {
				intent.setDataAndType(Uri.parse(fragment.videoUrl), "video/mp4");
				fragment.startActivity(intent);
			} catch (NullPointerException npe) {
				// A NullPointerException from building or starting the intent is caught here and
				// passed on with the URL in its message, so the click does not crash.
				com.sysabex.a.a.b_2.a("WorkoutFragment", "onClick something wrong with videoURL: " + fragment.videoUrl);
			} catch (ActivityNotFoundException anf) {
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity().getApplicationContext(),
							"Could not find video player",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	private WorkoutFragment fragment;
}
