/*
 * Robolectric tests drive PearSensorManager through finding a heart-rate strap, missing one,
 * relaying location fixes, and moving between its states. setUp reports Bluetooth LE as present
 * and enabled, and it registers binders so that binds to BluetoothLeService and GPSService
 * resolve; the Bluetooth service is created at once, while each test decides when GPS is created.
 * Calling isSensorActive starts the manager, as managerStatesFromIdleOn shows by its move from
 * IDLE to INITIALIZING. Results are read back from the recorded broadcasts, matched by their
 * DATA_TYPE extra.
 */
package com.torrebex.android.pear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.torrebex.android.pear.service.GPSService;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.device.HeartRateStrap;

@RunWith(RobolectricTestRunner.class)
public class SensorsTest {

	/**
	 * Prefix shared by every extra key and data-type value checked here; each lookup appends a
	 * suffix such as DATA_TYPE, VALUE or SERVICE_TYPE.
	 */
	private static final String SENSORS = "com.torrebex.android.pear.SensorsManager.";

	private Application app;
	private PearSensorManager manager;
	/**
	 * Kept uncreated here so that locationFixRelayedWithItsAccuracy chooses the moment the GPS
	 * service comes up.
	 */
	private ServiceController<GPSService> gps;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		bindOnRequest(BluetoothLeService.class).create();
		gps = bindOnRequest(GPSService.class);
		// Obtained only after both binders are registered, so any bind the manager makes finds its
		// service.
		manager = PearSensorManager.getInstance(app);
	}

	@After
	public void tearDown() {
		// Dropping the singleton gives each test a fresh manager, which managerStatesFromIdleOn
		// needs because it expects to begin at IDLE.
		PearSensorManager.releaseInstance();
	}

	/** Plays the system: a bind gets the service's binder; the test creates the service. */
	private <T extends Service> ServiceController<T> bindOnRequest(Class<T> type) {
		Intent intent = new Intent(app, type);
		ServiceController<T> service = Robolectric.buildService(type);
		// The binder comes from a service that is built but not yet created, so a bind resolves
		// without running onCreate.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, type), service.get().onBind(intent));
		return service;
	}

	private Intent lastSensorBroadcast(String dataType) {
		Intent last = null;
		// Every recorded broadcast is scanned so that the latest match wins; null comes back when
		// none carries the type.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ((SENSORS + dataType).equals(intent.getStringExtra(SENSORS + "DATA_TYPE"))) {
				last = intent;
			}
		}
		return last;
	}

	private void scanWindowPasses() {
		// Runs every main-looper task due within the next five seconds, so work the manager posts
		// with a delay up to that long takes place.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
	}

	@Test
	public void strapFoundIsConnectedSavedAndItsBpmBroadcast() {
		HeartRateStrap strap = new HeartRateStrap("HRM Strap", "00:22:D0:11:22:33");
		manager.isSensorActive();
		strap.advertise();
		scanWindowPasses();

		assertEquals("HRM Strap", SettingsActivity.getPairedHrmName(app));
		strap.sendHeartRate(142);
		// Runs the work queued by the reading so its broadcast is recorded before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(142, lastSensorBroadcast("HEART_RATE_DATA").getIntExtra(SENSORS + "VALUE", 0));
	}

	@Test
	public void strapNotFoundStopsHeartRate() {
		// No strap advertises here, so after the five seconds pass the manager reports the strap
		// as missing.
		manager.isSensorActive();
		scanWindowPasses();

		assertEquals("Bluetooth Heart Rate Monitor was not found...", ShadowToast.getTextOfLatestToast());
		assertEquals(ConnectionState.DISCONNECTED, manager.getServiceState(SensorService.HEART_RATE_SERVICE.getServiceName()));
		assertNull(SettingsActivity.getPairedHrmName(app));
	}

	@Test
	public void locationFixRelayedWithItsAccuracy() {
		manager.isSensorActive();
		gps.create();
		shadowOf(Looper.getMainLooper()).idle();
		Intent status = lastSensorBroadcast("SERVICE_STATUS");
		assertEquals(SensorService.LOCATION_SERVICE.getServiceName(), status.getStringExtra(SENSORS + "SERVICE_TYPE"));
		// The default of -9 makes a missing VALUE extra fail the check instead of passing by
		// chance.
		assertEquals(ConnectionState.CONNECTED.getCode(), status.getIntExtra(SENSORS + "VALUE", -9));

		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Two fixes arrive, 12 then 50; the last LOCATION_DATA broadcast must still carry 12, so
		// the later, less accurate fix is not relayed after it.
		shadowOf(locations).simulateLocation(fix(12f));
		shadowOf(locations).simulateLocation(fix(50f));
		shadowOf(Looper.getMainLooper()).idle();
		Location relayed = lastSensorBroadcast("LOCATION_DATA").getParcelableExtra(SENSORS + "VALUE");
		assertEquals(12f, relayed.getAccuracy(), 0f);
	}

	private static Location fix(float accuracy) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(47.6);
		location.setLongitude(-122.3);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	@Test
	public void managerStatesFromIdleOn() {
		assertEquals(SensorManagerState.IDLE, manager.getSensorState());
		manager.isSensorActive();
		// The state stays INITIALIZING until the main looper runs the posted startup work.
		assertEquals(SensorManagerState.INITIALIZING, manager.getSensorState());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SensorManagerState.STARTED, manager.getSensorState());

		manager.release();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SensorManagerState.IDLE, manager.getSensorState());
	}
}
