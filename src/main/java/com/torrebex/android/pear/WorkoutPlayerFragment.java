/*
 * onStart reads the workout JSON, opens a log session, derives zone bounds and calorie
 * coefficients, registers the sensor, GPS and media-button receivers and schedules a
 * WorkoutTimerTask. The running flag makes later onStart calls only rebind the audio player.
 * Heart-rate and location callbacks update shared counters, stamped with the task's elapsed
 * seconds, which speak, updateDisplay and buildSession read back. togglePause swaps the timer out
 * and back in. stopWorkout, also run from onDestroyView, cancels the timer and unregisters the
 * receivers that onStart registered.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.AnnouncementBuilder;
import com.torrebex.android.pear.announce.AudioQueuePlayer;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.announce.InfoType;
import com.torrebex.android.pear.announce.LengthUnit;
import com.torrebex.android.pear.announce.PlaybackCallback;
import com.torrebex.android.pear.log.dao.Session;
import com.torrebex.android.pear.widgets.TextView;
import com.sysabex.prefs.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays one workout: runs a periodic timer, takes heart rate and GPS broadcasts, accumulates
 * totals and audio prompts, and writes them to a Session. The hosting activity must implement
 * WorkoutCallbacks.
 */
public class WorkoutPlayerFragment extends Fragment {
	
	// constants
	static long TIMER_PERIOD_MS = 200;
	static double MS_PER_SECOND = 1000;
	static double SECONDS_PER_MINUTE = 60;
	/**
	 * Number of distance increments collected before the pace is recomputed and the pace window
	 * restarts.
	 */
	static int MIN_GPS_POINTS = 30;

	ImageButton pausePlayButton;
	
	// workout execution timers
	WorkoutTimerTask timerTask;
	/**
	 * Replaced on each start or resume, since a cancelled Timer cannot schedule further tasks;
	 * null while paused or stopped.
	 */
	Timer timer;

	// workout variables
	int currentBpm = 0;
	/**
	 * Average bpm of the last interval closed by updateCalories; it keeps its old value when that
	 * interval had no readings.
	 */
	int averageBpm;
	int previousAverageBpm = 0;
	double totalDistance;
	boolean bpmDropped = false;
	boolean bpmReceived = false;
	/**
	 * Elapsed seconds at the first zero reading of the current dropout; 0 means no dropout is
	 * being timed.
	 */
	double zeroBpmSince = 0;
	/**
	 * Elapsed seconds of the last heart-rate audio prompt; 0 means none yet, which lifts the
	 * 300-second spacing for the first prompt.
	 */
	double lastPromptTime = 0;
	int currentZone;
	int targetZone;
	/**
	 * Count of positive readings taken while not suspended; of these, targetZoneSamples counts the
	 * ones in the target zone, and their ratio is the compliance.
	 */
	int zoneSamples;
	int targetZoneSamples;
	double calories;
	double calorieCoefficientA;
	double calorieCoefficientB;
	/**
	 * Sum and count since the last updateCalories call, which averages them and then resets both.
	 */
	int bpmSumInterval;
	int bpmCountInterval;
	/**
	 * Sum and count over the whole workout, used for the session's average heart rate.
	 */
	double heartRateSum;
	int heartRateCount;
	
	// gps variables for pace
	Date paceStartTime;
	int gpsPointCount;
	double paceDistance;
	/**
	 * Metres per second over the last completed pace window; stays 0 until the first window of
	 * MIN_GPS_POINTS increments completes.
	 */
	double currentPace;
	
	// state variables
	boolean finishing;
	boolean workoutComplete;
	boolean paused;
	boolean running;
	
	String workoutId;
	private String workoutTitle;
	private String sportType;
	private JSONObject workout;
	

    public AudioQueuePlayer audioPlayer;
    Session session;
    Location lastLocation;
    JSONArray events;
    JSONArray pendingEvents;
    
    private double zoneScale;

    LogService logService;
    
    /**
     * True while paused: heart-rate readings still update currentBpm for display but add nothing
     * to totals, zones or the log.
     */
    boolean suspended;
    
    /**
     * Ascending lower bpm bounds of zones 1 to 5, taken from the lactate threshold in onStart;
     * buildSession reads indexes 0 to 4.
     */
    int[] zoneBounds;
    
    private BroadcastReceiver sensorReceiver = new HeartRateReceiver2(this);
    private BroadcastReceiver gpsReceiver = new LocationReceiver(this);
    
