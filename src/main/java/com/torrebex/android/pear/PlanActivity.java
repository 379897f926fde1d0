package com.torrebex.android.pear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.torrebex.android.pear.announce.ContentManager;
import com.sysabex.prefs.AppUtils;

import org.json.JSONObject;

/**
 * One downloaded plan: its details (PlanFragment), and the schedule screen (SchedulePlanFragment)
 * that Start and Reschedule open. Scheduling and unscheduling sync the schedule with the server;
 * when the sync ends, PlanHandler hands its result back here and the screen closes.
 */
public class PlanActivity extends Activity {
	private static final String TAG = "PlanActivity";
	private static final String skuExtraKey = "sku";

	private JSONObject plan;
	private PlanHandler handler;

	static Intent createIntent(Context context, String sku) {
		Intent intent = new Intent(context, PlanActivity.class);
		intent.putExtra(skuExtraKey, sku);
		return intent;
	}

	static void handleSyncResult(PlanActivity activity, SyncResult result) {
		AppUtils.logTrace(TAG, "handleSyncResult() result: " + result);
		if (result != SyncResult.IN_PROGRESS) {
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		handler = new PlanHandler(this);
		try {
			plan = new ContentManager(this).readItem(getIntent().getStringExtra(skuExtraKey));
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		if (savedInstanceState == null) {
			PlanFragment fragment = new PlanFragment();
			fragment.setPlan(plan);
			getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	void showScheduleFragment() {
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new SchedulePlanFragment())
				.addToBackStack(null)
				.commit();
	}

	void populateFragment(SchedulePlanFragment fragment) {
		fragment.bindPlan(plan);
	}

	/**
	 * Uploads the local schedule, first removing the server's schedule of regenSku when it is
	 * given, then downloads the server's schedule.
	 */
	void syncPlan(String regenSku) {
		SyncPlanScheduleManager.getInstance(getApplicationContext())
				.syncLocalScheduledPlan(handler, true, regenSku);
	}

	/** After unscheduling: removes the plan's schedule from the server. */
	void retrySyncPlan(String uuid) {
		syncPlan(uuid);
	}
}
