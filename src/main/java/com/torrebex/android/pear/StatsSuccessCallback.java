/*
 * Volley success listener that posts the JSON reply as message 1 to the manager's handler, which
 * hands it back to the downloader thread for parsing while still downloading.
 */
package com.torrebex.android.pear;

import android.os.Message;

import org.json.JSONObject;

final class StatsSuccessCallback implements JsonListener
{
  private StatsDownloaderThread thread;

  StatsSuccessCallback(final StatsDownloaderThread thread_) 
  {
    thread = thread_;
  }
  
  @Override 
  public final void onSuccess(final JSONObject obj)
  {
    Message jsonMsg = thread.callbackHandler.obtainMessage(1, obj);
    jsonMsg.setTarget(thread.callbackHandler);
    jsonMsg.sendToTarget();
  }
  
}