    private BroadcastReceiver mediaButtonReceiver = new IntervalSettingsReceiver(this);

    private PlaybackCallback playbackCallback;
    
	// UI
	private TextView timeView;
	private TextView durationView;
	private TextView durationSlashView;
	private TextView bpmView;
	private TextView titleView;
	private TextView distanceView;
	private TextView distanceUnitView;
	private TextView paceView;
	private TextView paceUnitView;
	TextView targetZoneView;
	private TextView currentZoneView;
	private TextView caloriesView;
	private boolean titleReduced;

	double getDistance(LengthUnit distanceUnit) {
		return distanceUnit.fromMeters(totalDistance);
	}

	// copy the workout totals into the session and store it
	Session buildSession(boolean completed) {
		// Integer average over the whole workout; 0 when no positive reading was counted, which
		// avoids dividing by zero.
		session.setAverageHeartRate(heartRateCount == 0 ? 0 : (int) ((long) heartRateSum / heartRateCount));
		session.setDuration(timerTask.elapsedSeconds());
		session.setDistance(totalDistance);
		session.setCalories(calories);
		session.setCompliance(getTargetZoneCompliance());
		if (ContentManager.isFreeSku(workoutId)) {
			session.setCompliance(0);
		}
		else {
			session.setCompliance(getTargetZoneCompliance());
		}
		// A threshold test stores the last interval average saved by storeAverageBpm as the new
		// threshold; other workouts store the current setting.
		session.setLactateThreshold(ContentManager.isThresholdTest(workoutId) ? previousAverageBpm
				: SettingsActivity.getLactateThreshold(this.getActivity()));
		session.setCompleted(completed);
		session.setZone1(Integer.valueOf(zoneBounds[0]));
		session.setZone2(Integer.valueOf(zoneBounds[1]));
		session.setZone3(Integer.valueOf(zoneBounds[2]));
		session.setZone4(Integer.valueOf(zoneBounds[3]));
		session.setZone5(Integer.valueOf(zoneBounds[4]));
		session.setMaxHeartRate(SettingsActivity.getMaxHeartRate(this.getActivity()));
		logService.updateSession(session);
		return session;
	}

