package com.torrebex.android.pear;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.TimerTask;

import com.torrebex.android.pear.constants.ExtraKeys;
import com.torrebex.android.pear.constants.MeasurementType;
import com.torrebex.android.pear.announce.LengthUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each run fires at most the one event at stepIndex. stepIndex advances only when advanceCue stays
 * true.
 */
public final class WorkoutTimerTask extends TimerTask {
    private long elapsed;
    private long startTime;
    private long pausedAt;
    private int stepIndex;
    private int lastTick;
    private HashMap actionHandlers;

    final WorkoutPlayerFragment fragment;

    public WorkoutTimerTask(WorkoutPlayerFragment fragment) {
        this.fragment = fragment;

        startTime = new Date().getTime();
        elapsed = 0;
        stepIndex = 0;
        // Starting at -1 makes the first run, at tick 0, call updateCalories.
        lastTick = -1;

        initActionHandlers();
    }

    /**
     * Resume constructor. old.markPaused() must have been called, otherwise pausedAt is 0.
     */
    public WorkoutTimerTask(WorkoutPlayerFragment fragment, WorkoutTimerTask old) {
        this.fragment = fragment;

        // Shifts startTime so elapsed time continues from the pause. Example: started at 10,000 ms
        // and paused at 70,000 ms gives 60 s; resuming at 100,000 ms sets startTime to 40,000, and
        // run() again computes 60 s.
        startTime = new Date().getTime() - (old.pausedAt - old.startTime);
        elapsed = old.elapsed;
        stepIndex = old.stepIndex;
        lastTick = old.lastTick;

        initActionHandlers();
    }

    private void initActionHandlers() {
        actionHandlers = new HashMap();
        actionHandlers.put(ExtraKeys.ZONE_TYPE, new HeartRateZoneCueAction(this));
        actionHandlers.put(ExtraKeys.PROMPT_TYPE, new AudioCueAction(this));
        actionHandlers.put(ExtraKeys.END_TYPE, new EndWorkoutCueAction(this));
        actionHandlers.put(ExtraKeys.INFO_TYPE, new MetricCueAction(this));
        actionHandlers.put(ExtraKeys.COACH_TYPE, new ZoneCueAction(this));
    }

    @Override
    public void run() {
        boolean advanceCue = true;
        elapsed = new Date().getTime() - startTime;

        // Counts whole SECONDS_PER_MINUTE periods. Each new tick fires updateCalories once.
        int tick = (int) elapsedSeconds() / (int) WorkoutPlayerFragment.SECONDS_PER_MINUTE;
        if (tick > lastTick) {
            lastTick = tick;
            fragment.updateCalories();
            // Periodic stats are skipped at tick 0, and a frequency of 0 turns them off before the
            // modulo. Example: with a frequency of 5, stats are spoken at ticks 5, 10 and 15.
            if(tick > 0) {
                int freq = SettingsActivity.getPeriodicStatsFrequency(fragment.getActivity());
                if(freq != 0) {
                    fragment.finishing = (tick % freq) == 0;
                }
                else {
                    fragment.finishing = false;
                }
            }
        }

        // check to see if the event should fire or not
        try {
            JSONObject event = fragment.events.getJSONObject(stepIndex);
            double offset = event.getDouble("offset");
            MeasurementType type = MeasurementType.fromCode(event.getString(ExtraKeys.MEASUREMENT_TYPE).toUpperCase());

            // distance-based offsets are in miles
            double sd = 0.0;
            switch (type) {
                case TIME_BASED:
                    sd = elapsedSeconds();
                    break;
                case DISTANCE_BASED:
                    sd = fragment.getDistance(LengthUnit.MILES);
                    break;
            }

            // offset is compared in seconds or miles depending on type. Other types leave sd at 0,
            // so they fire once offset is 0 or less.
            if (offset <= sd) {

                // tag the event with the elapsed time in seconds
                switch (type) {
                    case TIME_BASED: {
                        // already set above
                        break;
                    }
                    case DISTANCE_BASED: {
                        sd = elapsedSeconds();
                        break;
                    }
                    default:
                    {
                        sd = elapsedSeconds();
                        break;
                    }
                }
                // The event is changed in place. TIME_OFFSET always records elapsed seconds, and
                // ZoneUpdateRunnable reads it later.
                event.put(ExtraKeys.TIME_OFFSET, sd);

                String cueType = event.getString(ExtraKeys.TYPE).toUpperCase();

                // Cue types with no handler leave advanceCue true, so they are skipped.
                CueAction handler = (CueAction) actionHandlers.get(cueType);
                if (handler != null) {
                    advanceCue = handler.apply(event);
                }
            } else {
                advanceCue = false;
            }
        } catch (JSONException e) {
            // no usable event at stepIndex; ignore and recheck on the next run
        } catch (IOException e) {
            e.printStackTrace();
            // Keeps the same event so it is tried again on the next run.
            advanceCue = false;
        }

        if (advanceCue) {
            stepIndex++;
        }

        // Display updates are posted only while the fragment is running, not after the END cue,
        // whose results screen replaces it before the update would run.
        if (fragment.running && !fragment.workoutComplete) {
            fragment.getActivity().runOnUiThread(new UiUpdateRunnable(this));
        }

        // will only be marked finishing at this point if the periodic report setting is on
        if (fragment.finishing) {
            // speak the periodic stats
            try {
                fragment.speak(SettingsActivity.getPeriodicStats(fragment.getActivity()));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // finishing is single-use: it is cleared after one periodic report.
            fragment.finishing = false;
        }
    }

    /**
     * Records the time used by the resume constructor.
     */
    public void markPaused() {
        pausedAt = new Date().getTime();
    }

    /**
     * @return The elapsed workout time in seconds
     */
    double elapsedSeconds() {
        // elapsed is in milliseconds.
        return elapsed / WorkoutPlayerFragment.MS_PER_SECOND;
    }
}
