/*
 * Turns a stats JSON object from the API into a StatsResponse keyed by time frame. parseStats
 * picks a parser from the "object" field: lifetime totals are read directly and tagged "all",
 * while user stats sum per-day values and are tagged by the length of their start-to-end span.
 * JSON errors and unknown shapes yield null rather than an exception.
 */
package com.torrebex.android.pear;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatsParser
{
  /**
   * Index 0 tags lifetime results; the rest are window lengths in days that a user-stats span must
   * match exactly, and the array length is the number of replies StatsManager waits for.
   */
  public static final String[] TIME_FRAMES = {"all", "7", "30", "90", "365"};
   
  public static StatsResponse parseStats(final JSONObject stats)
  {
    StatsResponse response = null;

    if (stats != null)
    {
      // Lifetime is checked first; an object matching neither type returns null.
      if (isLifetimeStats(stats) == true)
      {
        response = parseLifetimeStats(stats);
      }
      else if (isUserStats(stats) == true)
      {
        response = parseUserStats(stats);
      }
    }

    return response;
  }

  private static boolean isLifetimeStats(final JSONObject stats)
  {
    boolean result = false;

    try
    {
      // A missing "object" key throws and leaves the result false.
      String value = stats.getString("object");

      if (value.equalsIgnoreCase("LifetimeStats") == true)
      {
        result = true;
      }
    }
    catch (JSONException e)
    {
      // not lifetime stats
    }

    return result;
  }

  private static boolean isUserStats(final JSONObject stats)
  {
    boolean result = false;

    try
    {
      String value = stats.getString("object");

      if (value.equalsIgnoreCase("UserStats") == true)
      {
        // Both keys must be present, otherwise getString throws and the object is not treated as
        // user stats.
        String start = stats.getString("start");
        String end = stats.getString("end");

        if (start != null && end != null)
        {
          result = true;
        }

      }
    }
    catch (JSONException e)
    {
      // not time frame stats
    }

    return result;
  }

  private static StatsResponse parseLifetimeStats(final JSONObject stats)
  {
    StatsResponse response = null;

    try
    {
      // All four values must be present; any missing one turns the whole lifetime response into
      // null.
      int distance = stats.getInt("distance");
      int duration = stats.getInt("duration");
      int calories = stats.getInt("calories");
      int workoutCount = stats.getInt("workout_count");

      response = new StatsResponse();
      response.setDistance(distance);
      response.setCalories(calories);
      response.setDuration(duration);
      response.setWorkoutCount(workoutCount);
      response.setTimeFrame(TIME_FRAMES[0]);
    }
    catch (JSONException e)
    {
      // incomplete lifetime stats
    }
    
    return response;
  }

  private static StatsResponse parseUserStats(final JSONObject stats)
  {
    StatsResponse response = null;

    try
    {
      String start = stats.getString("start");
      String end = stats.getString("end");

      JSONObject days = stats.getJSONObject("days");
      JSONArray array = new JSONArray();

      // Day keys are only used to reach the day objects; a day that is not an object throws and
      // nulls the whole response.
      Iterator<String> iter = days.keys();
      while(iter.hasNext()) 
      {
        // get all JSON objects
        String dayKey = iter.next();
        array.put(days.getJSONObject(dayKey));
      }

      // A span matching no supported frame yields null even when every day parsed.
      String type = getTimeFrame(start, end);

      if (type != null)
      {
        int workoutCount = getTotal("workout_count", array);
        int distance = getTotal("distance", array);
        int duration = getTotal("duration", array);
        int calories = getTotal("calories", array);

        response = new StatsResponse();
        response.setDistance(distance);
        response.setCalories(calories);
        response.setDuration(duration);
        response.setWorkoutCount(workoutCount);
        response.setTimeFrame(type);
      }
      
    }
    catch (JSONException e)
    {
      response = null;
    }

    return response;
  }

  private static String getTimeFrame(final String start, final String end)
  {
    String timeFrame = null;

    if (start != null && end != null)
    {
      SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
      newFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

      try
      {
        Date startDate = newFormat.parse(start.substring(0, start.lastIndexOf("Z") -1));
        Date endDate = newFormat.parse(end.substring(0, end.lastIndexOf("Z") -1));
        // Whole days by integer division: a difference of 604,800,000 ms is 7 days and matches
        // "7", while 6.5 days truncates to 6 and matches nothing.
        long msDiff = endDate.getTime() - startDate.getTime();
        long intervalInDays = msDiff / 86400000;

        // A zero or negative span never matches.
        if (intervalInDays > 0)
        {
          // Check if it falls into one of our supported time frames
          for (int i = 0; i < TIME_FRAMES.length; i++)
          {
            // "all" is skipped because it is not a number and Integer.parseInt would throw on it.
            if (TIME_FRAMES[i].equalsIgnoreCase("all") == false)
            {
              if (Integer.parseInt(TIME_FRAMES[i]) == intervalInDays)
              {
                timeFrame = TIME_FRAMES[i];
                break;
              }
            }
          }
        }
      }
      catch (ParseException e)
      {
        // Unparseable dates leave the frame null.
        e.printStackTrace();
      }
    }

    return timeFrame;
  }

  /**
   * Sums one integer field across the day objects; an empty array gives 0 and a day missing the
   * field adds nothing.
   */
  private static int getTotal(final String field, final JSONArray days)
  {
    int total = 0;

    for (int i = 0; i < days.length(); i++)
    {
      try
      {
        JSONObject day = days.getJSONObject(i);
        int value = day.getInt(field);
        total = total + value;
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }

    return total;
  }
}
