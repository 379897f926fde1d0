/*
 * Main activity that boots the app's services and hosts its start-up and home screens in one
 * fragment container. onCreate stops early without an API client, checks Google Play services, and
 * only then runs initEverything. That method seeds content, starts and binds the GPS service,
 * starts sync and downloads, and shows a splash with a startup sound. dismissSplashAndShowHome
 * ends the splash and calls showHomeScreen, which records analytics, starts sync and picks the
 * start screen by whether the API client has a token. recreatingActivity, saved across recreation,
 * decides whether the splash is skipped and whether teardown releases the sensor manager.
 */
package com.torrebex.android.pear;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.torrebex.android.downloadmanager.DownloadManager;
import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.AnalyticsTracker;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.announce.SummaryRange;
import com.torrebex.android.pear.service.GPSService;
import com.sysabex.prefs.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends Activity {
	/**
	 * Non-null only while the splash is showing; cleared by dismissSplashAndShowHome or onResume
	 * when dismissed.
	 */
	Dialog splashDialog;

	/**
	 * Set in onSaveInstanceState when a sensor manager exists and restored in onCreate. When true,
	 * initEverything skips the splash and teardown keeps the sensor manager; onResume resets it.
	 */
	private boolean recreatingActivity = false;

	/**
	 * Read by the player listeners, which start and stop it.
	 */
	MediaPlayer startupSound;

    /**
     * Raw list of transaction ids, one per back-stack push made by showFragment. Only its size is
     * used, to know how many entries to pop.
     */
    private ArrayList fragmentStack;
    private SensorBarFragment sensorBarFragment;

    /**
     * Stays null when onCreate ends early, hence the null check in onDestroy.
     */
    private PlanStoreResultHandler activityResultDispatcher;

    // Closes the splash screen and continues to the home screen
    static void dismissSplashAndShowHome(HomeActivity activity) {
        // A second call finds no dialog and skips the dismissal, but showHomeScreen still runs on
        // every call.
        if (activity.splashDialog != null) {
            activity.splashDialog.dismiss();
            activity.splashDialog = null;
            activity.splashPending = false;
        }
        activity.showHomeScreen();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtils.logDebug("HomeActivity", "onCreate IN");

		// The flag survives recreation only through the bundle written by onSaveInstanceState.
		if (savedInstanceState != null) {
			recreatingActivity = savedInstanceState
					.getBoolean("recreatingActivity");
		}

        fragmentStack = new ArrayList();

		boolean apiError = true;
		PearApiClient apiClient = PearApiClient.getInstance(getApplicationContext());
		if (apiClient != null) {
			apiError = false;
		}

		// finish() does not return by itself, so onCreate returns here explicitly.
		if (apiError) {
			AppUtils.logError("HomeActivity", "onCreate APIManager failed!");
			finish();
			return;
		}

		//
		// Analytics
		//
		boolean analyticsError = true;
		AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(this);
		if (analyticsTracker != null) {
			analyticsTracker.initialize();

			analyticsError = false;
		}

		// A missing tracker is only logged, and start-up continues without analytics.
		if (analyticsError) {
			AppUtils.logError("HomeActivity", "onCreate Analytics create failed!");
		}

		//
		// User prefs
		//
		UserPrefs.setContext(getApplicationContext());

		//
		// Init UI
		//
		setContentView(R.layout.home_activity);
        // Must run after setContentView, which creates the layout holding this fragment;
        // setActionBarVisible needs it right below.
        sensorBarFragment = (SensorBarFragment)getFragmentManager().findFragmentById(R.id.sensor_bar_fragment);

		// hiding action bar
		setActionBarVisible(false);

		// setup google play services
		int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (available != ConnectionResult.SUCCESS) {
			// A user-recoverable problem gets the Play services dialog with request code 10, and
			// onActivityResult turns its result into a deferred initEverything or a finish.
			// Anything else gets an alert whose OK closes the activity.
			if (GooglePlayServicesUtil.isUserRecoverableError(available)) {
				GooglePlayServicesUtil.getErrorDialog(available, this, 10).show();
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setMessage(R.string.google_play_library_required_message)
						.setPositiveButton(android.R.string.ok,
								new FinishOnClickListener(this));

				alertDialog.show();
			}
		}

		// Without Play services nothing is initialised here; a successful resolution sets
		// needsInit, and onResume then runs initEverything.
		if (available == ConnectionResult.SUCCESS) {
			initEverything();
		}

		setTitle(R.string.action_bar);

        activityResultDispatcher = new PlanStoreResultHandler(this, null);

		AppUtils.logDebug("HomeActivity", "onCreate OUT");
	}

	private void initEverything() {

        AppUtils.logDebug("HomeActivity",  "initEverything() IN");

        //
		// Default preferences
		//
		PreferenceManager.setDefaultValues(this,
				R.xml.on_demand_stats_preferences, false);
		// readAgain true: the first call has set the app's one "defaults set" flag, so false would
		// skip this file; only values not yet set are stored.
		PreferenceManager.setDefaultValues(this,
				R.xml.periodic_stats_preferences, true);

		//
		// Synchronize announce/workout data
		//
		ContentManager.seedAssetFiles(this);

		AppUtils.logDebug("HomeActivity", "TestSystemSensorManager()  IN");
		PearSensorManager mSysSensorManager = PearSensorManager.getInstance(this);
		if( null != mSysSensorManager ) {
			// The sensor manager is probed only when it exists and is idle.
			if( mSysSensorManager.getSensorState() == SensorManagerState.IDLE ) {
				AppUtils.logDebug("HomeActivity", "TestSystemSensorManager() start..." + PearSensorManager.getInstance(this) );

				mSysSensorManager.isSensorActive();
			}
		}
		AppUtils.logDebug("HomeActivity", "TestSystemSensorManager() OUT");

        serviceConnection = new HomeServiceConnection(this);
        // The intent is built once and reused; onDestroy stops the service with it.
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, GPSService.class);
        }

        // Starting as well as binding keeps the service running apart from the binding, and
        // BIND_AUTO_CREATE creates it if needed. onDestroy undoes both.
        startService(serviceIntent);
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);


		//
		// Log Service
		//
		logService = LogService.getInstance(getApplicationContext());
		// Sync and downloads are set up only when the log service could be obtained; sync also
		// needs an API token.
		if (logService != null) {

			PearApiClient apiClient = PearApiClient.getExistingInstance();
            if (apiClient.hasToken()) {
				//
				// Log sync
				//
				SyncManager syncManager = SyncManager
						.getInstance(getApplicationContext());
				syncManager.startSync();

				// Create and start sync plan manager
				this.syncManager = SyncPlanScheduleManager
						.getInstance(getApplicationContext());
				this.syncManager.init();
				this.syncManager.syncLocalScheduledPlan(null, false, null);
			}

			//
			// Download Manager - create and init
			//
			DownloadManager downloadManager = DownloadManager
					.getInstance(getApplicationContext());
			downloadManager.init();
		}

		// Obtained here; onDestroy disposes it.
		LibraryModel.getInstance(this);

		// First launch shows the splash; a recreated activity goes straight to the start screen
		// and marks the splash as done.
		if (!recreatingActivity) {
			//
			// Show splash screen
			//
			splashDialog = new Dialog(this, R.style.SplashScreenStyle);
			splashDialog.setContentView(R.layout.splash_screen);
			splashDialog.setCancelable(false);
			splashDialog.getWindow().getAttributes().windowAnimations = R.style.SplashScreenAnimation;
			splashDialog.show();

			handler = new Handler();
			// The runnable runs on the main thread after 3000 ms, unless onSaveInstanceState
			// removes it first.
			handler.postDelayed(new HomeRefreshRunnable(this), 3000);

			startupSound = MediaPlayer.create(this, R.raw.power_on);
			startupSound.setLooping(false);
			startupSound.setOnPreparedListener(new PlayerPreparedListener(this));
			startupSound
					.setOnCompletionListener(new PlayerCompletionListener(this));

			// create has already prepared the player, so it is stopped and prepared again after
			// the listeners are attached. An IOException or IllegalStateException here is ignored,
			// and start-up continues.
			try {
				startupSound.stop();
				startupSound.prepare();
			} catch (IOException e1) {
			} catch (IllegalStateException e2) {
			}

		} else {
			recreatingActivity = false;
			splashPending = false;

			showStartScreen();
		}

		AppUtils.logDebug("HomeActivity", "initEverything() OUT");
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Recorded on every start, including returns from other screens; showHomeScreen records
		// the same event again for signed-in users.
		AnalyticsTracker.recordEvent("ApplicationStarted", false);
	}

	@Override
	protected void onResume() {
		super.onResume();

		AppUtils.logDebug("HomeActivity", "onResume() IN");
		// Covers state that was saved without recreation. onSaveInstanceState set the flag and
		// removed the splash runnable, so the splash is dismissed here, and with splashPending now
		// false the start screen is shown below.
		if (recreatingActivity && splashPending) {
			if (splashDialog != null) {
				splashDialog.dismiss();
				splashDialog = null;
				splashPending = false;
			}
		}

		// needsInit is set only by a successful Play services resolution, so each such result runs
		// initEverything once from here.
		if (needsInit) {
			needsInit = false;
			initEverything();
		} else {
			// While the splash is pending, the start screen waits for dismissSplashAndShowHome
			// instead.
			if (!splashPending) {
				AppUtils.logDebug("HomeActivity", "onResume() showStartingScreen....");
				showStartScreen();
			}
		}

		recreatingActivity = false;

		AppUtils.logDebug("HomeActivity", "onResume() OUT");
	}

	/**
	 * True until the splash is dismissed or skipped; onResume shows the start screen only when it
	 * is false.
	 */
	boolean splashPending = true;
	private boolean needsInit = false;

	@Override
	protected void onActivityResult(int x, int y, Intent data) {
		// Request code 10 is the Play services dialog from onCreate; any result other than OK
		// closes the activity.
		if (x == 10) {
			if (y == RESULT_OK) {
				needsInit = true;
			} else {
				finish();
			}

		} else if (x == 101 || x == 111) {
            activityResultDispatcher.handlePlanStoreResult(x, y, data);

        } else {
            super.onActivityResult(x, y, data);
		}
	}

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		AppUtils.logDebug("HomeActivity", "onSaveInstanceState()....");
		// The flag is saved only when a sensor manager instance exists; otherwise the bundle holds
		// no flag, and onCreate keeps false.
		if (PearSensorManager.getInstance(this) != null) {
            AppUtils.logDebug("HomeActivity", "onSaveInstanceState() recreating activity...");
			recreatingActivity = true;
			savedInstanceState.putBoolean("recreatingActivity", recreatingActivity);
		}

		// Drops the pending splash runnable and any other work queued on this handler.
		if( handler != null ) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		AppUtils.logDebug("HomeActivity", "onStop() mRecreatingActivity: " + recreatingActivity);

		// Sensors and sync stop only when the activity finishes: not while another screen (a
		// workout) covers it, nor when it is recreated. Since target SDK 28 onSaveInstanceState,
		// which sets recreatingActivity, runs after onStop.
		if( recreatingActivity == false && isFinishing() ) {
			PearSensorManager bleController = PearSensorManager.getInstance(this);
			if( bleController != null ) {
				AppUtils.logDebug("HomeActivity", "onStop() stopBLEController....");
				bleController.release();
				AppUtils.logDebug("HomeActivity", "onStop()....close controller");
			}

			SyncPlanScheduleManager.getInstance(this).stop();
			SyncManager.getInstance(getApplicationContext()).stopSync();
		}
	}

	@Override
	protected void onDestroy() {
		AppUtils.logDebug("HomeActivity", "onDestroy() mRecreatingActivity: " + recreatingActivity);

		// On a real destroy the sensor controller is released and its singleton dropped; a
		// recreation keeps it for the new instance.
		if( recreatingActivity == false ) {
			AppUtils.logDebug("HomeActivity", "onDestroy() stopBLEController....");
			PearSensorManager  bleController = PearSensorManager.getInstance(this);
			if( null != bleController ) {
				bleController.release();
				AppUtils.logDebug("HomeActivity", "onDestroy()....close controller");

                PearSensorManager.releaseInstance();
			}
		}

        // The service is unbound before it is stopped; both steps are skipped if initEverything
        // never ran.
        if (serviceConnection != null) {
			unbindService(serviceConnection);
            serviceConnection = null;
        }
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }

		if (AnalyticsTracker.getInstance(this) != null) {
			AnalyticsTracker.endSession();
		}

		LibraryModel.getInstance(this).dispose();

		UserPrefs.clearContext();

		SyncManager.resetInstance();

        // Null when onCreate finished early, since finish() there leads straight to onDestroy.
        if (activityResultDispatcher != null) {
            activityResultDispatcher.stop();
        }

		DownloadManager dm = DownloadManager.getInstance(getApplicationContext());
		DownloadManager.getInstance(this);
		// An active download is left to finish and keeps the API client and log service alive.
		// Otherwise the download manager stops, and those two are torn down as well.
		if( DownloadManager.isDownloading() ) {
			AppUtils.logDebug("HomeActivity", "onDestroy()....let donwload to continue");
			dm.stopWhenDownloadIsComplete();

			DownloadManager.clearInstance();

		} else {
			AppUtils.logDebug("HomeActivity", "onDestroy()....download is not in progress");
			dm.stop();

			DownloadManager.clearInstance();

			PearApiClient.destroy();

			logService = null;
			LogService.clearInstance();
		}

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home_activity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
		case R.id.menu_settings:
			Intent settingsIntent = new Intent(this, SettingsActivity.class);
			startActivity(settingsIntent);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

    /**
     * The action bar and the sensor bar fragment are shown or hidden together in one transaction.
     */
    private void setActionBarVisible(boolean visible) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (visible) {
            getActionBar().show();
            ft.show(sensorBarFragment);
        } else {
            getActionBar().hide();
            ft.hide(sensorBarFragment);
        }

        ft.commit();
    }

	public final void showHomeScreen() {

		// Assumes the API client exists, because onCreate finished the activity when it could not
		// be obtained.
		PearApiClient apiClient = PearApiClient.getExistingInstance();
		if (apiClient.hasToken()) {

			/*
			 * Update User Profile
			 */
			AnalyticsTracker.getInstance(this).updateUserProfile();
			AnalyticsTracker.recordEvent("ApplicationStarted", false);

			/*
			 * Seting Segmentation
			 */
			Map<String, String> segmentSetting = new HashMap<String, String>();

			// Relies on logService from initEverything. Each count becomes a string segment, one
			// per rolling range.
			String year = Integer.toString(logService.getSessionStats(
					SummaryRange.ONE_YEAR).getCount());
			String threeMonths = Integer.toString(logService.getSessionStats(
					SummaryRange.THREE_MONTHS).getCount());
			String month = Integer.toString(logService.getSessionStats(
					SummaryRange.ONE_MONTH).getCount());
			String week = Integer.toString(logService.getSessionStats(
					SummaryRange.ONE_WEEK).getCount());
			String threeWeek = Integer.toString(logService.getSessionStats(
					SummaryRange.THREE_WEEKS).getCount());
			String days45 = Integer.toString(logService.getSessionStats(
					SummaryRange.DAYS_45).getCount());

			segmentSetting.put("Year", year);
			segmentSetting.put("3 Months", threeMonths);
			segmentSetting.put("Month", month);
			segmentSetting.put("1 Week", week);
			segmentSetting.put("3 Week", threeWeek);
			segmentSetting.put("45 Days", days45);

			AnalyticsTracker.recordEventWithSegments(
					"Rolling Number", segmentSetting,
					false);
			AnalyticsTracker.updateUserData(segmentSetting);

			//
			// Sync stats and performance updates
			//
			SyncManager.getInstance(getApplicationContext()).startSync();

			//
			// Create and start sync plan manager if this.syncManager is null
			// Means, we come here first time
			//
			if (this.syncManager == null) {
				AppUtils.logDebug("HomeActivity",  "goToHomeScreen()....start sync process");

				this.syncManager = SyncPlanScheduleManager.getInstance(this);
				this.syncManager.init();
				this.syncManager.syncLocalScheduledPlan(null, false, null);
			}

			// An unsupported device and a disabled adapter get different alerts; neither blocks
			// the start screen shown next.
			if (!BluetoothController.isBleSupported(this)) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setMessage(R.string.ble_unavailable).setTitle(
						"Bluetooth");
				alertDialog.setPositiveButton("ok", new HomeNoOpClickListener(this));

				AlertDialog alert = alertDialog.create();
				alert.show();
			} else if (!BluetoothController.isBluetoothEnabled(this)) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog
						.setMessage(
								"Bluetooth is off, make sure You turn it on if You plan to use a heart rate monitor")
						.setTitle("Bluetooth");
				alertDialog.setPositiveButton("ok", new BluetoothOffClickListener(this));

				AlertDialog alert = alertDialog.create();
				alert.show();
			}
		}

		// Runs whether or not a token exists.
		showStartScreen();
	}

    private void showStartScreen() {
        PearApiClient apiClient = PearApiClient.getExistingInstance();
		// With a token, the recorded back-stack entries are popped and the action bar shown before
		// the home fragment. Without one, the action bar is hidden for the get-started screen.
		// Neither screen is pushed onto the back stack.
		if (apiClient.hasToken()) {
            clearBackStack();
            setActionBarVisible(true);
            showFragment(new HomeFragment(), false);
        } else {
            setActionBarVisible(false);
            showFragment(new GetStartedFragment(), false);
        }
    }

	/**
	 * Every screen helper below replaces the home container; all but this one push onto the back
	 * stack, so Back returns to the previous screen.
	 */
	public final void showPairingScreen() {
        showFragment(new SignOnFragment(), false);
    }

	public final void showWorkoutScreen() {
        showFragment(new SignupFragment(), true);
    }

	public final void showSensorSetup() {
        // Entries pushed so far by showFragment are popped first, then this screen is pushed.
        clearBackStack();
        showFragment(new AccountCreatedFragment(), true);
    }

	public final void showDeviceScreen() {
        showFragment(new UserBiometricsFragment(), true);
    }

	public final void showPlanScreen() {
        showFragment(new ActivateGpsFragment(), true);
    }

	public final void showStrapSetup() {
        showFragment(new StrapSetupFragment(), true);
    }

    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.home_fragment_container, fragment);

        if (addToBackStack)
            ft.addToBackStack(null);

        // commit returns a back-stack id only when the transaction was added to the back stack,
        // which is why only those are recorded.
        int transactionId = ft.commit();

        if (addToBackStack)
            fragmentStack.add(transactionId);
    }

    private void clearBackStack() {
        // popBackStack is asynchronous, so one request per recorded entry is queued; the ids
        // themselves are not read.
        if (fragmentStack.size() > 0) {
            for (int i = 0; i < fragmentStack.size(); i++) {
                getFragmentManager().popBackStack();
            }

            fragmentStack.clear();
        }
    }

	public final void showOverviewScreen() {
        showFragment(new TermsOfUseFragment(), true);
	}

	// members
    private ServiceConnection serviceConnection;

    private Intent serviceIntent;

    /**
     * Created only along with the splash, so onSaveInstanceState checks it for null.
     */
    private Handler handler = null;
	/**
	 * Null until plan sync starts, in initEverything or showHomeScreen.
	 */
	private SyncPlanScheduleManager syncManager = null;
	/**
	 * Null when LogService.getInstance returned null; onDestroy clears it only when no download is
	 * running.
	 */
	private LogService logService;
}
