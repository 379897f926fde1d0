/*
 * Drives the Bluetooth heart rate controllers through IDLE, INITIALIZING, INITIALIZED, STARTING,
 * STARTED and back to IDLE, reporting each step to a registered BundleStateHandler.
 * registerStateHandler must come first: it adds a controller when BLE is supported and asks each
 * controller to connect. isSensorActive moves an initialized manager toward STARTED, and release
 * disconnects. saveState and restoreState, the listener side handed to each controller in connect,
 * only queue messages to HeartRateManagerHandler, which sets INITIALIZED, STARTED and IDLE once
 * every controller agrees.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class HeartRateSensorManager implements SensorSource, InstanceStateListener
{
	@Override
	public final String getName() {
		return "HeartRateSensorManager";
	}
	
	/**
	 * These package-private fields are read and written directly by HeartRateManagerHandler.
	 */
	Context context;
	BundleStateHandler callback;
	private HeartRateManagerHandler handler;
	/**
	 * Keyed by controller address, with BluetoothControl values; the handler only accepts messages
	 * whose ControllerID is a key here.
	 */
	HashMap controllers;
	SensorManagerState state;
    /**
     * The last command issued, which the handler reports as CMD_TYPE when a controller returns
     * status -1.
     */
    String pendingCommand;
	
	private HeartRateSensorManager(Context context)
	{
		this.context = null;
		this.callback = null;
		this.handler = null;
		this.controllers = null;
		
		this.state = SensorManagerState.IDLE;
		this.pendingCommand = null;
		
		this.context = context;

		this.controllers = new HashMap();
		
		// A Handler built with no arguments binds to the constructing thread's Looper. create must
		// therefore run on a thread that has one, and every handled message runs there.
		this.handler = new HeartRateManagerHandler(this);
	}
	
	public static SensorSource create(Context context)
	{
		return new HeartRateSensorManager(context);
	}
	
	@Override
	public final boolean registerStateHandler(BundleStateHandler callback)
	{
		boolean ret = false;
		
		Log.v("HeartRateSensorManager", "init() mState: " + state);
		
		// Only an IDLE manager registers; in any other state the handler is not stored and false
		// is returned.
		if (state == SensorManagerState.IDLE)
		{	
			this.callback = callback;
			
			if (BluetoothController.isBleSupported(context))
        	{
        		BluetoothControl bt = BluetoothController.create(context);
        		controllers.put(bt.getAddress(), bt);	
        	}
			else 
			{
    			// Without BLE the map stays empty, so initializeAllControllers returns false and
    			// the state stays IDLE.
    			Toast.makeText(context, "Bluetooth Low Energy (4.0) is not supported by this phone", Toast.LENGTH_SHORT).show();
			}
			
			// True only means every connect request was issued; INITIALIZED is set later by the
			// handler.
			ret = initializeAllControllers();
		}

		return ret;
	}
	
	@Override
	public final boolean isSensorActive()
	{
        boolean success = false;

        Log.v("HeartRateSensorManager", "start() mState: " + state);

        // Works only from INITIALIZED. The return says whether every controller is connected
        // already; STARTED is set later by the handler, when every controller reports STARTED.
        if (state == SensorManagerState.INITIALIZED)
        {
        	success = startAllControllers();
        }
	
		return success;
	}
	
	@Override
	public final void release()
	{
        Log.v("HeartRateSensorManager", "stop() mState: " + state);
        
        // stop any controllers going or gone
        if (state != SensorManagerState.IDLE)
        {
        	stopAllControllers();
        }
	}
	
	@Override
	public final void saveState(Bundle data)
	{
		Log.v("HeartRateSensorManager", "controllerNotificationUpdate");
		
		// Message what 1 goes to the handler's notification branch; restoreState below uses what
		// 2, the command-completion branch.
		Message msg = handler.obtainMessage(1, data);
        msg.setTarget(handler);
        msg.sendToTarget();		
	}
	
	@Override
	public final void restoreState(Bundle data)
	{
		Log.v("HeartRateSensorManager", "controllerCmdComplete");
		
		Message msg = handler.obtainMessage(2, data);
        msg.setTarget(handler);
        msg.sendToTarget();		
	}
	
	@Override
	public final SensorManagerState getSensorState() {
		return state;
	}

	private boolean initializeAllControllers()
	{
		boolean ret = false;
        
        Log.v("HeartRateSensorManager", "initializeAllControllers() IN numControllers: " + this.controllers.size());
		
        // An empty map returns false and leaves the state and pendingCommand untouched.
        if (this.controllers.size() != 0)
		{
            this.pendingCommand = "CMD_INIT";
            state = SensorManagerState.INITIALIZING;

            Set<String> keys = this.controllers.keySet();
            Iterator<String> itr = keys.iterator();
            while (itr.hasNext())
            {
                String key = itr.next();
                BluetoothControl controller = (BluetoothControl) this.controllers.get(key);
                
                // Stops at the first failed connect; controllers already asked keep connecting,
                // and the state stays INITIALIZING.
                ret = controller.connect(this);
                if (!ret) {
                    Log.v("HeartRateSensorManager", "initializeAllControllers() init Failed for controller: " + controller.getAddress());
                	break;
                }
            }

            Log.v("HeartRateSensorManager", "initializeAllControllers() OUT ret: " + ret);
        }
        
        return ret;
	}
	
	private boolean startAllControllers()
	{
		boolean ret = false;
        
        Log.v("HeartRateSensorManager", "startAllControllers() IN numControllers: " + this.controllers.size());
		
        if (this.controllers.size() != 0)
		{
            this.pendingCommand = "CMD_START";
            // Set before any check, so a false return leaves the manager in STARTING.
            state = SensorManagerState.STARTING;
            
            Iterator<String> itr = this.controllers.keySet().iterator();
            while (itr.hasNext())
            {
                String key = itr.next();
                BluetoothControl controller = (BluetoothControl) this.controllers.get(key);
                
                ret = controller.isConnected();				
                if (!ret) {
                    Log.v("HeartRateSensorManager", "startAllControllers() start Failed for controller: " + controller.getAddress());
                	break;
                }
            }

            Log.v("HeartRateSensorManager", "startAllControllers() OUT ret: " + ret);
        }
        
        return ret;
	}

	final void stopAllControllers()
	{
        Log.v("HeartRateSensorManager", "stopAllControllers() IN numControllers: " + this.controllers.size());
		
        if (this.controllers.size() != 0)
		{
            // The state is not changed here; the handler moves it to IDLE when every controller
            // reaches IDLE.
            this.pendingCommand = "CMD_STOP";

            Iterator<String> itr = this.controllers.keySet().iterator();
            while (itr.hasNext())
            {
                String key = itr.next();
                BluetoothControl controller = (BluetoothControl) this.controllers.get(key);
                
                controller.disconnect();
            }
        }
	}

	final boolean allControllersInitialized()
	{
        boolean done = false;
        
        Log.v("HeartRateSensorManager", "allControllersInitialized() IN numControllers: " + this.controllers.size());
		
        // An empty map counts as not done, so the handler never promotes the state without
        // controllers.
        if (this.controllers.size() != 0)
		{
            done = true;
            
            Iterator<String> itr = this.controllers.keySet().iterator();
            while (itr.hasNext())
            {
                String key = itr.next();
                BluetoothControl controller = (BluetoothControl) this.controllers.get(key);
                
                if (controller.getState() == BluetoothState.INITIALIZED) {
                	done = true;
                }
                else {
                	done = false;
                	break;
                }
            }

            Log.v("HeartRateSensorManager", "allControllersInitialized() OUT ret: " + done);
        }
		
        return done;
	}
	
	final boolean allControllersStarted()
	{
        boolean done = false;
        
        Log.v("HeartRateSensorManager", "allControllersStarted() IN numControllers: " + this.controllers.size());
		
        // Same rule as allControllersInitialized, checking for STARTED.
        if (this.controllers.size() != 0)
		{
            done = true;
            
            Iterator<String> itr = this.controllers.keySet().iterator();
            while (itr.hasNext())
            {
                String key = itr.next();
                BluetoothControl controller = (BluetoothControl) this.controllers.get(key);
                
                if (controller.getState() == BluetoothState.STARTED) {
                	done = true;
                }
                else {
                	done = false;
                	break;
                }
            }

            Log.v("HeartRateSensorManager", "allControllersStarted() OUT ret: " + done);
        }
		
        return done;
	}

	final boolean allControllersStopped()
	{
        boolean done = false;
        
        Log.v("HeartRateSensorManager", "allControllersStopped() IN numControllers: " + this.controllers.size());
		
        // Same rule again, checking for IDLE after CMD_STOP.
        if (this.controllers.size() != 0)
		{
            done = true;
            
            Set<String> keys = this.controllers.keySet();
            Iterator<String> itr = keys.iterator();
            while (itr.hasNext())
            {
                String key = itr.next();
                BluetoothControl controller = (BluetoothControl) this.controllers.get(key);
                
                if (controller.getState() == BluetoothState.IDLE) {
                	done = true;
                }
                else {
                	done = false;
                	break;
                }
            }

            Log.v("HeartRateSensorManager", "allControllersStopped() OUT ret: " + done);
        }
		
        return done;
	}	
}
