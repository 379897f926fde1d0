package com.torrebex.android.downloadmanager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.util.Log;

//
// Binds to DownloadService.
// Maintains a singleton instance of DownloadManager.
//
public final class DownloadManager {
	static final String LOG_TAG = "DownloadManager";
		
	// For managing DownloadManager state
	DownloadManagerState state = DownloadManagerState.IDLE;
	// For calling existing service if any
	DownloadService downloadService;
	
	// For binding to a service	
	private Context context;
	private ServiceConnection serviceConnection;
	private Intent serviceIntent;
	
	// Constructor and singleton accessor
	
	private static DownloadManager instance = null;
	
	private DownloadManager(Context context) {
		this.context = context;
	}
	
    /**
     * Keeps the Context from the first call only; later calls ignore their argument.
     */
    public static DownloadManager getInstance(Context context){
    	if (instance == null) { 
    		instance = new DownloadManager(context); 
    	}; 
    	return instance; 
    }
    
    /**
     * Unbinds before dropping the singleton. The next getInstance builds a manager that needs
     * init() again.
     */
    public static void clearInstance(){
    	Log.v(LOG_TAG, "clearInstance()");
    	if (instance != null) {
    		// Unbind from service
    		instance.unbindDownloadService();
    		instance = null; 
    	}
    }
    
    // Methods
    
	public final boolean init() {		
		// Only works from IDLE and returns false otherwise. READY is set later by
		// DownloadServiceConnection, so downloads are refused until binding completes.
		Log.v(LOG_TAG, "init() state: " + state);
		boolean status = true;
		
		if (state == DownloadManagerState.IDLE) {
			// Release a binding left by an earlier call that has not connected yet
			unbindDownloadService();
			
			// Create service connection callback
			serviceConnection = new DownloadServiceConnection(this);
	
			// Get download service
	    	if (serviceIntent == null)
	    		serviceIntent = new Intent(context, DownloadService.class);
	    	
			// Start service if not running
	    	boolean serviceDownloading = DownloadService.isDownloading();
			Log.v(LOG_TAG, "startDownloadService() serviceDownloading: " + serviceDownloading);
			
			// A service that is still downloading is not started again, since onStartCommand would
			// replace its queue. It is only told not to stop when its queue drains.
			if (serviceDownloading == true) {
				// Keep the running service alive after its current downloads
				DownloadService.setStopWhenDownloadIsComplete(false);
			} else {
				// Started as well as bound so that it outlives the binding. stop() issues the
				// matching stopService.
				context.startService(serviceIntent);
			}
			
			// Bind to service
			context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		} else
			status = false;
		
		return status;
	}
	
    public final boolean downloadItem(String sku) {
		// Returns false for a null or empty sku, or while the manager is not READY.
		Log.v(LOG_TAG, "downloadItem() state: " + state + " sku: " + sku);
		boolean status = true;
    	
		// Check if valid sku
    	if (sku == null || sku.isEmpty()) {
    		status = false;
    	} else {
    		// Check if in the ready state
    		if (state != DownloadManagerState.READY) {
    			status = false;
    		} else {
            	status = downloadService.downloadItem(sku);
        	}
    	}
    	
    	return status;
    }
    
	public final boolean downloadWorkout(String workoutId) {
		Log.v(LOG_TAG, "downloadWorkout() state: " + state + " workoutId: " + workoutId);
		boolean status = true;
    	
		// Check if valid workoutId
    	if (workoutId == null || workoutId.isEmpty()) {
    		status = false;
    	} else {
    		// Check if in the ready state
    		if (state != DownloadManagerState.READY) {
    			status = false;
    		} else {
            	status = downloadService.downloadWorkout(workoutId);
        	}
    	}
    	
    	return status;
    }
    
    public static boolean isDownloading() {
    	Log.v(LOG_TAG, "isDownloading()");
    	return DownloadService.isDownloading();
    }
    
    public final void stop() {
		// Always unbinds. It stops the started service and returns to IDLE only from READY.
		Log.v(LOG_TAG, "stop() state: " + state);
		Log.v(LOG_TAG, "stopDownloadService() state: " + state);
		
		// Unbind from service
		unbindDownloadService();
		
		if (state == DownloadManagerState.READY) {
			// Stop started service if running
			if (serviceIntent != null) {
				context.stopService(serviceIntent);
				serviceIntent = null;
			}
			
			state = DownloadManagerState.IDLE;
		}
    }
    
    public final void stopWhenDownloadIsComplete() {
    	// Does nothing until the service is bound. While a download runs, the service stops itself
    	// through cleanup once its queue is empty.
    	Log.v(LOG_TAG, "stopWhenDownloadIsComplete() state: " + state);
    	if (downloadService != null) {
    		if (isDownloading()) {
    			// Stop when download is complete
    			DownloadService.setStopWhenDownloadIsComplete(true);    			
    		} else {
    			// Stop the started service and unbind from service
    			stop();
    		}
    	}
    }

    // Helper methods
	
    private void unbindDownloadService() {
		// Nulling the connection makes a second call a no-op. unbindService throws for a
		// connection that is not registered.
		if (serviceConnection != null) {
			Log.v(LOG_TAG, "unbindDownloadService()");
			context.unbindService(serviceConnection);
			
			// Destroy callbacks
			serviceConnection = null;
		}
    }
    
    public static IntentFilter createDownloadIntentFilter() {
    	// Matches the DOWNLOAD_SERVICE_EVENT broadcasts from the download handlers. The extras are
    	// ITEM_SKU or WORKOUT_ID plus DOWNLOAD_STATUS.
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("com.torrebex.android.downloadmanager.downloadservice.DOWNLOAD_SERVICE_EVENT");
		return intentFilter;
    }

}
