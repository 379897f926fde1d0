/*
 * Screen showing a finished workout's summary with save, delete and share actions. The host
 * activity must implement ResultCallback and is handed the fragment in onActivityCreated; the
 * saved flag is read when the view is built and the session when onStart fills in the numbers.
 * Sharing renders the visible results and an off-screen landscape heart-rate view to PNG files on
 * external storage and offers them through a chooser.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.announce.LengthUnit;
import com.torrebex.android.pear.log.dao.Session;
import com.torrebex.android.pear.widgets.TextView;
import com.sysabex.prefs.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class WorkoutResultsFragment extends Fragment
{

  /**
   * Set through setSession; onStart and sharing read it, and SaveClickListener writes it back
   * through logService.
   */
  Session session;
  /**
   * Taken in onCreateView and cleared in onDestroyView, so a save after the view is gone stores
   * nothing.
   */
  LogService logService;

  /**
   * Read by onCreateView to label the save button and by SaveClickListener to skip storing; set
   * through markSaved.
   */
  boolean saved = false;

  private TextView bpmView;
  private TextView paceView;
  private TextView paceUnitView;
  private TextView timeView;
  private TextView distanceView;
  private TextView distanceUnitView;
  private TextView caloriesView;
  private TextView scoreView;
  private TextView instructionsView;
  private Button saveButton;
  private Button deleteButton;
  private Button shareButton;
  
  /**
   * Files written during one share; created afresh by shareWorkoutResults and filled by
   * saveBitmapForSharing.
   */
  ArrayList shareUris;

  /**
   * Only changes the button label and instructions if called before onCreateView runs.
   */
  public final void markSaved(final boolean saved_)
  {
    this.saved = saved_;
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater_, final ViewGroup container_, final Bundle savedInstanceState_)
  {
    logService = LogService.getInstance(getActivity().getApplicationContext());

    View rootView = inflater_.inflate(R.layout.workout_results_fragment, container_, false);

    rootView.findViewById(R.id.workout_results_title);
    bpmView = (TextView) rootView.findViewById(R.id.workout_results_bpm);
    paceView = (TextView) rootView.findViewById(R.id.workout_results_pace);
    paceUnitView = (TextView) rootView.findViewById(R.id.workout_results_pace_unit);
    timeView = (TextView) rootView.findViewById(R.id.workout_results_time);
    distanceView = (TextView) rootView.findViewById(R.id.workout_results_distance);
    distanceUnitView = (TextView) rootView.findViewById(R.id.workout_results_distance_unit);
    caloriesView = (TextView) rootView.findViewById(R.id.workout_results_calories);
    scoreView = (TextView) rootView.findViewById(R.id.workout_results_score);
    instructionsView = (TextView) rootView.findViewById(R.id.workout_results_instructions);

    saveButton = (Button) rootView.findViewById(R.id.save_button);
    saveButton.setOnClickListener(new SaveClickListener(this));

    deleteButton = (Button) rootView.findViewById(R.id.delete_button);
    deleteButton.setOnClickListener(new DeleteClickListener(this));
    
    shareButton = (Button) rootView.findViewById(R.id.share_button);
    shareButton.setOnClickListener(new ClickForwarder(this));

    // A saved workout shows Done and the instructions; an unsaved one shows Save and keeps the
    // instructions invisible but still taking layout space.
    saveButton.setText(saved ? R.string.done : R.string.save);
    instructionsView.setVisibility(saved ? View.VISIBLE : View.INVISIBLE);

    PearApiClient.getExistingInstance();

    return rootView;
  }

  @Override
  public final void onActivityCreated(final Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Activity activity = getActivity();
    // Throws ClassCastException when the host lacks ResultCallback; this runs before onStart, so a
    // session the host supplies here is displayed.
    if (!(activity instanceof ResultCallback))
    {
      throw new ClassCastException(activity.toString()
          + " must implement WorkoutResultsFragment.WorkoutResultsFragmentContainer");
    }
    else
    {
      ((ResultCallback) activity).onResult(this);
    }
  }

  @Override
  public final void onStart()
  {
    super.onStart();
    // Without a session the title and fields keep their layout values.
    if (session != null)
    {
      getActivity().getActionBar().setTitle(session.getTitle());

      // The user's distance unit drives pace, distance and their unit labels.
      LengthUnit unit = SettingsActivity.getDistanceUnit(getActivity());

      bpmView.setText(Integer.toString(session.getAvgHeartRate()));
      // Pace is total time divided by distance in that unit, e.g. 1800 over 5 units gives 360 for
      // formatPace; zero distance shows 0 instead of dividing by zero.
      paceView.setText(AppUtils.formatPace(session.getTotalDistance() > 0 ? session.getTotalTime()
          / SettingsActivity.getDistanceUnit(getActivity()).fromMeters(session.getTotalDistance()) : 0));
      paceUnitView.setText("min/" + unit.getAbbreviation(true));
      timeView.setText(AppUtils.formatDuration(session.getTotalTime()));
      distanceView.setText(AppUtils.formatDistance(session.getTotalDistance(), unit, false));
      distanceUnitView.setText(unit.getAbbreviation(true));
      // Calories are truncated to a whole number.
      caloriesView.setText(Integer.toString((int) session.getTotalCalories()));
      String score = getString(R.string.not_available);
      // Free workouts never show a score; others show it with a percent sign only when above 0.
      if (!ContentManager.isFreeSku(session.getWorkoutUuid()))
      {
        int scoreInt = session.getScore();
        score = scoreInt > 0 ? getString(R.string.number_with_percent, scoreInt) : getString(R.string.not_available);
      }
      scoreView.setText(score);
    }
  }

  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    // Clearing it here makes SaveClickListener skip storing once the view is destroyed.
    logService = null;
  }

  public final void setSession(final Session session)
  {
    this.session = session;
  }

  /**
   * Requires the session to be set and the view to exist. Files have fixed names, so each share
   * overwrites the previous images, and only those saved successfully are attached.
   */
  final void shareWorkoutResults()
  {
    shareUris = new ArrayList();

    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
    intent.setType("image/png");
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    intent.putExtra(Intent.EXTRA_SUBJECT, "Stride Workout");
    intent.putExtra(Intent.EXTRA_TEXT, "Workout results");

    // snapshot of the results screen
    getView().setDrawingCacheEnabled(true);
    // The cache is on only for this capture; the bitmap is derived before it is turned off because
    // disabling releases the cache.
    Bitmap resultsCache = getView().getDrawingCache();
    // A null cache skips the results image.
    Bitmap resultsBitmap = resultsCache != null ? Bitmap.createBitmap(resultsCache) : null;
    getView().setDrawingCacheEnabled(false);
    if (resultsBitmap != null)
    {
      saveBitmapForSharing(resultsBitmap, "workoutResults.png");
    }

    // render the heart rate graph off screen in landscape
    Context context = getActivity();
    // Inflated without a parent and never attached, so it must be measured and laid out by hand
    // before drawing.
    ViewGroup heartRateRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.workout_heart_rate_fragment, null);

    TextView heartRateScoreView = (TextView) heartRateRoot.findViewById(R.id.workout_results_score);
    // Unlike onStart, this score is shown for free workouts too, with a percent sign when above 0.
    if (session.getScore() > 0)
    {
      heartRateScoreView.setText(String.format("%d%%", session.getScore()));
    }
    else
    {
      heartRateScoreView.setText(R.string.not_available);
    }

    TextView heartRateTextView = (TextView) heartRateRoot.findViewById(R.id.workout_results_text);
    if (ContentManager.isFreeSku(session.getWorkoutUuid()))
    {
      heartRateTextView.setText(R.string.free_format_hr_graph_explanation);
    }
    else
    {
      heartRateTextView.setText(R.string.workout_results_hr_graph_explanation);
    }

    ((WorkoutResultsHRView) heartRateRoot.findViewById(R.id.workout_results_hr_view)).setSession(session);

    int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
    int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
    // Screen width and height are swapped: the view is measured exactly with the screen height as
    // its width and the screen width as its height, so a 1080 by 1920 screen renders it at 1920 by
    // 1080.
    int heightSpec = View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY);
    heartRateRoot.measure(View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.EXACTLY), heightSpec);
    heartRateRoot.layout(0, 0, heartRateRoot.getMeasuredWidth(), heartRateRoot.getMeasuredHeight());

    // The bitmap matches the swapped measure so the whole view fits, at 4 bytes per pixel.
    Bitmap heartRateBitmap = Bitmap.createBitmap(heightPixels, widthPixels, Bitmap.Config.ARGB_8888);
    heartRateRoot.draw(new Canvas(heartRateBitmap));
    if (heartRateBitmap != null)
    {
      saveBitmapForSharing(heartRateBitmap, "workoutHeartRate.png");
    }

    // no map snapshot is produced
    Bitmap mapBitmap = null;
    if (mapBitmap != null)
    {
      saveBitmapForSharing(mapBitmap, "workoutMap.png");
    }

    // With no saved files the chooser opens with subject and text only.
    if (!shareUris.isEmpty())
    {
      intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
    }

    startActivity(Intent.createChooser(intent, "How do you want to share your workout results?"));
  }
  
  /**
   * Writes the bitmap as a PNG into a fixed folder on external storage and records its file URI in
   * shareUris, which must already exist. Nothing is recorded when storage is not mounted or
   * writing throws; failures are only logged.
   */
  final void saveBitmapForSharing(Bitmap bitmap, String fileName)
  {
    Uri uri;
    if (bitmap != null)
    {
       String state = Environment.getExternalStorageState();
       File extStorageDir = Environment.getExternalStorageDirectory();

       AppUtils.logTrace("WorkoutResultsFragment", "saveBitmapForSharing extStorage filepath: " + extStorageDir.getAbsolutePath());

       // Read-only or removed storage skips saving.
       if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED))
       {
           // We can read and write the media
           File directory = new File(extStorageDir.getAbsolutePath() + "/StrideLogs");
           // The folder is created on first use, along with any missing parents.
           if (!directory.exists())
           {
              directory.mkdirs();
           }

           // An existing file of the same name is overwritten.
           File file = new File(directory, fileName);
           AppUtils.logTrace("WorkoutResultsFragment", "saveBitmapForSharing abs filepath: " + file.getAbsolutePath());

           try
           {
              FileOutputStream out = new FileOutputStream(file);
              // The inner finally closes the stream even when compressing or flushing throws; the
              // outer catch then logs it.
              try
              {
                 bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                 out.flush();
              } finally
              {
                 out.close();
              }

              // add this file to the list of uri's that will be sent
              uri = Uri.fromFile(file);
              // Reached only when writing and closing did not throw.
              shareUris.add(uri);

           } catch (FileNotFoundException e)
           {
              AppUtils.logError("WorkoutResultsFragment", "saveBitmapForSharing ERROR file not found!");
           } catch (IOException e)
           {
              AppUtils.logError("WorkoutResultsFragment", "saveBitmapForSharing ERROR IOExeption");
           }
       }
    }
  }
}
