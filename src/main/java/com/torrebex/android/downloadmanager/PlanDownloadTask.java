/*
 * Starts one plan request per run. onPreExecute posts DOWNLOADING to the handler, then
 * doInBackground sends the sku to PearApiClient along with a callback and an error listener, and
 * these post SUCCESS or FAILED back to the same handler. The task itself returns null, so results
 * arrive only through those messages.
 */
package com.torrebex.android.downloadmanager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torrebex.android.pear.ErrorListener;
import com.torrebex.android.pear.JsonListener;
import com.torrebex.android.pear.PearApiClient;
import com.sysabex.prefs.AppUtils;

final class PlanDownloadTask extends AsyncTask {
	Handler handler;
    Context context;
    
    @Override
    protected final Object doInBackground(Object[] inputs) {
        String[] skus = (String[]) inputs;

        PearApiClient pearService = PearApiClient.getExistingInstance();

        // Only the first element is used; ServiceMessageHandler passes a one-element array.
        String sku = skus[0];
        JsonListener planCallback = new PlanDownloadCallback(this, sku);
        ErrorListener errorListener = new PlanDownloadErrorListener(this);
		
	    pearService.downloadPlan(sku, planCallback, errorListener);

        return null;
    }
    
    public PlanDownloadTask(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        AppUtils.logTrace("PlanDownloader", "PlanDownloader");
    }

    @Override
    protected final void onPreExecute() {
        // Send a message to the handler letting it know we are starting to download
    	Message msg = handler.obtainMessage(DownloadStatus.DOWNLOADING.getValue());
    	msg.setTarget(handler);
    	msg.sendToTarget();
    }
}
