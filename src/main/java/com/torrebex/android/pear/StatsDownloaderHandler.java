/*
 * Runs on the downloader thread's looper: message 1 carries time-frame names to request from the
 * API, and message 2 carries a JSON reply to parse, whose StatsResponse is posted back to the
 * manager as message 2.
 */
package com.torrebex.android.pear;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class StatsDownloaderHandler extends Handler
{
  private StatsDownloaderThread thread;

  StatsDownloaderHandler(final StatsDownloaderThread thread_) 
  {
    thread = thread_;
  }
  
  @Override
  public final void handleMessage(final Message msg_)
  {
    switch (msg_.what)
    {
    case 1:
      String[] types = (String[])msg_.obj;

      // With no API client no request is made, so no replies arrive and the manager never reaches
      // READY.
      if (thread.requestManager != null)
      {
        for (int i = 0; i < types.length; i++)
        {
          String tmp = types[i];
          
          // "all" is passed as a null type; every other frame is passed as its day-count string.
          if (tmp.equalsIgnoreCase("all"))
          {
            tmp = null;    
          }
          
          thread.requestManager.fetchUserStats(tmp, new StatsSuccessCallback(thread), new StatsErrorCallback(thread));
        }
      }
      break;

    case 2:
      // The result is null for null or unrecognized JSON but is still sent, so the manager counts
      // it.
      JSONObject obj = (JSONObject)msg_.obj;
      StatsResponse response = StatsParser.parseStats(obj);
      
      Message jsonMsg = thread.callbackHandler.obtainMessage(2, response);
      jsonMsg.setTarget(thread.callbackHandler);
      jsonMsg.sendToTarget();
      break;
      
    default:
      break;
    }
  }
}
