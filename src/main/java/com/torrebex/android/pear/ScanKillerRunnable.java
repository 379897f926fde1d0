/*
 * Runnable that logs an attempt and then stops the device scan of its StrapSetupFragment through
 * the static stopDeviceScan helper.
 */
package com.torrebex.android.pear;

import android.util.Log;

final class ScanKillerRunnable implements Runnable
{
  private StrapSetupFragment fragment;

  ScanKillerRunnable(final StrapSetupFragment fragment_)
  {
    fragment = fragment_;
  }

  @Override
  public final void run()
  {
    Log.d("StrapSetupFragment", "createScanKiller() deviceScanKiller attempt to stopDeviceScan...");
    StrapSetupFragment.stopDeviceScan(fragment);
  }
}
