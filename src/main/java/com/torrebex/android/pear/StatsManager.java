package com.torrebex.android.pear;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

/**
 * Runs one stats download per start(). Every TIME_FRAMES entry is requested on a background
 * looper, and the parsed results are cached by time frame until stop().
 */
public final class StatsManager
{
  private Context context = null;
  Handler callbackHandler = null;
  
  DownloadState state = DownloadState.IDLE; 

  private Handler handler = null; //Handler of this class
  StatsDownloaderThread downloaderThread = null;
  
  int parsedCount;
  
  HashMap responses; 

  public StatsManager(final Context context_, final Handler callbackHandler_) 
  {
    context = context_;
    callbackHandler = callbackHandler_;
    responses = new HashMap();
  }
  
  public final void start()
  {
    // A second start while downloading is ignored, but start while READY begins a new download.
    if (state == DownloadState.DOWNLOADING)
    {
      return;
    }
    
    // A new handler on the main looper for each start, so results and state changes are handled on
    // the main thread.
    handler = new StatsManagerHandler(this, context.getMainLooper());
    
    parsedCount = 0; 
    
    // finish the looper of a previous download before creating a new one
    if (downloaderThread != null && downloaderThread.isAlive())
    {
      downloaderThread.quit();
    }
    
    // create stats downloader
    downloaderThread = new StatsDownloaderThread(handler);
    downloaderThread.start();
    
    // Only start downloading once the looper thread is running
    if (downloaderThread.isAlive() && downloaderThread.getLooper() != null)
    {
      Runnable runnable = new StartDownloadRunnable(this); 
      // The delay gives onLooperPrepared time to create the downloader's handler, because
      // requestStats silently drops the request while that handler is null.
      handler.postDelayed(runnable, 100);
    }
  }
  
  public final StatsResponse getStatsResponse(final String timeFrame_)
  {
    StatsResponse response = null;
    
    // Null until every time frame has been counted, and also null for a frame whose request or
    // parse failed.
    if (state == state.READY)
    {
      response = (StatsResponse) responses.get(timeFrame_);
    }
    
    return response;
  }
 
  public final void stop()
  {
    if (state == DownloadState.IDLE)
    {
      // cancel a download that has been posted but not yet started
      if (handler != null)
      {
        handler.removeCallbacksAndMessages(null);
      }
      if (downloaderThread != null && downloaderThread.isAlive())
      {
        downloaderThread.quit();
      }
      return;
    }
    
    // destroy stats downloader
    if (downloaderThread != null && downloaderThread.isAlive())
    {
      downloaderThread.quit();
    }
    
    // Setting IDLE makes StatsManagerHandler ignore results still in flight from the quit thread.
    parsedCount = 0; 
    responses.clear();
    state = DownloadState.IDLE;
  }

}
