/*
 * Plain holder for one time frame's totals as produced by StatsParser: workout count, distance,
 * duration and calories, in whatever units the stats JSON uses.
 */
package com.torrebex.android.pear;

public final class StatsResponse
{
  /**
   * One of StatsParser.TIME_FRAMES; StatsManager stores the response under this value and looks it
   * up by it.
   */
  private String timeFrame;
  private int workoutCount;
  private int distance;
  private int duration;
  private int calories;

  public final String getTimeFrame()
  {
    return timeFrame;
  }

  public final void setTimeFrame(String timeFrame_)
  {
    timeFrame = timeFrame_;
  }

  public final int getWorkoutCount()
  {
    return workoutCount;
  }

  public final void setWorkoutCount(int workoutCount_)
  {
    workoutCount = workoutCount_;
  }

  public final int getDistance()
  {
    return distance;
  }

  public final void setDistance(int distance_)
  {
    distance = distance_;
  }

  public final int getDuration()
  {
    return duration;
  }

  public final void setDuration(int duration_)
  {
    duration = duration_;
  }

  public final int getCalories()
  {
    return calories;
  }

  public final void setCalories(int calories_)
  {
    calories = calories_;
  }
}
