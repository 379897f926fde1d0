/*
 * Deferred start of a stats download, posted by StatsManager with a short delay after the
 * downloader thread starts.
 */
package com.torrebex.android.pear;

final class StartDownloadRunnable implements Runnable
{
  private StatsManager manager;

  StartDownloadRunnable(final StatsManager manager_) 
  {
    manager = manager_;
  }
  
  @Override
  public final void run()
  {
    // Set first because StatsManagerHandler drops replies unless the state is DOWNLOADING.
    manager.state = DownloadState.DOWNLOADING;
    manager.downloaderThread.requestStats(StatsParser.TIME_FRAMES);
  }
}
