/*
 * Two sensor services, each bound to a fully qualified name string that getServiceName returns.
 */
package com.torrebex.android.pear;

public enum SensorService
{
  LOCATION_SERVICE( "com.torrebex.android.pear.SensorsManager.LOCATION_SERVICE" ),
  HEART_RATE_SERVICE( "com.torrebex.android.pear.SensorsManager.HEART_RATE_SERVICE" );
  
  private String serviceName;
  
  private SensorService( String name )
  {
    serviceName = name;
  }
  
  public final String getServiceName()
  {
    return serviceName;
  }
}
