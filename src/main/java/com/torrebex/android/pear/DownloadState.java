/*
 * Lifecycle of a StatsManager download: idle, requests in flight, or every time frame answered.
 */
package com.torrebex.android.pear;

public enum DownloadState
{
  IDLE, DOWNLOADING, READY;
}
