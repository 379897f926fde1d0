/*
 * Shows the workout schedule layout with an up arrow in the action bar; the arrow closes the
 * activity, and any other menu item goes to the default handling.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.torrebex.android.maccax.R;

public class WorkoutScheduleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workout_schedule_activity);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean handled = true;
	    int itemId = item.getItemId();
	    switch (itemId) {
	        case android.R.id.home:
	            // Finishing returns to the activity beneath this one rather than opening a parent
	            // screen.
	            finish();
	            break;
	        default:
		    	handled = super.onOptionsItemSelected(item);
	    	    break;
	    }
	    return handled;
	}

}
