/*
 * Next button of strap setup: once a sensor is found it leaves setup, otherwise it starts a sensor
 * search when the device supports BLE or shows a no-BLE dialog.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.view.View;

final class StrapSetupNextListener implements View.OnClickListener
{
  private StrapSetupFragment fragment;

  StrapSetupNextListener(final StrapSetupFragment fragment_)
  {
    fragment = fragment_;
  }

  @Override
  public final void onClick(final View view)
  {
    if (fragment.sensorFound)
    {
      Activity activity = fragment.getActivity();
      // HomeActivity returns home; any other host is sent back.
      if (activity instanceof HomeActivity)
        ((HomeActivity) activity).showHomeScreen();
      else
        activity.onBackPressed();
    }
    else if (BluetoothController.isBleSupported(fragment.getActivity()))
    {
      StrapSetupFragment.doSearchForSensor(fragment);
    }
    else
    {
      fragment.showNoBleDialog();
    }
  }
}
