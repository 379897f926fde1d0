/*
 * Handles a successful plan fetch. It stores the plan from the response JSON and posts message
 * what 0 to the handler, unless the result handler has been stopped or the response's sku is
 * already downloaded or downloading.
 */
package com.torrebex.android.pear;

import android.os.Message;

import com.sysabex.prefs.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PlanAddSuccessListener implements JsonListener {
    private PlanStoreResultHandler resultHandler;

    PlanAddSuccessListener(PlanStoreResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public final void onSuccess(JSONObject response) {

        AppUtils.logTrace(PlanStoreResultHandler.TAG, "onSuccess() response: " + response.toString());

        // Null after PlanStoreResultHandler.stop(), so a response arriving late is dropped.
        if (this.resultHandler.logService == null) {

            AppUtils.logTrace(PlanStoreResultHandler.TAG, "onSuccess() logService is null NOT ADDING PLAN");
            return;
        }

        try {
            String sku = response.getString("sku");

            // isSkuLocal also shows the already-installed toast when it returns true.
            if (resultHandler.isSkuLocal(sku)) {

                AppUtils.logTrace(PlanStoreResultHandler.TAG, "onSuccess() NOT ADDING PLAN sku: " + sku);
                return;
            }

        } catch (JSONException e) {
            // If the sku key is missing or not a string, the local check is skipped and the plan
            // is still added below.
            e.printStackTrace();
        }

        resultHandler.logService.addPlanFromJson(response);

        if (resultHandler.handler != null) {

            // What 0 reports success; PlanAddErrorListener posts -1.
            Message msg = resultHandler.handler.obtainMessage(0);
            msg.setTarget(resultHandler.handler);
            msg.sendToTarget();
        }
    }
}
