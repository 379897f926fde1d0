/*
 * Handles a failed plan fetch started by PlanStoreResultHandler.getPlan. It shows an error toast,
 * marks the stored plan for the sku as failed, and posts message what -1 to the handler. All
 * shared state is read from the result handler.
 */
package com.torrebex.android.pear;

import android.os.Message;
import android.widget.Toast;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.log.dao.Plan;
import com.sysabex.prefs.AppUtils;

final class PlanAddErrorListener implements ErrorListener {
    private PlanStoreResultHandler resultHandler;
    private String sku;

    PlanAddErrorListener(PlanStoreResultHandler resultHandler, String sku){
        this.resultHandler = resultHandler;
        this.sku = sku;
    }

    @Override
    public final void onError(com.android.volley.VolleyError error) {

        AppUtils.logTrace(PlanStoreResultHandler.TAG, "onFailure()");

        // Becomes null after PlanStoreResultHandler.stop(), so a failure arriving after stop
        // changes nothing.
        if (this.resultHandler.logService == null) {

            AppUtils.logTrace(PlanStoreResultHandler.TAG, "onSuccess() logService is null NOT FAILING PLAN");
            return;
        }

        Toast.makeText(this.resultHandler.context,
                this.resultHandler.context.getString(R.string.error_adding_plan),
                Toast.LENGTH_LONG).show();

        Plan plan = resultHandler.logService.getPlan(sku);

        if (plan != null) {
            // Records the failure by storing the literal download_failed as the plan's video URL,
            // then persists the plan.
            plan.setVideoUrl("download_failed");
            resultHandler.logService.updatePlan(plan);
        }

        // What -1 reports failure to the handler's owner; PlanAddSuccessListener posts 0 instead.
        // A null handler means no one is told.
        if (resultHandler.handler != null) {
            Message msg = resultHandler.handler.obtainMessage(-1);
            msg.setTarget(resultHandler.handler);
            msg.sendToTarget();
        }
    }
}
