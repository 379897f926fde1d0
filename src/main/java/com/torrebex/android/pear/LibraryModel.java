/*
 * Runs the user's plan library and in-app purchases as one shared model. The first getInstance
 * call binds the Play billing service and sets up a billing helper with a key built from string
 * resources. A purchase goes through purchase, PurchaseListener, queryInventory and
 * InventoryListener, and ends by consuming the bought item. Removing a plan deletes its local
 * files and database rows before asking the server to drop it.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.torrebex.android.downloadmanager.WorkoutDownloadCallback;
import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.BillingHelper;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.announce.InventoryFinishedListener;
import com.torrebex.android.pear.announce.PurchaseFinishedListener;
import com.torrebex.android.pear.log.dao.Plan;
import com.torrebex.android.pear.widgets.Button;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LibraryModel {
    /**
     * Set to 9 at the start of each purchase call. PurchaseListener sets it to 7 when the store
     * reports the item as already owned.
     */
    protected int purchaseResult;
    /**
     * The sku being bought, lowercased with dashes turned into underscores. PurchaseListener and
     * InventoryListener match against it.
     */
    String currentSku;
    Activity activity;
    private static LibraryModel instance;
    static Context appContext;
    /**
     * Set and cleared by BillingServiceConnection as the service connects and disconnects, and
     * null until the first connect.
     */
    static IInAppBillingService billingService;
    BillingHelper billingHelper;
    boolean billingSupported = false;
    
    private PearApiClient pearApi;

    /**
     * These hold the listeners from the latest fetchPlan call; the proxy listeners read them only
     * when a reply arrives.
     */
    JsonListener successListener;
    ErrorListener errorListener;
    private LogService logService;

    private ServiceConnection serviceConnection;


    /**
     * appContext must be set first, which getInstance does. Field initializers such as
     * purchaseListener run before this body, so all three listeners exist before setup starts.
     */
    private LibraryModel() {
    	
    	serviceConnection = new BillingServiceConnection(this);
    	
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // The connection arrives later through BillingServiceConnection, so billingService and
        // billingSupported may still be unset when the constructor returns.
        LibraryModel.appContext.bindService(serviceIntent, serviceConnection,
                        Context.BIND_AUTO_CREATE);

        pearApi = PearApiClient.getExistingInstance();
        logService = LogService.getInstance(appContext.getApplicationContext());

        String key = getPublicKey();
        billingHelper = new BillingHelper(LibraryModel.appContext, key);
        billingHelper.setDebugLogging(true);
        billingHelper.startSetup(new BillingSetupListener(this));

    }

    /**
     * Only the first call's context is kept. Later calls return the same instance whatever context
     * they pass, until dispose clears it.
     */
    public static LibraryModel getInstance(final Context context) {
        if (instance == null) {
            LibraryModel.appContext = context;
            instance = new LibraryModel();
        }
        return instance;
    }


    /**
     * After dispose, the next getInstance builds a new model, binding the service and setting up
     * billing again. logService is cleared only when a connection was still held.
     */
    public final void dispose() {
        if (serviceConnection != null) {
            appContext.unbindService(serviceConnection);
            logService = null;
            serviceConnection = null;
        }
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }

        instance = null;
    }


    /**
     * billingHelper must not be null here. The result goes to inventoryListener, which consumes
     * the current sku's purchase.
     */
    public final void queryInventory() {
        billingHelper.loadInventory(true, null, inventoryListener);
    }

    
    /**
     * True only when the stored workout data for the sku is exactly "downloaded" or "downloading",
     * with case counting. It is false for a null sku or after dispose.
     */
    public final boolean isPlanInLibrary(final String sku) {
        boolean result = false;
        if ( (sku != null) && (logService != null) ) {
            String workoutData = logService.getWorkoutData(sku);
            if ((("downloaded").equals(workoutData)) ||
                (("downloading").equals(workoutData))) {
                result = true;
            }
        }
        
        return result;
    }
    
        /**
         * Returns the video URL field of the first plan whose uuid matches sku ignoring case and
         * whose field reads downloaded or downloading in any case. The field is returned as
         * stored, so "Downloaded" comes back as "Downloaded". Returns "error" for a null sku or
         * log service, and "does not exist" when nothing matches.
         */
        public final String getPlanStatus(final String sku) {
            if (sku == null) { return ("error"); }
            if (logService == null) { return ("error"); }

            List<Plan> planList;
            planList = logService.getPlans();

            for (final Plan plan : planList) {
                
                    if (	(plan.getUuid().equalsIgnoreCase(sku))
                                    &&	(	(plan.getVideoUrl().equalsIgnoreCase(("downloaded")))
                                                    ||	(plan.getVideoUrl().equalsIgnoreCase(("downloading"))))) {
                            return (plan.getVideoUrl());
                    }

            }

            return ("does not exist");
	    }

    
    private PurchaseFinishedListener purchaseListener = new PurchaseListener(this);

    /**
     * Returns 6 when the sku is null or billing is not set up; otherwise it returns purchaseResult
     * after starting the flow. For example, "Plan-One" is stored as "plan_one", but the sku as
     * given is passed as startPurchase's last argument.
     */
    public final int purchase(final Activity purchaseActivity, final String sku) {

        com.sysabex.a.a.b_2.c("LibraryModel", ("buying " + sku));

        currentSku = sku;
        if (currentSku != null) {
            currentSku = sku.toLowerCase().replace('-', '_');
        }
            
        // Reset on every call, so a 7 from an earlier purchase is not returned again.
        purchaseResult = 9;

        if (	(currentSku == null)
                        || (billingHelper == null)) { return (6); }

        activity = purchaseActivity;
        billingHelper.startPurchase(activity, currentSku, "inapp", 111, purchaseListener,
                        sku);

        return (purchaseResult);
    }

    /**
     * Call this from the activity's result callback with its arguments unchanged. It returns
     * developerPayload only when the helper handled the result, the code is RESULT_OK, and b_2.a
     * returns true for the key, purchase JSON and signature. Otherwise it returns null, as it also
     * does when the JSON lacks a payload.
     */
    public final String handlePurchaseResult(final int requestCode, final int resultCode, final Intent data) {
        // Pass on the activity result to the helper for handling

        boolean result = billingHelper.handleActivityResult(requestCode, resultCode, data);
        String payload = null;
        // if the helper handled a successful purchase, verify its signature and read the payload
        if (resultCode == Activity.RESULT_OK && result) {
            String purchaseJson = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            boolean valid = com.sysabex.a.a.b_2.a(getPublicKey(), purchaseJson, signature);
            if (valid) {
                try {
                    JSONObject jo = new JSONObject(purchaseJson);
                    payload = jo.getString("developerPayload");
                } catch (JSONException jxex) {
                }
            }
        }
        return payload;
    }
    
    /**
     * Both of these are field initializers, so they are set before the constructor body runs even
     * though they are declared here.
     */
    com.torrebex.android.pear.announce.ResultCallback consumeListener = new NoOpResultCallback(this);
    private InventoryFinishedListener inventoryListener = new InventoryListener(this);

    /**
     * Deletes in a fixed order: each downloaded workout, then the plan icon, the plan file, the
     * scheduled workouts when this plan is the scheduled one, the database row, and finally the
     * server copy. It does nothing without a context or when no stored plan matches the sku.
     */
    public final void removeSkuFromLibrary(final String sku) {
        Context cx = LibraryModel.appContext;
        if (cx != null) {
            ContentManager cm = new ContentManager(LibraryModel.appContext);
            try {

                JSONObject planObject;
                planObject = cm.readItem(sku);
                if (planObject != null) {
                    // delete the workouts from the workout folder
                    new StringBuilder("removeSKUFromLibrary sku: ").append(sku).append("\n").append(planObject.toString());
                    // A missing workouts or icon_url key throws JSONException and stops the
                    // remaining steps, but files already deleted stay deleted.
                    JSONArray workouts = planObject.getJSONArray("workouts");
                    int numberOfWorkouts = workouts.length();
                    new StringBuilder("removeSKUFromLibrary sku: ").append(sku).append(" numberOfWorkouts: ").append(numberOfWorkouts);
                    if (numberOfWorkouts > 0) {
                        // loop through each workout
                        for (int workoutIdx = 0; workoutIdx < numberOfWorkouts; workoutIdx++) {
                            doDeleteWorkoutFromLibrary(workouts.getJSONObject(workoutIdx).getString("plan_workout_id"));
                        }
                    }
                    // delete the plan icon
                    String planIconUrl = planObject.getString("icon_url");
                    // org.json gives the text "null" for a JSON null value, so either that or an
                    // empty string means there is no icon.
                    if (!TextUtils.isEmpty(planIconUrl) && !planIconUrl.equals("null")) {
                        new StringBuilder("removeSKUFromLibrary planIconUrl: ").append(planIconUrl);
                        ContentManager.deleteFile(LibraryModel.appContext, planIconUrl);
                    }
                    // delete the plan object
                    ContentManager.deletePlanFile(LibraryModel.appContext, sku);
                    // clear the scheduled workouts, if this is the scheduled plan
                    Plan scheduledPlan;
                    scheduledPlan = logService.getScheduledPlan();
                    if (scheduledPlan != null) {
                        new StringBuilder("removeSKUFromLibrary scheduledPlan: ").append(scheduledPlan.getUuid());
                        if (scheduledPlan.getUuid().equalsIgnoreCase(sku)) {
                            new StringBuilder("removeSKUFromLibrary scheduledPlan and currentPlan are the same: ").append(sku);
                            // delete the scheduled workouts
                            logService.clearScheduledWorkouts();
                        }
                    }
                    // delete the plan from the database
                    logService.removePlan(sku);
                    // remove the plan from the server db
                    pearApi.deleteLibraryPlan(sku, new DeletePlanSuccessListener(this), new IgnoreErrorListener(this));
                }
                
            } catch (IOException ioex) {
                ioex.printStackTrace();
            } catch (JSONException jxex) {
                jxex.printStackTrace();
            }
        }
    }

    /**
     * Only workouts whose stored data reads downloaded, ignoring case, are deleted; one still
     * downloading keeps its files and row. Errors are caught here, so one broken workout does not
     * stop the others.
     */
    private void doDeleteWorkoutFromLibrary(String workoutId) {
        new StringBuilder("doDeleteWorkoutFromLibrary workoutId: ").append(workoutId);
        String workoutData;
        workoutData = logService.getWorkoutData(workoutId);
        if ("downloaded".equalsIgnoreCase(workoutData)) {
            ContentManager cm;
            cm = new ContentManager(LibraryModel.appContext);
            try {
                JSONObject workoutJSON = cm.readWorkout(workoutId);
                // loop through the events, deleting the audio files in them
                JSONArray events;
                events = workoutJSON.getJSONArray("events");
                int numEvents = events.length();
                new StringBuilder("doDeleteWorkoutFromLibrary numEvents: ").append(numEvents);
                for (int eventIdx = 0; eventIdx < numEvents; eventIdx++) {
                    JSONObject event = events.getJSONObject(eventIdx);
                    // get all the possible audio keys
                    for (String audioUrlKey : WorkoutDownloadCallback.audioKeys) {
                        // getString throws when an event lacks any key listed in audioKeys. That
                        // ends this workout's deletion before its icon, file and row are removed.
                        String audioUrl = event.getString(audioUrlKey);
                        if (!TextUtils.isEmpty(audioUrl) && !audioUrl.equals("null")) {
                            // delete the audio file
                            new StringBuilder("doDeleteWorkoutFromLibrary eventIdx: ").append(eventIdx).append(" audioUrlKey: ").append(audioUrlKey).append(" audioUrl: ").append(audioUrl);
                            ContentManager.deleteFile(LibraryModel.appContext, audioUrl);
                        }
                    }
                }
                // delete the workout icon, if any
                String iconUrl = workoutJSON.getString("icon_url");
                if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null")) {
                    // delete the icon file
                    ContentManager.deleteFile(LibraryModel.appContext, iconUrl);
                    new StringBuilder("doDeleteWorkoutFromLibrary iconUrl: ").append(iconUrl);
                }
                // delete the workout object
                ContentManager.deleteWorkoutFile(LibraryModel.appContext, workoutId);
                // remove the workout from the db
                logService.deleteWorkout(workoutId);
            } catch (IOException ioex) {
                ioex.printStackTrace();
            } catch (JSONException jxex) {
                jxex.printStackTrace();
            }
        }
    }

    /**
     * Always returns true, and the outcome arrives later. Because the proxies read the listener
     * fields only when a reply comes, a second call made before the first reply sends both replies
     * to the second call's listeners.
     */
    public final boolean fetchPlan(final String sku, final JsonListener jsonListener, final ErrorListener errorListener) {
        successListener = jsonListener;
        this.errorListener = errorListener;
    
        pearApi.purchasePlan(sku, new ProxyJsonListener(this), new ProxyErrorListener(this));
    
        return true;
    }


    /**
     * Joins four string resources in this fixed order. The same value goes to BillingHelper and to
     * the check in handlePurchaseResult, so changing any resource or the order changes both.
     */
    private String getPublicKey() {
        Context cx = LibraryModel.appContext;

        {
            String pic_Re;
            pic_Re = cx.getString(R.string.CONVERSION_LABEL);
            pic_Re += cx.getString(R.string.PAIRED_BLE_OEM_KEY);
            pic_Re += cx.getString(Button.fontsMapStringId);
            pic_Re += cx.getString(WebActivity.schemeBundleExtraId);
            return pic_Re;
        }
    }
}
