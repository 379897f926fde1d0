/*
 * Handles messages that HeartRateSensorManager posts, on the thread that created the manager, so
 * the manager's state and callback are only touched there. Message what 1 carries device-state or
 * data notifications; these are tagged with the manager's ID and passed to the callback's
 * restoreState. Message what 2 carries command results, which move the manager to INITIALIZED,
 * STARTED or IDLE once every controller has reached the matching state, and are reported through
 * the callback's saveState. Messages whose controller ID is not in the manager's map are dropped.
 */
package com.torrebex.android.pear;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/*
 * Handler that processes controller notifications (what 1) and command completions (what 2)
 * for the heart rate sensor manager.
 */
final class HeartRateManagerHandler extends Handler
{
    /**
     * Shared with the manager, whose package-private fields this handler reads and writes
     * directly.
     */
    private HeartRateSensorManager manager;

    HeartRateManagerHandler(HeartRateSensorManager m) {
    	this.manager = m;
    }
    
	@Override
	public final void handleMessage(Message msg)
	{
		Bundle data;
        String controllerID;
        
        String dataType;
        
		Log.v("HeartRateManagerHandler", "handleMessage what: " + msg.what);

		switch (msg.what)
		{
		case 1:
		case 2:
			// The manager keys its controllers map by controller address, so ControllerID must
			// equal that address or the message is ignored.
			data = (Bundle) msg.obj;
            controllerID = data.getString("ControllerID");
            
            Log.v("HeartRateSensorManager", "handleMessage controllerID: " + controllerID);
            
			if (this.manager.controllers.containsKey(controllerID))
			{
				if (msg.what == 1)
                {
                    if (data.containsKey("DEVICE_STATE"))
                    {
                        int deviceState = data.getInt("DEVICE_STATE");
        	
                        Log.v("HeartRateSensorManager", "doHandleNotificationUpdate deviceState: " + deviceState);
                        
                        // States 0, -1 and -2 show connected, disconnected and not-found toasts;
                        // any other state is forwarded without a toast.
                        if (deviceState == 0)
                        {
                            Toast.makeText(this.manager.context, "Bluetooth Heart Rate Monitor Connected...", Toast.LENGTH_SHORT).show();
                        }
                        else if (deviceState == -1)
                        {
                            Toast.makeText(this.manager.context, "Bluetooth Heart Rate Monitor was Disconnected...", Toast.LENGTH_SHORT).show();
                        }
                        else if (deviceState == -2)
                        {
                            Toast.makeText(this.manager.context, "Bluetooth Heart Rate Monitor was not found...", Toast.LENGTH_SHORT).show();
                        }
        				
        				// The incoming Bundle itself is tagged and forwarded, so the sender's
        				// bundle is modified.
        				data.putString("SensorManagerID", "HeartRateSensorManager");
        				this.manager.callback.restoreState(data);
                    }
                    else if (data.containsKey("DATA_TYPE"))
                    {
        				data.putString("SensorManagerID", "HeartRateSensorManager");

                    	dataType = data.getString("DATA_TYPE");
                    	// Read only for logging; the bundle is forwarded as received apart from
                    	// the tag.
                    	int dataValue = data.getInt("DATA_VALUE");
                        Log.v("HeartRateSensorManager", "doHandleNotificationUpdate dataType: " + dataType + " dataValue: " + dataValue);
                        
        				this.manager.callback.restoreState(data);
                    }
                }
				else if (msg.what == 2)
				{
					if (data.containsKey("CMD_STATUS"))
                    {
                        int cmdStatus = data.getInt("CMD_STATUS");
                        String cmdType = data.getString("CMD_TYPE");
        	
                        Log.v("HeartRateSensorManager", "doHandleCommandComplete cmdType: " + cmdType + " cmdStatus: " + cmdStatus);
                        
        				switch (cmdStatus)
        				{
        				case 0:
        					// Command types are matched ignoring case; an unknown type with status
        					// 0 is ignored.
        					if (cmdType.equalsIgnoreCase("CMD_INIT"))
        					{
        						// One controller finishing is not enough. The manager becomes
        						// INITIALIZED, and the callback hears of it, only when every
        						// controller is INITIALIZED; earlier completions are absorbed
        						// silently.
        						boolean allInit = this.manager.allControllersInitialized();
                                
        						if (allInit == true)
        						{
                                    Log.v("HeartRateSensorManager", "doHandleCommandComplete CMD_INIT success");
                                
                                    Bundle bun = new Bundle();
        							bun.putString("SensorManagerID", "HeartRateSensorManager");
        							bun.putString("CMD_TYPE", "CMD_INIT");
        							bun.putInt("CMD_STATUS", 0);
        				
                                    // Set before saveState, so a callback that queries
                                    // getSensorState already sees the new state.
                                    this.manager.state = SensorManagerState.INITIALIZED;
                                    
        				            this.manager.callback.saveState(bun);
                                }
        					}
        					else if (cmdType.equalsIgnoreCase("CMD_START"))
        					{
                                boolean allStarted = this.manager.allControllersStarted();
								
                                if (allStarted == true)
                                {
                                    Log.v("HeartRateSensorManager", "doHandleCommandComplete CMD_START success");
                                
                                    Bundle bun = new Bundle();
                                    bun.putString("SensorManagerID", "HeartRateSensorManager");
                                    bun.putString("CMD_TYPE", "CMD_START");
                                    bun.putInt("CMD_STATUS", 0);
				                
                                    this.manager.state = SensorManagerState.STARTED;
				                
                                    this.manager.callback.saveState(bun);
                                }
							}
        					else if (cmdType.equalsIgnoreCase("CMD_STOP"))
        					{
                                boolean allStopped = this.manager.allControllersStopped();
                                
                                if (allStopped == true)
                                {
                                    Log.v("HeartRateSensorManager", "doHandleCommandComplete CMD_STOP success");
                            
                                    Bundle bun = new Bundle();
                                    bun.putString("SensorManagerID", "HeartRateSensorManager");
                                    bun.putString("CMD_TYPE", "CMD_STOP");
                                    bun.putInt("CMD_STATUS", 0);
	                            
                                    this.manager.state = SensorManagerState.IDLE;
	                            
                                    this.manager.callback.saveState(bun);
                                }
        					}
        					break;
        					
        				// A failure of any command disconnects every controller and is reported
        				// under pendingCommand, the last command issued. A failed start, for
        				// example, reports CMD_START with status -1, and the manager's state is
        				// left as it was.
        				case -1:
        					this.manager.stopAllControllers();
        	                
                            Bundle bund = new Bundle();
        					bund.putString("SensorManagerID", "HeartRateSensorManager");
        					bund.putString("CMD_TYPE", this.manager.pendingCommand);
        					bund.putInt("CMD_STATUS", -1);
        		            
        					this.manager.callback.saveState(bund);
        					break;
        					
        				// Statuses other than 0 and -1 are ignored.
        				default:
        					break;
        				}
                    }
				}
			}
			break;
			
		default:
			Log.v("HeartRateManagerHandler", "handleMessage not supported msg type");
			break;
		}
	}
}
