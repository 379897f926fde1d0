/*
 * Main-looper handler of StatsManager that relays raw JSON to the downloader thread for parsing
 * and collects the parsed results until every time frame has answered.
 */
package com.torrebex.android.pear;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

final class StatsManagerHandler extends Handler
{
  private StatsManager manager;

  StatsManagerHandler(final StatsManager manager_, final Looper looper_) 
  {
      super(looper_);
      manager = manager_;
  }
  
  @Override
  public final void handleMessage(final Message msg_)
  {
    switch (msg_.what)
    {
    
    case 1:
      // Replies arriving once the state has left DOWNLOADING are discarded.
      if (manager.state == DownloadState.DOWNLOADING)
      {
        manager.downloaderThread.sendParsedStats((JSONObject)msg_.obj);
      }
      break;

    case 2:
      StatsResponse response = (StatsResponse)msg_.obj;
      
      if (manager.state == DownloadState.DOWNLOADING)
      {
        if (response != null)
        {
          // Null results are not stored but are still counted below; a second result for the same
          // frame replaces the first.
          manager.responses.put(response.getTimeFrame(), response);
        }
        
        manager.parsedCount++;

        // With five TIME_FRAMES the fifth reply, success or failure, switches to READY and sends
        // message 1 to the caller's handler.
        if (manager.parsedCount == StatsParser.TIME_FRAMES.length)
        {
          manager.state = DownloadState.READY;
          Message readyMessage = manager.callbackHandler.obtainMessage(1, "StatsDownloader");
          readyMessage.setTarget(manager.callbackHandler);
          readyMessage.sendToTarget();
        }
        
      }
      break;
      
    default:
      break;
    }
  }
}
