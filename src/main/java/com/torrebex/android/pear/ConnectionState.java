/*
 * Two connection states, each with an integer code: -1 for disconnected and 0 for connected.
 */
package com.torrebex.android.pear;

public enum ConnectionState
{
  DISCONNECTED( -1 ),
  CONNECTED( 0 );
  
  private int code;
  
  private ConnectionState( int c )
  {
    code = c;
  }
  
  public final int getCode()
  {
    return code;
  }
}
