/*
 * Runs the app's background work against a local server started once per class from stubs/data. It
 * covers downloading plans and workouts through DownloadService and DownloadManager, posting saved
 * sessions and reading stats through SyncManager, parsing stats JSON, and syncing a scheduled plan
 * both ways. Before each test a new account with a random email is registered, and the test waits
 * for its token. After each test the singletons are cleared so the next test builds them on its
 * own application. waitFor awaits asynchronous work by polling a condition while advancing the
 * main looper.
 */
package com.torrebex.android.pear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrebex.android.downloadmanager.DownloadManager;
import com.torrebex.android.downloadmanager.DownloadService;
import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.announce.StorageDirectory;
import com.torrebex.android.pear.log.dao.Plan;
import com.torrebex.android.pear.log.dao.Session;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.PearStandInServer;

/** Downloads, results upload with stats, and schedule sync, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	/**
	 * Prefix of the broadcast extra keys; ITEM_SKU, WORKOUT_ID and DOWNLOAD_STATUS are appended to
	 * it.
	 */
	private static final String EVENT = "com.torrebex.android.downloadmanager.downloadservice.";
	private static PearStandInServer server;

	private Application app;
	private LogService log;
	private PearApiClient client;

	@BeforeClass
	public static void startServer() throws Exception {
		server = PearStandInServer.start(PearStandInServer.PORT, new File("stubs/data"));
		PearStandInServer.trustCertificate(new File("stubs/data"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void signUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		log = LogService.getInstance(app);
		client = PearApiClient.getInstance(app);
		// A random address gives each test a fresh account, so the server-side library and
		// sessions of earlier tests do not carry over.
		client.register(new JSONObject().put("email", UUID.randomUUID() + "@example.com").put("password", "pw"), null, null);
		waitFor(client::hasToken);
	}

	@After
	public void tearDown() {
		// Sync is stopped before its instance is reset, so the running sync is ended through the
		// instance that started it.
		DownloadManager.clearInstance();
		SyncManager.getInstance(app).stopSync();
		SyncManager.resetInstance();
		PearApiClient.destroy();
		LogService.clearInstance();
	}

	@Test
	public void planDownloadStoresPlanWorkoutAndFilesAndFailureIsMarked() throws Exception {
		addToLibrary("pear_first_5k");
		addToLibrary("pear_missing_clip"); // its workout names a clip the server lacks
		log.addPlanFromJson(new JSONObject().put("sku", "pear_zone_base")); // not in the server library
		Plan leftover = new Plan();
		leftover.setUuid("leftover");
		// A plan left in the downloading state, as after an interrupted download.
		leftover.setVideoUrl("downloading");
		log.insertPlan(leftover);

		// Creating and starting the service removes the leftover plan, which the next assertion
		// checks.
		DownloadService service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get();
		assertNull(log.getPlan("leftover"));
		Intent bind = new Intent(app, DownloadService.class);
		// Binding this intent now hands back the created service's binder, so DownloadManager
		// talks to that service.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, DownloadService.class), service.onBind(bind));
		DownloadManager manager = DownloadManager.getInstance(app);
		manager.init();
		// Idling the main looper delivers the bind callback before any download is requested.
		shadowOf(Looper.getMainLooper()).idle();

		// downloadItem returns true for every request, even those that end in failure; the
		// outcomes are read from storage afterwards.
		assertTrue(manager.downloadItem("pear_first_5k"));
		assertTrue(manager.downloadItem("pear_zone_base"));
		assertTrue(manager.downloadItem("pear_missing_clip"));
		assertTrue(manager.downloadWorkout("no_such_workout"));
		// no_such_workout is the last request, so the wait ends once nothing is downloading and it
		// has been marked failed.
		waitFor(() -> !DownloadManager.isDownloading() && log.getWorkoutData("no_such_workout").equals("download_failed"));

		assertEquals("downloaded", log.getPlan("pear_first_5k").getVideoUrl());
		assertEquals("downloaded", log.getWorkoutData("5k_w1"));
		// A plan missing from the server library fails.
		assertEquals("download_failed", log.getPlan("pear_zone_base").getVideoUrl());
		assertEquals("download_failed", log.getWorkoutData("missing_w1"));
		// The workout's missing clip fails that workout and, with it, the whole plan.
		assertEquals("download_failed", log.getPlan("pear_missing_clip").getVideoUrl());
		ContentManager content = new ContentManager(app);
		assertEquals("First 5K", content.readItem("pear_first_5k").getString("title"));
		assertEquals("5k_w1", content.readWorkout("5k_w1").getString("plan_workout_id"));
		for (String name : new String[] {"plan_first_5k.png", "cue_intro.mp3"}) {
			// Stored files use the name with a leading underscore, in the folder StorageDirectory
			// picks from the name. A non-empty file shows the body was written.
			assertTrue(name, StorageDirectory.fromFileName(name).resolveFile(app, "_" + name).length() > 0);
		}
		List<String> events = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			String id = intent.hasExtra(EVENT + "ITEM_SKU") ? intent.getStringExtra(EVENT + "ITEM_SKU")
					: intent.getStringExtra(EVENT + "WORKOUT_ID");
			// Each broadcast becomes "id status", using the sku or, when that extra is absent, the
			// workout id.
			events.add(id + " " + intent.getIntExtra(EVENT + "DOWNLOAD_STATUS", 0));
		}
		// containsAll lets further broadcasts appear alongside the four required pairs.
		assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList("5k_w1 1", "pear_first_5k 2",
				"pear_zone_base -1", "no_such_workout -1")));
	}

	@Test
	public void savedSessionUploadsAndStatsComeBack() throws Exception {
		// Saved as Save marks it, after a workout stopped by hand (not completed).
		Session session = log.createSession("Run", "5k_w1", "pear_first_5k");
		// Left unposted so the sync has to send it.
		session.setResultsPosted(false);
		session.setDistance(5000);
		session.setDuration(1800);
		session.setCalories(300);
		session.setZone1(120);
		session.setZone2(140);
		session.setZone3(160);
		session.setZone4(180);
		session.setZone5(200);
		log.updateSession(session);

		SyncManager sync = SyncManager.getInstance(app);
		sync.startSync();
		// The wait covers the post as well as the stats fetch, ending when the sync reaches READY.
		waitFor(() -> sync.getState() == SyncState2.READY);

		assertTrue(log.getSession(session.getId()).getResultsPosted());
		assertTrue(log.getUnpostedSessions().isEmpty());
		// Every time frame has to count this one session: one workout, 5000 distance, 1800
		// duration and 300 calories.
		for (String frame : StatsParser.TIME_FRAMES) {
			// HomeFragment shows getWorkoutCount() as the workout count and getDistance() as metres.
			StatsResponse stats = sync.getStats(frame);
			assertEquals(frame, 1, stats.getWorkoutCount());
			assertEquals(frame, 5000, stats.getDistance());
			assertEquals(frame, 1800, stats.getDuration());
			assertEquals(frame, 300, stats.getCalories());
		}

		// Started again before a stop, with nothing left to post, the uploader reports again.
		List<Object> reports = new ArrayList<>();
		// The callback returns the result of add, which is true, so each message counts as
		// handled.
		WorkoutUploadController uploads = new WorkoutUploadController(app, new Handler(Looper.getMainLooper(), m -> reports.add(m.obj)));
		uploads.startUploading();
		uploads.startUploading();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, reports.size());
	}

	@Test
	public void statsParsing() throws Exception {
		StatsResponse week = StatsParser.parseStats(new JSONObject("{object:'UserStats',"
				+ "start:'2024-03-01T00:00:00.000Z',end:'2024-03-08T00:00:00.000Z',days:{"
				+ "'2024-03-02':{workout_count:1,distance:1000,duration:600,calories:50},"
				+ "'2024-03-05':{workout_count:2,distance:3000,duration:900,calories:70}}}"));
		// Start 1 March to end 8 March spans seven days, so the frame is "7".
		assertEquals("7", week.getTimeFrame());
		// Day values are summed: 1 + 2 workouts, 1000 + 3000 distance, 600 + 900 duration and 50 +
		// 70 calories.
		assertEquals(3, week.getWorkoutCount());
		assertEquals(4000, week.getDistance());
		assertEquals(1500, week.getDuration());
		assertEquals(120, week.getCalories());
		// A ten-day span with no days gives null.
		assertNull(StatsParser.parseStats(new JSONObject("{object:'UserStats',"
				+ "start:'2024-03-01T00:00:00.000Z',end:'2024-03-11T00:00:00.000Z',days:{}}")));
		// LifetimeStats and unknown object types give null as well.
		assertNull(StatsParser.parseStats(new JSONObject(
				"{object:'LifetimeStats',distance:1,duration:2,workout_count:3}")));
		assertNull(StatsParser.parseStats(new JSONObject("{object:'Other'}")));
	}

	@Test
	public void scheduleSyncsUpAndDownAndReplacesLocalSchedule() throws Exception {
		addToLibrary("pear_first_5k");
		Plan plan = log.getPlan("pear_first_5k");
		plan.setStartDate(new Date());
		// Weekdays are numbers separated by spaces, with a trailing space.
		plan.setWeekdays("1 3 5 ");
		log.updatePlan(plan);
		log.setScheduledPlan("pear_first_5k");
		// A schedule row the server does not know, which the downloaded list has to replace.
		log.addScheduledWorkout(new Date(), "stale", "Stale", "", 0);

		final List<Object> results = new ArrayList<Object>();
		// Collects each message's obj, where the sync posts its SyncResult.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add(msg.obj);
			}
		};
		// the singleton outlives an earlier test's app, which may have left a sync running on its database
		java.lang.reflect.Field instance = SyncPlanScheduleManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		SyncPlanScheduleManager manager = SyncPlanScheduleManager.getInstance(app);
		manager.init();
		try {
			// PUT /schedule/{sku}, then the server's list replaces the local schedule
			manager.syncLocalScheduledPlan(handler, true, null);
			waitFor(() -> results.contains(SyncResult.SUCCESS));
			assertEquals(3, log.getScheduledWorkoutCount()); // the plan's three workouts; "stale" is gone

			// unscheduled here: DELETE /schedule/{sku}; the next download brings an empty list
			plan = log.getPlan("pear_first_5k");
			plan.setActive(false);
			log.updatePlan(plan);
			results.clear();
			manager.syncLocalScheduledPlan(handler, true, "pear_first_5k");
			waitFor(() -> results.contains(SyncResult.SUCCESS));
			results.clear();
			manager.syncLocalScheduledPlan(handler, false, null);
			waitFor(() -> results.contains(SyncResult.SUCCESS));
			assertEquals(0, log.getScheduledWorkoutCount());
		} finally {
			// Stopped even when an assertion fails, since the singleton outlives the test.
			manager.stop();
		}
	}

	/** Puts the plan in the user's server library and stores it locally, not downloaded yet. */
	private void addToLibrary(String sku) throws Exception {
		final JSONObject[] added = new JSONObject[1];
		client.purchasePlan(sku, response -> added[0] = response, error -> fail(String.valueOf(error)));
		waitFor(() -> added[0] != null);
		// The server's reply is the plan JSON, stored locally without downloading anything.
		log.addPlanFromJson(added[0]);
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// 30 seconds of wall-clock time, after which the assertion fails the test.
		long end = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Advancing the main looper by 50 ms runs posted callbacks, and the short real sleep
			// lets background threads progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}
}
