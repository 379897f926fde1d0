/*
 * Volley error listener for one stats request; its null payload travels the success path and
 * parses to null, so the failure still counts toward the manager's total.
 */
package com.torrebex.android.pear;

import android.os.Message;

final class StatsErrorCallback implements ErrorListener
{
  private StatsDownloaderThread thread;

  StatsErrorCallback(final StatsDownloaderThread thread_) 
  {
    thread = thread_;
  }
  
  @Override
  public final void onError(final com.android.volley.VolleyError error)
  {
    // A failed request is reported as an empty result
    Message jsonMsg = thread.callbackHandler.obtainMessage(1, null);
    jsonMsg.setTarget(thread.callbackHandler);
    jsonMsg.sendToTarget();
  }
}
