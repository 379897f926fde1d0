/*
 * Process-wide singleton that owns the heart-rate and location sub managers, drives them through
 * init and start, and turns their reports into app broadcasts. Sub managers are kept in the
 * managers map under their getName(), and this object is handed to each one as its
 * BundleStateHandler; restoreState and saveState queue incoming bundles on a SensorManagerHandler.
 * handleNotification turns data and device-state bundles into ACTION_DATA_AVAILABLE broadcasts,
 * while handleCommandComplete advances the shared state field and starts or releases the reporting
 * manager. isSensorActive starts initialization from IDLE, and startService, stopService and
 * getServiceState address one sub manager by service name.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import java.util.HashMap;
import java.util.Set;

public final class PearSensorManager implements SensorSource, BundleStateHandler {
	
	private final static String TAG_NAME = "PEARSensorManager";
	/**
	 * Created on the first getInstance call; the context passed to later calls is ignored until
	 * releaseInstance clears it.
	 */
	private static PearSensorManager instance = null;

	private SensorManagerHandler handler = null;

	Context context = null;
	/**
	 * Sub managers keyed by their getName(); when the map is empty, most methods return early or
	 * return false.
	 */
	HashMap managers = null;
    /**
     * Overall state; it only moves forward through transitionToState, except for the direct resets
     * to IDLE on a completed stop and in releaseInstance.
     */
    SensorManagerState state = SensorManagerState.IDLE;
    
    public static PearSensorManager getInstance(Context cntxt) {
    	if(instance == null) {
    		instance = new PearSensorManager(cntxt);
    	}
    	return instance;
    }
    
    /**
     * Resets the state and empties the map, then drops the singleton, so the next getInstance
     * builds a new instance with new sub managers; the sub managers are not released here.
     */
    public static void releaseInstance() {
    	if(instance != null) {
    		PearSensorManager manager = instance;
    		manager.state = SensorManagerState.IDLE;
    		manager.managers.clear();
    		instance = null;
    	}
    	Log.d(TAG_NAME, "instance = "+instance);
    }
    
    private PearSensorManager(Context cntxt) {
    	// The application context is kept instead of the caller's context, because this instance
    	// outlives any single caller.
    	context = cntxt.getApplicationContext();
    	registerManagers();
    }
    
    /**
     * Rebuilds both the map and the handler, so a second call replaces the registered sub managers
     * and the handler that queued messages target.
     */
    private void registerManagers() {
    	// register managers
    	managers = new HashMap();
    	handler = new SensorManagerHandler(this);
    	SensorSource mgr = null;
    	// heartrate manager
    	mgr = HeartRateSensorManager.create(context);
    	// The key is getName(). Lookups through getManagerId and the SensorManagerID bundle field
    	// find this manager only if they use the same id.
    	managers.put(mgr.getName(), mgr);
    	
    	// location manager
    	mgr = LocationSensorManager.create(context);
    	managers.put(mgr.getName(), mgr);
    }

    static void logVerbose(String message) {
    	Log.v(TAG_NAME, message);
    }

    // Handles data updates and device state changes reported by the sub managers
    void handleNotification(Bundle bundle) {
    	// Data bundles are checked first, so a bundle that carries both DATA_TYPE and DEVICE_STATE
    	// is treated only as data.
    	if(bundle.containsKey("DATA_TYPE")) {
    		String dataType = bundle.getString("DATA_TYPE");
    		Log.v(TAG_NAME, "doHandleNotificationUpdate dataType: "+dataType);
    		// Data types other than HRV_BPM and GPS_LOCATION are dropped; heart rate is
    		// rebroadcast as HEART_RATE_DATA with an int VALUE, which HeartRateReceiver reads.
    		if(dataType.equalsIgnoreCase("HRV_BPM")) {
    			int value = bundle.getInt("DATA_VALUE");
    			Log.v(TAG_NAME, "doHandleNotificationUpdate dataType: "+dataType+" dataValue: "+value);
    			Intent intent = new Intent("com.torrebex.android.pear.SensorsManager.ACTION_DATA_AVAILABLE");
    			intent.putExtra("com.torrebex.android.pear.SensorsManager.DATA_TYPE",
    					"com.torrebex.android.pear.SensorsManager.HEART_RATE_DATA");
    			intent.putExtra("com.torrebex.android.pear.SensorsManager.VALUE", value);
    			context.sendBroadcast(intent);
    		}else if(dataType.equalsIgnoreCase("GPS_LOCATION")) {
    			// The location object is forwarded as a Parcelable extra without being inspected.
    			Parcelable location = (Parcelable) bundle.get("DATA_VALUE");
    			Intent intent = new Intent("com.torrebex.android.pear.SensorsManager.ACTION_DATA_AVAILABLE");
    			intent.putExtra("com.torrebex.android.pear.SensorsManager.DATA_TYPE",
    					"com.torrebex.android.pear.SensorsManager.LOCATION_DATA");
    			intent.putExtra("com.torrebex.android.pear.SensorsManager.VALUE", location);
    			context.sendBroadcast(intent);
    		}
    	}else if(bundle.containsKey("DEVICE_STATE")) {
    		// device states: 0 connected, -1 disconnected, -2 not found
    		if(bundle.getString("SensorManagerID").equalsIgnoreCase("HeartRateSensorManager")) {
    			int deviceState = bundle.getInt("DEVICE_STATE");
    			Log.v(TAG_NAME, "doHandleBluetoothDeviceStateChange deviceState: "+deviceState);
    			if(deviceState == 0) {
    				String deviceName = bundle.getString("DEVICE_NAME");
    				Log.v(TAG_NAME, "doHandleBluetoothDeviceStateChange deviceState: DEVICE_CONNECTED deviceName: "+deviceName);
    				// On connect, the device name is stored as the paired heart-rate monitor.
    				SettingsActivity.setPairedHrmName(context, deviceName);
    			}else if(deviceState == -1) {
    				Log.v(TAG_NAME, "doHandleBluetoothDeviceStateChange deviceState: DEVICE_DISCONNECTED");
    			}else if(deviceState == -2) {
    				Log.v(TAG_NAME, "doHandleBluetoothDeviceStateChange deviceState: DEVICE_NOT_FOUND");
    				stopManager(bundle.getString("SensorManagerID"));
    			}
    		}else if(bundle.getString("SensorManagerID").equalsIgnoreCase("LocationSensorManager")) {
    			int deviceState = bundle.getInt("DEVICE_STATE");
    			Log.v(TAG_NAME, "doHandleLocationDeviceStateChange deviceState: "+deviceState);
    			// Location connect and disconnect are published as a SERVICE_STATUS broadcast
    			// whose VALUE is the ConnectionState code; the not-found state -2 produces no
    			// broadcast for location.
    			if(deviceState == 0 || deviceState == -1) {
    				Intent intent = new Intent("com.torrebex.android.pear.SensorsManager.ACTION_DATA_AVAILABLE");
    				intent.putExtra("com.torrebex.android.pear.SensorsManager.SERVICE_TYPE", SensorService.LOCATION_SERVICE.getServiceName());
    				intent.putExtra("com.torrebex.android.pear.SensorsManager.DATA_TYPE", "com.torrebex.android.pear.SensorsManager.SERVICE_STATUS");
    				if(deviceState == 0) {
    					intent.putExtra("com.torrebex.android.pear.SensorsManager.VALUE", ConnectionState.CONNECTED.getCode());
    				}else {
    					intent.putExtra("com.torrebex.android.pear.SensorsManager.VALUE", ConnectionState.DISCONNECTED.getCode());
    				}
    				context.sendBroadcast(intent);
    			}
    			if(deviceState == 0) {
    				Log.v(TAG_NAME, "doHandleLocationDeviceStateChange deviceState: DEVICE_CONNECTED");
    			}else if(deviceState == -1) {
    				Log.v(TAG_NAME, "doHandleLocationDeviceStateChange deviceState: DEVICE_DISCONNECTED");
    			}
    		}
    	}
    }

    // Handles the completion of a command sent to a sub manager
    void handleCommandComplete(Bundle bundle) {
    	// Bundles without CMD_STATUS are ignored. Status -1 releases the reporting manager, status
    	// 0 is handled by CMD_TYPE, and any other status does nothing.
    	if(!bundle.containsKey("CMD_STATUS")) {
    		return;
    	}
    	int cmdStatus = bundle.getInt("CMD_STATUS");
    	String cmdType = bundle.getString("CMD_TYPE");
    	Log.v(TAG_NAME, "doHandleCommandComplete cmdType: "+cmdType+" cmdStatus: "+cmdStatus);
    	switch(cmdStatus) {
    	case -1:
    		completeFailedCmd(bundle.getString("SensorManagerID"));
    		break;
    	case 0:
    		// A CMD_INIT success counts only if the reporting manager itself is now INITIALIZED;
    		// its isSensorActive() is then called as the start request.
    		if(cmdType.equalsIgnoreCase("CMD_INIT")) {
    			String managerId = bundle.getString("SensorManagerID");
    			Log.v(TAG_NAME, "isManagerInitialized() managerId: "+managerId);
    			boolean initialized = false;
    			if(!managers.isEmpty()) {
    				SensorSource mgr = (SensorSource) managers.get(managerId);
    				if(mgr != null && mgr.getSensorState() == SensorManagerState.INITIALIZED) {
    					initialized = true;
    				}
    				Log.v(TAG_NAME, "isManagerInitialized() ret: "+initialized);
    			}
    			if(initialized) {
    				Log.v(TAG_NAME, "doHandleCommandComplete CMD_INIT success");
    				// If one manager finishes init after another has already reached STARTED, this
    				// move and the move to STARTING are ignored, because transitionToState never
    				// moves backward.
    				transitionToState(SensorManagerState.INITIALIZED);
    				// start the manager that has just been initialized
    				String startId = bundle.getString("SensorManagerID");
    				Log.v(TAG_NAME, "doStart mState: "+state+" managerId: "+startId);
    				Log.v(TAG_NAME, "startManager() IN numManagers: "+managers.size()+" managerId: "+startId);
    				boolean started = false;
    				// If the id is missing, the manager is not registered, or the start call
    				// returns false, started stays false and completeFailedCmd releases the
    				// manager below.
    				if(managers.size() != 0 && startId != null) {
    					transitionToState(SensorManagerState.STARTING);
    					SensorSource mgr = (SensorSource) managers.get(startId);
    					if(mgr != null) {
    						started = mgr.isSensorActive();
    						if(!started) {
    							Log.v(TAG_NAME, "startManager() start failed for manager: "+mgr.getName());
    						}
    					}
    					Log.v(TAG_NAME, "startManager() OUT ret: "+started);
    				}
    				if(!started) {
    					completeFailedCmd(bundle.getString("SensorManagerID"));
    				}
    			}
    			break;
    		}
    		if(cmdType.equalsIgnoreCase("CMD_START")) {
    			String managerId = bundle.getString("SensorManagerID");
    			Log.v(TAG_NAME, "isManagerStarted() managerId: "+managerId);
    			boolean started = false;
    			if(!managers.isEmpty()) {
    				SensorSource mgr = (SensorSource) managers.get(managerId);
    				if(mgr != null && mgr.getSensorState() == SensorManagerState.STARTED) {
    					started = true;
    				}
    				Log.v(TAG_NAME, "isManagerStarted() ret: "+started);
    			}
    			if(started) {
    				Log.v(TAG_NAME, "doHandleCommandComplete CMD_START success");
    				transitionToState(SensorManagerState.STARTED);
    			}
    			break;
    		}
    		// A stop resets the state to IDLE only once every sub manager reports IDLE. The state
    		// is assigned directly because transitionToState cannot move to a lower value.
    		if(cmdType.equalsIgnoreCase("CMD_STOP") && allManagersStopped()) {
    			Log.v(TAG_NAME, "doHandleCommandComplete CMD_STOP success");
    			state = SensorManagerState.IDLE;
    		}
    		break;
    	default:
    		break;
    	}
    }

    ////////// SensorSource interface methods - start
    //
    @Override
    public final String getName() {
		return TAG_NAME;
	}

    @Override
    public final boolean registerStateHandler(BundleStateHandler handler) {
    	// NO-OP
    	return false;
	}

    @Override
    public final SensorManagerState getSensorState() {
		return state;
	}

    @Override
    public final void release() {
    	// stop all sub managers
    	if(state == SensorManagerState.IDLE) {
    		return;
    	}
		Log.v(TAG_NAME, "stopAllManagers() IN numManagers: "+managers.size());
		if(managers.size() == 0) {
			return;
		}
		Set keySet = managers.keySet();
		for(Object key : keySet) {
			String id = (String)key;
			stopManager(id);
		}
	}

    /**
     * Acts as the init entry point. Only from IDLE does it re-register the managers if the map is
     * empty and request init of each one; it returns true only if every request was accepted. In
     * any other state it returns false and changes nothing.
     */
    @Override
    public final boolean isSensorActive() {
    	Log.v(TAG_NAME, "doInit mState: "+state);
    	boolean ret = false;
		// create all sub managers
    	if(state == SensorManagerState.IDLE) {
	    	if(managers.size() == 0) {
	    		// register all managers once
	    		registerManagers();
	    	}
	    	// init sub managers
	    	ret = initAllManagers();
    	}
		return ret;
	}

    
    //
    //////////////////	SensorSource interface methods - end
    
	// Interface methods
    
    public final boolean startService(String serviceId) {
    	Log.v(TAG_NAME, "startSpecificService() mState: "+state+" serviceId: "+serviceId);
		// assume case-insensitive comparison
    	boolean ret = false;
		// Valid only once INITIALIZED or STARTED; the named manager is re-initialized through
		// initManager, and handleCommandComplete starts it if its CMD_INIT completion reports
		// success.
		if( (state == SensorManagerState.INITIALIZED || state == SensorManagerState.STARTED)) {
			String id = getManagerId(serviceId);
			if(id != null) {
				ret = initManager(id);
			}
		}

		return ret;
	}

    public final void stopService(String serviceId) {
    	Log.v(TAG_NAME, "stopSpecificService() mState: "+state+" serviceId: "+serviceId);
		// assume case-insensitive comparison
		if( (state == SensorManagerState.INITIALIZED || state == SensorManagerState.STARTED)) {
			String id = getManagerId(serviceId);
			if(id != null) {
				stopManager(id);
			}
		}
	}

    public final ConnectionState getServiceState(String serviceId) {
    	Log.v(TAG_NAME, "getServiceState() serviceId: "+serviceId);
    	ConnectionState state = ConnectionState.DISCONNECTED;
    	
    	String id = getManagerId(serviceId);
  		if(id == null) {
  			return state;
  		}
		SensorSource mgr = (SensorSource)managers.get(id);
		if(mgr != null) {
			SensorManagerState mstate = mgr.getSensorState();
			// Any sub manager state above IDLE counts as connected, so INITIALIZING (1) already
			// reports CONNECTED; an unknown service name or an unregistered manager reports
			// DISCONNECTED.
			if(mstate.getValue() > SensorManagerState.IDLE.getValue()) {
				state = ConnectionState.CONNECTED;
				Log.v(TAG_NAME, "getServiceState() serviceId: "+serviceId+" state: "+mstate);
			}
		}
		return state;
	}
  //	Interface methods
	
    /**
     * Returns true if all sub managers were successfully initialized
     */
    private boolean initAllManagers() {
    	Log.v(TAG_NAME, "initAllManagers() IN numManagers: "+managers.size());
    	if(managers.size() == 0) {
    		return false;
    	}

    	boolean ret = false;
    	// The loop stops at the first manager whose registration is refused, so managers later in
    	// HashMap iteration order are never asked to initialize.
    	transitionToState(SensorManagerState.INITIALIZING);
		Set keySet = managers.keySet();
		for(Object key : keySet) {
			String id = (String)key;
			// get the service name
			SensorSource mgr = (SensorSource) managers.get(id);
			// The key and getName() hold the same value here, because registerManagers keys the
			// map by name.
			ret = initManager(mgr.getName());
			if(!ret) {
				// cannot start, since a manager cannot be initialized bail
				break;
			}
		}
		Log.v(TAG_NAME, "initAllManagers() OUT ret: "+ret);
		return ret;
	}

	private boolean initManager(String managerId) {
		Log.v(TAG_NAME, "initManager() IN numManagers: "+managers.size()+" managerId: "+managerId);
		if(managers.size() == 0 || managerId == null) {
    		return false;
    	}

    	boolean ret = false;
    	// Raises the state only from IDLE; when startService calls this from INITIALIZED or
    	// STARTED, the transition is ignored.
    	transitionToState(SensorManagerState.INITIALIZING);
	
    	SensorSource mgr = null;
    	mgr = (SensorSource) managers.get(managerId);
		if(mgr != null) {
			// Init is requested by handing this manager to the sub manager as its state handler.
			// The boolean is the only immediate signal; success is confirmed later in
			// handleCommandComplete when a CMD_INIT bundle arrives.
			ret = mgr.registerStateHandler(this);
			if(!ret) {
				Log.v(TAG_NAME, "initManager() start failed for manager: "+mgr.getName());
			}
		}
		Log.v(TAG_NAME, "initManager() OUT ret: "+ret);
		return ret;
	}

	final void stopManager(String manager_id) {
    	// Stop the given sub manager
		Log.v(TAG_NAME, "stopManager() managerId: "+manager_id);
		if(managers.size() == 0) {
			return;
		}
		SensorSource mgr = (SensorSource) managers.get(manager_id);
		if(mgr != null) {
			mgr.release();
		}
	}
	
	@Override
	public final void restoreState(Bundle bundle) {
		// The bundle is queued as message 1 on the SensorManagerHandler instead of being handled
		// inline, so bundles are processed on that handler's thread in arrival order.
		Message mssg = Message.obtain(handler, 1, bundle);
		mssg.setTarget(handler);
        mssg.sendToTarget();
	}

	@Override
	public final void saveState(Bundle bundle) {
		// Queued the same way as in restoreState, tagged as message 2.
		Message mssg = Message.obtain(handler, 2, bundle);
		mssg.setTarget(handler);
        mssg.sendToTarget();
	}

	final boolean allManagersStopped() {
    	// check the state of sub managers
		Log.v(TAG_NAME, "allManagersStopped() IN numManagers: "+managers.size());
    	boolean ret = false;
    	
		// An empty map counts as not stopped, so a CMD_STOP completion cannot reset the state to
		// IDLE when no managers are registered.
		if(managers.isEmpty()) {
			return ret;
		}
		Set keySet = managers.keySet();
		// assume all are stopped at this point
		ret = true;
		for(Object key : keySet) {
			String id = (String)key;
			SensorSource mgr = (SensorSource) managers.get(id);
			SensorManagerState mgr_state = mgr.getSensorState();
			if(mgr_state != SensorManagerState.IDLE) {
				// at least one manager is not idle
				ret = false;
				break;
			}
		}
		Log.v(TAG_NAME, "allManagersStopped() OUT ret: "+ret);
		return ret;
	}

	final void completeFailedCmd(String managerId) {
		Log.v(TAG_NAME, "completeFailedCmd() stop manager: "+managerId);
		// Cleanup the manager in the service on which the operation failed
		if(managerId != null) {
			stopManager(managerId);
		}
	}

	private void transitionToState(SensorManagerState potentialState) {
		Log.v(TAG_NAME, "transitionToNextState() currentState: "+state+" potentialState: "+potentialState);
    	// Only a higher value is accepted: from INITIALIZED (2), a request for STARTING (3) is
    	// taken, while a request for INITIALIZING (1) leaves the state unchanged.
    	if( potentialState.getValue() > state.getValue() ) {
    		state = potentialState;
    	} else {
    		// invalid state transition requested
    		Log.v(TAG_NAME, "transitionToNextState() invalid state to transition");
		}
    	Log.v(TAG_NAME, "transitionToNextState() OUT mState: "+state);
	}
	
	/**
	 * Maps a service name, ignoring case, to a fixed manager id, or to null for any other name;
	 * callers treat null as an unknown service and do nothing.
	 */
	private static String getManagerId(String serviceId) {
  		String id = null;
  		
  		Log.v(TAG_NAME, "getManagerId() serviceId: "+serviceId);
  		if( serviceId.equalsIgnoreCase(SensorService.HEART_RATE_SERVICE.getServiceName()) ) {
  			id = "HeartRateSensorManager";
  		}else if( serviceId.equalsIgnoreCase(SensorService.LOCATION_SERVICE.getServiceName()) ) {
  			id = "LocationSensorManager";
  		}
  		Log.v(TAG_NAME, "getManagerId() managerId: "+id);
  		return id;
	}
}
