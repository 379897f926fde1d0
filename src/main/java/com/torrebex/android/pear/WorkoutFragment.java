/*
 * Shows one workout's details (title, HTML description, coach line, icon and duration) along with
 * start, video and audio buttons. The button listeners read this fragment's package-visible
 * fields. The host must implement AudioCallback and receives the fragment once the activity
 * exists. setCoachName, setVideoUrl and setAudioUrl only store values; bindWorkout reads the coach
 * name when it runs, so setCoachName must come first, and bindWorkout also needs the views found
 * in onCreateView. onDestroy stops any audio player.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.AudioQueuePlayer;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.constants.WorkoutKeys;
import com.torrebex.android.pear.widgets.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WorkoutFragment extends Fragment {
	public WorkoutFragment() {
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity activity = getActivity();
		// A host that does not implement AudioCallback gets a ClassCastException here, before the
		// fragment is used.
		if (activity instanceof AudioCallback) {
			((AudioCallback)activity).onAudioLoaded(this);
		} else {
			throw new ClassCastException(activity.toString() + " must implement WorkoutFragment.WorkoutFragmentContainer");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.workout_fragment, container, false);
		view.findViewById(R.id.start_button).setOnClickListener(new WorkoutStartClickListener(this));
		view.findViewById(R.id.video_button).setOnClickListener(new WorkoutVideoClickListener(this));
		view.findViewById(R.id.audio_button).setOnClickListener(new AudioPlayClickListener(this));
		titleView = (TextView)view.findViewById(R.id.workout_title);
		descriptionView = (TextView)view.findViewById(R.id.workout_description);
		descriptionView.setMovementMethod(new ScrollingMovementMethod());
		coachView = (TextView)view.findViewById(R.id.workout_coach);
		durationView = (TextView)view.findViewById(R.id.workout_duration);
		iconView = (ImageView)view.findViewById(R.id.workout_icon);
		return view;
	}

	/**
	 * Fields are set in order: title, description, coach, icon, duration. A missing key stops at
	 * that field, so earlier views keep their new values and later ones are left unchanged.
	 */
	public final void bindWorkout(JSONObject workout) {
		this.workout = workout;
		try {
			titleView.setText(this.workout.getString(WorkoutKeys.TITLE));
			descriptionView.setText(Html.fromHtml(this.workout.getString(WorkoutKeys.DESCRIPTION_HTML)));
			// If setCoachName was not called first, coachName is null and the formatted string
			// shows "null".
			coachView.setText(getString(R.string.coached_by, coachName));
			ContentManager contentManager = new ContentManager(getActivity());
			contentManager.loadIcon(iconView, this.workout.getString(WorkoutKeys.ICON_URL));
			durationView.setText(formatDuration());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void setCoachName(String name) {
		coachName = name;
	}

	public final void setVideoUrl(String url) {
		videoUrl = url;
	}

	public final void setAudioUrl(String url) {
		audioUrl = url;
	}

  	/**
  	 * Free SKUs show the undefined-duration string. Otherwise the "offset" of the last entry in
  	 * "events" is passed to the helper, and the result fills duration_without_units. An empty
  	 * events array asks for index -1, which throws a JSONException, so an empty string is
  	 * returned.
  	 */
  	private String formatDuration() {
		String duration = "";
  		try {
  			if (ContentManager.isFreeSku(workout.getString("plan_workout_id"))) {
				duration = getString(R.string.duration_undefined);
			} else {
  				JSONArray eventArray = workout.getJSONArray("events");
  				duration = getString(R.string.duration_without_units,
  						com.sysabex.a.a.b_2.a(eventArray.getJSONObject(eventArray.length() - 1).getDouble("offset")));
			}
		} catch (JSONException e) {
  			e.printStackTrace();
		}
  		return duration;
	}

	@Override
	public final void onDestroy() {
		// Stops playback first so audio does not outlive the fragment, then clears the field.
		if (audioPlayer != null) {
			audioPlayer.stopPlayback();
		}
		audioPlayer = null;
		super.onDestroy();
	}

	/**
	 * WorkoutVideoClickListener reads videoUrl; while it is null, the video button does nothing.
	 */
	String videoUrl;
	String audioUrl;
	AudioQueuePlayer audioPlayer;
	private TextView titleView;
	private TextView descriptionView;
	private TextView coachView;
	private TextView durationView;
	private ImageView iconView;
	private JSONObject workout;
	private String coachName;
}