	/**
	 * Called once per sensor reading. A positive bpm is logged and counted into the workout,
	 * interval and zone tallies. A zero after any earlier reading starts dropout timing. A
	 * negative value only updates currentBpm.
	 */
	void onHeartRate(int bpm) {
		currentBpm = bpm;
		if (suspended) {
			return;
		}
		if (bpm > 0) {
			// The first positive reading after a dropout queues an audio file and counts as the
			// latest prompt for the 300-second spacing.
			if (bpmDropped) {
				bpmDropped = false;
				try {
					audioPlayer.enqueueAudioFile("7968c297c0f289d6c510df75b908c04f", false);
					lastPromptTime = timerTask.elapsedSeconds();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
			bpmReceived = true;
			zeroBpmSince = 0;
			if (logService != null) {
				logService.logHeartRate(session, bpm, (short) timerTask.elapsedSeconds());
			}
			heartRateSum += bpm;
			heartRateCount++;
			bpmSumInterval += bpm;
			bpmCountInterval++;
			// highest zone whose lower bound the bpm reaches
			int zone;
			// Walks down from the top bound. With bounds 100,120,140,160,180, a bpm of 150 stops
			// at index 2 and gives zone 3 after the increment; a bpm of 90 falls through to -1 and
			// gives zone 0.
			for (zone = zoneBounds.length - 1; zone >= 0 && bpm < zoneBounds[zone]; zone--) {
			}
			zone++;
			currentZone = zone;
			zoneSamples++;
			if (targetZone == currentZone) {
				targetZoneSamples++;
			}
		}
		// The dropout prompt needs zeros for more than 10 seconds and no prompt in the last 300
		// seconds. For example, with zeros from second 600, the prompt plays at second 611 or
		// later and not again before second 911.
		if (bpm == 0 && bpmReceived) {
			bpmDropped = true;
			if (zeroBpmSince == 0) {
				zeroBpmSince = timerTask.elapsedSeconds();
			}
			if (timerTask.elapsedSeconds() - zeroBpmSince > 10 && zeroBpmSince != 0) {
				if (timerTask.elapsedSeconds() - lastPromptTime > 300 || lastPromptTime == 0) {
					try {
						audioPlayer.enqueueAudioFile("prompt_cant_read_hr", false);
						lastPromptTime = timerTask.elapsedSeconds();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
				Log.d("WorkoutPlayerFragment", "BPM is 0 and bpmReceived is true");
			}
		}
	}

	/**
	 * Adds each fix's distance from the previous fix; the first fix after a start or resume only
	 * becomes the reference point.
	 */
	void onLocation(Location location) {
		double seconds = 0;
		if (location == null) {
			return;
		}
		if (lastLocation != null) {
			float distanceTo = lastLocation.distanceTo(location);
			totalDistance += distanceTo;
			paceDistance += distanceTo;
			gpsPointCount++;
			// After MIN_GPS_POINTS increments, the pace is the window's distance over its elapsed
			// whole seconds: 150 m in 30 s gives 5 m/s. A new window then starts.
			if (totalDistance > 0 && gpsPointCount >= MIN_GPS_POINTS) {
				double distance = paceDistance;
				Date start = paceStartTime;
				if (start != null) {
					long elapsedMs = new Date().getTime() - start.getTime();
					// toSeconds truncates, so 29.9 s counts as 29.
					seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMs);
				}
				currentPace = distance / seconds;
				resetPaceWindow();
			}
		}
		if (logService != null) {
			logService.logLocation(session, location, (short) timerTask.elapsedSeconds());
		}
		lastLocation = location;
	}

	/**
	 * Builds announcement items in the order the info types are given, skips unknown types, and
	 * queues all of them with one call.
	 */
	void speak(ArrayList<InfoType> infoTypes) throws IOException {
		ArrayList items = new ArrayList<>();
		LengthUnit distanceUnit = SettingsActivity.getDistanceUnit(this.getActivity());
		for (InfoType infoType : infoTypes) {
			switch (infoType) {
			case INFO_HEARTRATE:
				items.addAll(AnnouncementBuilder.heartRate(currentBpm));
				break;
			case INFO_TIME:
				items.addAll(AnnouncementBuilder.time(timerTask.elapsedSeconds()));
				break;
			case INFO_PACE:
				items.addAll(AnnouncementBuilder.pace(getPace(distanceUnit), distanceUnit));
				break;
			case INFO_DISTANCE:
				items.addAll(AnnouncementBuilder.distance(totalDistance, distanceUnit));
				break;
			case INFO_CURRENT_ZONE:
				items.addAll(AnnouncementBuilder.currentZone(currentZone));
				break;
			case INFO_TARGET_ZONE:
				items.addAll(AnnouncementBuilder.targetZone(targetZone));
				break;
			case INFO_CALORIES:
				items.addAll(AnnouncementBuilder.calories(calories));
				break;
			default:
				break;
			}
		}
		audioPlayer.enqueueAudioFiles(items);
	}

	double paceIn(LengthUnit distanceUnit) {
		return getPace(distanceUnit);
	}

	void setTargetZone(int zone) {
		targetZone = zone;
		String zoneText = (zone > 0) ? Integer.toString(zone) : "-";
		targetZoneView.setText(zoneText);
	}

	/**
	 * Pausing cancels both the timer and the task and sets suspended, so readings stop counting.
	 * Resuming builds a task from the old one, schedules it at once and clears lastLocation, so
	 * the distance covered while paused is not added.
	 */
	void togglePause() throws IOException {
		if (paused) {
			paused = false;
			audioPlayer.resume();
			pausePlayButton.setImageResource(R.drawable.workout_pause);
			timerTask = new WorkoutTimerTask(this, timerTask);
			timer = new Timer();
			timer.schedule(timerTask, 0, TIMER_PERIOD_MS);
			suspended = false;
			lastLocation = null;
			// A new pace window starts, so the paused time does not enter the next pace.
			resetPaceWindow();
			registerGpsReceiver();
		}
		else {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			paused = true;
			audioPlayer.pause();
			pausePlayButton.setImageResource(R.drawable.workout_play);
			timerTask.markPaused();
			timerTask.cancel();
			suspended = true;
			unregisterGpsReceiver();
		}
		pausePlayButton.setEnabled(false);
	}

	void logEvent(int event) {
		if (logService != null) {
			logService.logEvent(session, event, (short) timerTask.elapsedSeconds());
		}
	}

	boolean setWorkoutComplete(boolean complete) {
		workoutComplete = true;
		return true;
	}

	/**
	 * Closes an interval: averages its readings, resets the interval sums and adds that interval's
	 * energy. For a man aged 30 weighing 70, B is about -42.72, and an average of 150 bpm gives
	 * (0.631*150 - 42.72)/4.184, about 12.4 kcal. A negative result adds nothing.
	 */
	void updateCalories() {
		if (bpmCountInterval > 0) {
			averageBpm = bpmSumInterval / bpmCountInterval;
		}
		bpmSumInterval = 0;
		bpmCountInterval = 0;
		// energy in kJ converted to kcal
		double energy = (calorieCoefficientA * averageBpm + calorieCoefficientB) / 4.184;
		calories += (energy < 0) ? 0 : energy;
	}

	void storeAverageBpm() {
		previousAverageBpm = averageBpm;
	}
	
	final public void setSportType(String sportType) {
		this.sportType = sportType;
	}
	
	/**
	 * Fails fast when the host activity does not implement WorkoutCallbacks, then hands this
	 * fragment to the host.
	 */
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Activity activity = this.getActivity();
		if (!(activity instanceof WorkoutCallbacks)) {
			throw new ClassCastException(activity.toString() + " must implement WorkoutPlayerFragment.WorkoutPlayerFragmentContainer");
		}
		((WorkoutCallbacks) activity).openWorkoutPlayer(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// A completed workout returns before any setup, so no audio player is bound and no new
		// session or timer starts.
		if (workoutComplete) {
			Log.v("WorkoutPlayerFragment", "onStart() workoutComplete!");
			return;
		}
		
	    // The audio player and its callback are set up on every onStart, including a restart of a
	    // running workout, before the timer whose first cue may play at once.
	    playbackCallback = new PauseResumeListener(this);
	    audioPlayer = AudioQueuePlayer.getInstance(this.getActivity());
	    audioPlayer.setCallback(playbackCallback);

		// Only the first start of a workout runs setup; later onStart calls while running keep the
		// existing timer, session and totals.
		if (!running) {

			try {
				ContentManager provider = new ContentManager(this.getActivity());
				workout = provider.readWorkout(workoutId);
				
				// parse the event list
				events = workout.getJSONArray("events");
				this.workoutTitle = workout.getString("title");
				this.titleView.setText(this.workoutTitle);
				// Free workouts hide the planned duration; paid ones show the last event's offset
				// and may shrink the clock text to fit.
				if (ContentManager.isFreeSku(workout.getString("plan_workout_id"))) {
					// free workout
					this.durationSlashView.setVisibility(View.INVISIBLE);
					this.durationView.setVisibility(View.INVISIBLE);
				}
				else {
					// paid workout with intervals
					this.durationSlashView.setVisibility(View.VISIBLE);
					this.durationView.setVisibility(View.VISIBLE);
					String duration = getDurationText();
					applyReducedTextSize(duration);
					this.durationView.setText(getDurationText());
				}
				this.zoneScale = 1.0;

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			logService = LogService.getInstance(this.getActivity().getApplicationContext());
			this.session = logService.createSession(this.workoutTitle, workoutId, this.sportType);
			
			// Zone bounds come from the configured lactate threshold scaled by zoneScale, which is
			// 1.0 after a successful read.
			this.zoneBounds = AppUtils.zoneBounds((int)(SettingsActivity.getLactateThreshold(this.getActivity()) * this.zoneScale));

			boolean male = SettingsActivity.isMale(this.getActivity());
			// Coefficients of a sex-specific linear formula in average bpm, age and weight;
			// updateCalories applies it once per interval.
			calorieCoefficientA = male ? 0.631 : 0.4472;
			double age = SettingsActivity.getAgeInYears(this.getActivity());
			double weight = SettingsActivity.getWeight(this.getActivity());
			calorieCoefficientB = male ? (0.20170 * age + 0.09036 * weight - 55.0969) :
										 (0.07400 * age - 0.05741 * weight - 20.4022);

			IntentFilter intentFilter = new IntentFilter();
		    intentFilter.addAction("com.torrebex.android.pear.SensorsManager.ACTION_DATA_AVAILABLE");
		    // Sensor data arrives as a global broadcast on the activity context, while GPS and
		    // media-button events use the local broadcast manager.
		    this.getActivity().registerReceiver(sensorReceiver, intentFilter);
		    
		    registerGpsReceiver();
		    
		    Activity activity = this.getActivity();
		    AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		    ComponentName receiver = new ComponentName(activity, WorkoutPlayerFragment$MediaButtonIntentReceiver.class);
		    // The system delivers media-button presses to the declared receiver component, which
		    // relays them as the local broadcast registered next.
		    am.registerMediaButtonEventReceiver(receiver);
		    LocalBroadcastManager.getInstance(activity).registerReceiver(mediaButtonReceiver, 
		    	    new IntentFilter("media_button_down"));
		    
		    this.finishing = false;
			this.totalDistance = 0;
			this.calories = 0;
			this.averageBpm = 0;
			this.heartRateSum = 0;
			this.heartRateCount = 0;
			this.bpmSumInterval = 0;
			this.bpmCountInterval = 0;
			this.targetZoneSamples = 0;
			this.zoneSamples = 0;
			this.lastLocation = null;
			
			this.suspended = false;
			
			this.resetPaceWindow();
			
			// start workout execution
			this.timer = new Timer();
			// A new task is built on every start, since a cancelled task cannot be scheduled again.
			timerTask = new WorkoutTimerTask(this);
			timer.schedule(timerTask, 0, TIMER_PERIOD_MS);
	
			this.running = true;
			this.paused = false;
		}
		
	}
	

	@Override
	public void onDestroy () {
		// Dropping logService turns the guarded log calls into no-ops; the shared audio player
		// instance is also cleared.
		logService = null;
		AudioQueuePlayer.clearInstance();
		
		super.onDestroy();
	}

	@Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.workout_player_fragment, container, false);

		// cache references to views
		timeView = (TextView)fragmentView.findViewById(R.id.workout_player_time);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
			this.getResources().getDimension(R.dimen.workout_player_value_text_size));
		durationView = (TextView)fragmentView.findViewById(R.id.workout_player_duration);
		durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
			this.getResources().getDimension(R.dimen.workout_player_value_text_size));
		durationSlashView = (TextView)fragmentView.findViewById(R.id.workout_player_duration_slash);
		durationSlashView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
			this.getResources().getDimension(R.dimen.workout_player_value_text_size));
		bpmView = (TextView)fragmentView.findViewById(R.id.bpm);
		titleView = (TextView)fragmentView.findViewById(R.id.workout_title);
		distanceView = (TextView)fragmentView.findViewById(R.id.workout_player_distance);
		distanceUnitView = (TextView)fragmentView.findViewById(R.id.workout_player_distance_unit);
		paceView = (TextView)fragmentView.findViewById(R.id.workout_player_pace);
		paceUnitView = (TextView)fragmentView.findViewById(R.id.workout_player_pace_unit);
		targetZoneView = (TextView)fragmentView.findViewById(R.id.workout_player_target_zone);
		currentZoneView = (TextView)fragmentView.findViewById(R.id.workout_player_current_zone);
		caloriesView = (TextView)fragmentView.findViewById(R.id.workout_player_calories);

