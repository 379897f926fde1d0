/*
 * Background looper thread for stats work: requestStats and sendParsedStats queue messages 1 and 2
 * onto its StatsDownloaderHandler, and results go to callbackHandler, the manager's main-looper
 * handler.
 */
package com.torrebex.android.pear;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import org.json.JSONObject;

final class StatsDownloaderThread extends HandlerThread
{
  PearApiClient requestManager = null;
  Handler callbackHandler = null;
  
  private Handler handler = null; 

  public StatsDownloaderThread(final Handler callbackHandler_) 
  {
    super("StatsDownloaderThread");
    requestManager = PearApiClient.getExistingInstance();
    callbackHandler = callbackHandler_;
  }

  public final void sendParsedStats(final JSONObject obj_)
  {
    // Until onLooperPrepared has run, handler is null and the message is silently dropped.
    if (handler != null)
    {
      Message jsonMsg = handler.obtainMessage(2, obj_);
      jsonMsg.setTarget(handler);
      jsonMsg.sendToTarget();
    }
  }
  
  public final void requestStats(final String[] types_)
  {
    if (handler != null)
    {
      Message typesMsg = handler.obtainMessage(1, types_);
      typesMsg.setTarget(handler);
      typesMsg.sendToTarget();
    }
  }

  @Override
  @SuppressLint("HandlerLeak")
  protected final void onLooperPrepared()
  {
    // Runs on this thread, so the handler binds to this thread's looper and its messages are
    // handled off the main thread.
    handler = new StatsDownloaderHandler(this);
  }
}
