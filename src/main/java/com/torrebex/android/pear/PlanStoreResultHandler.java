/*
 * Processes activity results from the plan store and from purchases. Request 101 carries a get or
 * buy command with a sku, and request 111 carries a purchase result. Each path that succeeds ends
 * in getPlan, which asks LibraryModel to fetch the plan with listeners that reach back into this
 * object's context, handler and logService fields. logService is set again on every result and
 * nulled by stop(); the listeners check it, so responses that arrive late are dropped.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.torrebex.android.maccax.R;
import com.sysabex.prefs.AppUtils;

public final class PlanStoreResultHandler {
    static String TAG = "PlanStoreResultHandler";

    /**
     * Used for toasts, dialogs and strings. The buy path casts it to Activity, so it must be an
     * Activity whenever a buy command can arrive.
     */
    Context context;

    private int requestCode;
    private int resultCode;
    private Intent data;
    /**
     * May be null; the listeners then skip posting their result message.
     */
    Handler handler;
    LogService logService;

    PlanStoreResultHandler(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Returns true whatever the codes are; codes other than 101 and 111 are only logged.
     */
    public final boolean handlePlanStoreResult(int requestCode, int resultCode, Intent data) {
        AppUtils.logTrace(TAG, "handlePlanStoreResult() requestCode: " + requestCode + " resultCode: " + resultCode);

        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;

        // Refreshed on every call, which undoes an earlier stop().
        logService = LogService.getInstance(context.getApplicationContext());

        AppUtils.logTrace(TAG, "doHandlePlanStoreResult() IN");

        if (this.requestCode == 101) {
            if (this.resultCode == Activity.RESULT_OK) {

                // On RESULT_OK, data must carry both extras, because cmd is compared with equals
                // directly.
                String cmd = this.data.getStringExtra("selected_plan_store_cmd");
                String sku = this.data.getStringExtra("selected_plan_sku");

                // A sku that is already downloaded or downloading is skipped, with a toast from
                // isSkuLocal.
                if ( !isSkuLocal(sku) ) {

                    if (cmd.equals("get")) {
                        getPlan(sku);

                    } else if (cmd.equals("buy")) {

                        AppUtils.logTrace(TAG, "buyPlan() sku: " + sku);

                        // The purchase status decides the next step. Status 7 fetches the plan
                        // while the sku is not local, status 9 leaves things as they are, and
                        // other statuses reach the billing dialog.
                        int status = LibraryModel.getInstance(context).purchase((Activity) context, sku);

                        if (status == 7
                                && !isSkuLocal(sku))
                            getPlan(sku);

                        else if (status != 9)
                            showBillingUnavailableDialog();
                    }
                }
            }

        } else if (this.requestCode == 111) {

            // A null sku from LibraryModel means there is no purchased plan to fetch, so billing
            // is reported unavailable.
            String planSku = LibraryModel.getInstance(context).handlePurchaseResult(this.requestCode, this.resultCode, this.data);

            if (planSku != null)
                getPlan(planSku);
            else
                showBillingUnavailableDialog();
        }

        return true;
    }

    /**
     * Nulling logService makes both listeners return early, so results that arrive afterwards
     * change nothing.
     */
    public final void stop() {

        AppUtils.logTrace(TAG, "stop()");
        logService = null;
    }

    /**
     * The fetch completes through the listeners. The error listener is given the sku so it can
     * mark that stored plan as failed.
     */
    private void getPlan(String sku) {

        AppUtils.logTrace(TAG, "getPlan() sku: " + sku);

        LibraryModel.getInstance(context).fetchPlan(
                sku,
                new PlanAddSuccessListener(this),
                new PlanAddErrorListener(this, sku));
    }

    /**
     * True only for the status strings downloaded and downloading, and then the already-installed
     * toast is shown as a side effect. getPlanStatus must not return null, because equals is
     * called on it.
     */
    final boolean isSkuLocal(String sku) {

        boolean found = false;

        String status = LibraryModel.getInstance(context).getPlanStatus(sku);

        AppUtils.logTrace(TAG, "isSkuLocal() sku: " + sku + " found: " + status);

        if (status.equals("downloaded") || status.equals("downloading")) {

            Toast.makeText(context.getApplicationContext(),
                    context.getString(R.string.item_already_installed),
                    Toast.LENGTH_LONG).show();

            found = true;
        }

        return found;
    }

    private void showBillingUnavailableDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(R.string.google_play_billing_unavailable).setPositiveButton(android.R.string.ok, null);

        builder.show();
    }
}
