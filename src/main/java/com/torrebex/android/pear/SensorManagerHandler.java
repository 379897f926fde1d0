package com.torrebex.android.pear;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Sends sub-manager notifications and command completions on to the owning PearSensorManager.
 */
final class SensorManagerHandler extends Handler
{
  private PearSensorManager manager;
  
  SensorManagerHandler( PearSensorManager sensorManager )
  {
    manager = sensorManager;
  }
  
  @Override
  public final void handleMessage( Message message )
  {
    // Only what 1 (notification) and 2 (command completion) are handled; others are ignored.
    if (  message.what == 1
       || message.what == 2 )
    {
      // The obj of these messages must be a Bundle, or this cast throws.
      Bundle bundle = ( Bundle ) message.obj;
      
      String string = bundle.getString( "SensorManagerID" );
      PearSensorManager.logVerbose( "handleMessage managerID: " + string );
      // Messages whose SensorManagerID is not in the managers map are dropped.
      if ( manager.managers.containsKey( string ) )
      {
        if ( message.what == 1 )
        {
          manager.handleNotification( bundle );
        }
        else if ( message.what == 2 )
        {
          manager.handleCommandComplete( bundle );
        }
      }
    }
  };
}
