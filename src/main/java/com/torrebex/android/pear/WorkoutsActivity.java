/*
 * Shows the workouts layout and connects plan-store results and workout downloads to a
 * WorkoutsFragment registered through setFragment. onCreate builds a StoreResultHandler and wraps
 * it in a PlanStoreResultHandler, and every activity result is passed to that wrapper.
 * downloadWorkout reads the stored item for a workout id, takes the first entry of its workouts
 * array and asks the API client to download that plan workout, with one listener for the revision
 * check and one for the error fallback.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.constants.WorkoutKeys;
import com.sysabex.prefs.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkoutsActivity extends Activity {
    // Listeners
    private PlanStoreResultHandler downloadHelper;
    private StoreResultHandler downloadReceiver;
    
    WorkoutsFragment fragment;

    /**
     * After a plan was added from the store: queues its download, then refreshes what is shown.
     * The fragment must already be set through setFragment.
     */
    void refreshWorkouts() {
    	fragment.checkForDownloads();
    	fragment.rebuildAdapterIfPlansLoaded();
    	fragment.refreshCursors();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		AppUtils.logTrace("WorkoutsActivity", "onCreate IN");  
        // Show our layout
        this.setContentView(R.layout.workouts_activity);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        downloadReceiver = new StoreResultHandler(this);
        downloadHelper = new PlanStoreResultHandler(this, downloadReceiver);
		AppUtils.logTrace("WorkoutsActivity", "onCreate OUT");  
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean handled = true;
	    int itemId = item.getItemId();
	    switch (itemId) {
	        case android.R.id.home:
	            finish();
	            break;
	        default:
		    	handled = super.onOptionsItemSelected(item);
	    	    break;
	    }
	    return handled;
	}	
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Every result is forwarded without checking the request code; the handler decides which
    	// results apply.
    	downloadHelper.handlePlanStoreResult(requestCode, resultCode, data);
    }
    
    public final void downloadWorkout(String workoutId, JsonListener listener) {
    	ContentManager content = new ContentManager(this);
    	try {
			// Any exception here, such as a missing item or key or an empty workouts array, is
			// caught and printed, and the method reports nothing back itself.
			JSONObject item = content.readItem(workoutId);
			JSONArray workoutArray = item.getJSONArray(WorkoutKeys.WORKOUTS);
			// Only the first workout in the array is used.
			JSONObject workout = workoutArray.getJSONObject(0);
			String planWorkoutId = workout.getString(WorkoutKeys.PLAN_WORKOUT_ID);
	
			PearApiClient client = PearApiClient.getExistingInstance();
			client.downloadWorkout(planWorkoutId,
					new RevisionCheckListener(this, workout, listener),
						new ErrorFallbackListener(this, listener));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    public final void setFragment(WorkoutsFragment fragment) {
    	this.fragment = fragment;
    }    
}