		fragmentView.findViewById(R.id.stop_button).setOnClickListener(new StopWorkoutClickListener(this));

		fragmentView.findViewById(R.id.info_button).setOnClickListener(new PlayPauseClickListener(this));
		
		pausePlayButton = (ImageButton) fragmentView.findViewById(R.id.pause_play_button);
		pausePlayButton.setOnClickListener(new ExtraActionClickListener(this));

        return fragmentView;
	}

	/**
	 * Tearing down the view ends the workout without stopping audio, and sets running to false, so
	 * a later onStart runs a fresh setup with a new session.
	 */
	@Override
	public void onDestroyView () {
		super.onDestroyView();
		this.stopWorkout(false);
	}
	
	@Override
	public void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	final public void setWorkoutId(String workoutId) {
		this.workoutId = workoutId;
	}
	

	/**
	 * Returns the last event's offset formatted as the planned duration, the undefined-duration
	 * string for free workouts, or an empty string on a JSON error.
	 */
	private String getDurationText() {
		
		String ret = "";
		
		try {
			if (ContentManager.isFreeSku(workout.getString("plan_workout_id"))) {
				ret = this.getString(R.string.duration_undefined);
			}
			else {
				JSONArray events = workout.getJSONArray("events");
				ret = AppUtils.formatDuration(events.getJSONObject(events.length() - 1).getDouble("offset"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 

		return ret;
	}
	
	public final void stop() {
		stopWorkout(false);
	}
	
	/**
	 * The flag only decides whether queued audio is stopped; the timer, the running and paused
	 * flags and the receivers are reset either way.
	 */
	public final void stopWorkout(boolean pause) {
		
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
		running = false;
		paused = false;
		
		if (pause && this.getActivity() != null) {
			audioPlayer.stopPlayback();
		}
		
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, as happens when stop() has already run before onDestroyView.
		try {
			this.getActivity().unregisterReceiver(sensorReceiver);
		}
		catch (IllegalArgumentException e) {
			
		}
		
		unregisterGpsReceiver();
		
		Activity activity = this.getActivity();
		
		if (null != activity) {
		    AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		    ComponentName receiver = new ComponentName(activity, WorkoutPlayerFragment$MediaButtonIntentReceiver.class);
		    am.unregisterMediaButtonEventReceiver(receiver);
		    
		    LocalBroadcastManager.getInstance(activity).unregisterReceiver(mediaButtonReceiver);
		} else {
			Log.e("WorkoutPlayerFragment", "no activity");
		}
	}

	/**
	 * Percent of counted readings in the target zone, rounded down: 45 of 60 gives 75. Free
	 * workouts give 0, and no readings give -1.
	 */
	final int getTargetZoneCompliance() {
		int compliance = 0;
		if (ContentManager.isFreeSku(workoutId)) {
			compliance = 0;
		}
		else if (zoneSamples <= 0) {
			compliance = -1;
		}
		else {
			compliance = (targetZoneSamples * 100) / zoneSamples;
		}
		return compliance;
	}

	public final void saveSession() {
		logService.runSessionTransaction(this.session);
	}
	
	final void registerGpsReceiver() {
	    LocalBroadcastManager.getInstance(getActivity()).
	    registerReceiver(gpsReceiver, 
	    new IntentFilter("com.torrebex.android.pear.gps"));
	}

	final void unregisterGpsReceiver() {
	    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(gpsReceiver);
	}
	
	/**
	 * Inverts the converted speed, so a faster speed gives a smaller value; returns 0 until a pace
	 * exists.
	 */
	private double getPace(LengthUnit distanceUnit) {
		return (currentPace > 0) ? 1.0 / distanceUnit.fromMeters(currentPace) : 0;
	}
	
	final void resetPaceWindow() {
		this.paceStartTime = new Date();
		this.gpsPointCount = 0;
		this.paceDistance = 0;
	}
	
	/**
	 * Switches the clock, and the duration when visible, to the reduced text size once any shown
	 * string reaches 8 characters; titleReduced latches, so it never switches back.
	 */
	private void applyReducedTextSize(String str) {
		if (str != null && str.length() >= 8 && !titleReduced) {
			titleReduced = true;
			
			timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					getResources().getDimension(R.dimen.workout_player_value_reduced_text_size));
			if (durationView.getVisibility() == View.VISIBLE) {
				durationSlashView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
						getResources().getDimension(R.dimen.workout_player_value_reduced_text_size));
				durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
						getResources().getDimension(R.dimen.workout_player_value_reduced_text_size));
			}
		}

	}
	
	// update display
    public final void updateDisplay() {

		// Touches views and timerTask, so it must run on the main thread after onStart has created
		// the task.
		LengthUnit distanceUnit = SettingsActivity.getDistanceUnit(this.getActivity());
		
		final String time = AppUtils.formatDuration(timerTask.elapsedSeconds());
		applyReducedTextSize(time);
		this.timeView.setText(time);
		
    	this.bpmView.setText(Integer.toString(currentBpm));
    	this.distanceView.setText(AppUtils.formatDistance(totalDistance, distanceUnit, false));
		this.distanceUnitView.setText(distanceUnit.getName(true));
    	this.paceView.setText(AppUtils.formatPace((getPace(distanceUnit))));
		this.paceUnitView.setText(getString(R.string.workout_pace_unit, distanceUnit.getAbbreviation(false)));
    	// Zone 0, below the first bound, shows "-".
    	String zoneText = (currentZone > 0) ? Integer.toString(currentZone) : "-";
    	currentZoneView.setText(zoneText);
    	
    	this.caloriesView.setText(Integer.toString((int) this.calories));
    }
    
}
