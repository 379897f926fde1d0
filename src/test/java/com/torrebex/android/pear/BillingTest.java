package com.torrebex.android.pear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torrebex.android.pear.announce.ContentManager;
import com.torrebex.android.pear.announce.StorageDirectory;

import java.io.File;
import java.time.Duration;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.billing.InAppBillingStandIn;
import stubs.server.PearStandInServer;

/** Buying a plan through the billing stand-in, behind the purchase check, and removing a plan. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
	private static PearStandInServer server;

	private Application app;
	private LogService log;
	private PearApiClient client;
	private InAppBillingStandIn play;
	private Activity activity;
	private PlanStoreResultHandler store;

	@BeforeClass
	public static void startServer() throws Exception {
		server = PearStandInServer.start(PearStandInServer.PORT, new File("stubs/data"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		log = LogService.getInstance(app);
		client = PearApiClient.getInstance(app);
		client.register(new JSONObject().put("email", UUID.randomUUID() + "@example.com").put("password", "pw"), null, null);
		waitFor(client::hasToken);
		play = new InAppBillingStandIn(app);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BIND).setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppBillingService"), play);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		store = new PlanStoreResultHandler(activity, new Handler(Looper.getMainLooper()));
	}

	@After
	public void tearDown() {
		LibraryModel.getInstance(app).dispose();
		PearApiClient.destroy();
		LogService.clearInstance();
	}

	@Test
	public void unpaidPurchaseEndsCancelledAndFetchesNoPlan() {
		// The purchase screen is answered with a cancel.
		store.handlePlanStoreResult(111, Activity.RESULT_CANCELED, buy("pear_zone_base"));
		assertEquals("Purchase cancelled.", ShadowToast.getTextOfLatestToast());
		assertBillingUnavailableAndNoFetch();
	}

	@Test
	public void purchaseWithUnverifiedSignatureFetchesNoPlan() {
		play.completePurchases();
		Intent purchase = buy("pear_zone_base");
		assertEquals(0, purchase.getIntExtra("RESPONSE_CODE", -1));
		store.handlePlanStoreResult(111, Activity.RESULT_OK, purchase);
		assertEquals("Purchase signature verification failed.", ShadowToast.getTextOfLatestToast());
		assertBillingUnavailableAndNoFetch();
	}

	@Test
	public void failedBillingSetupShowsBillingUnavailable() {
		// Binding the billing action fails, so billing setup cannot connect.
		shadowOf(app).declareActionUnbindable(BIND);
		LibraryModel.getInstance(activity);
		// The same store choice as in a purchase, but without billing the handler shows the
		// unavailable dialog.
		store.handlePlanStoreResult(101, Activity.RESULT_OK, storeResult("pear_zone_base"));
		assertBillingUnavailableAndNoFetch();
	}

	@Test
	public void ownedItemFetchesPlanThroughPurchase() throws Exception {
		play.own("pear_zone_base");
		// Creating the model with the activity starts billing setup; idling lets it connect before
		// the choice is handled.
		LibraryModel.getInstance(activity);
		shadowOf(Looper.getMainLooper()).idle();
		store.handlePlanStoreResult(101, Activity.RESULT_OK, storeResult("pear_zone_base"));
		// An owned item is not bought again; the plan is fetched and stored through the purchase
		// path instead.
		assertEquals("You already own this item.", ShadowToast.getTextOfLatestToast());
		waitFor(() -> log.getPlan("pear_zone_base") != null);
	}

	@Test
	public void removingPlanDeletesFilesAndRowsAndServerCopy() throws Exception {
		final JSONObject[] plan = new JSONObject[1];
		client.purchasePlan("pear_first_5k", json -> plan[0] = json, null);
		waitFor(() -> plan[0] != null);
		// Stripping the icon's file name gives the URL folder, so the workout's icon and cue URLs
		// sit beside the plan icon.
		String base = plan[0].getString("icon_url").replace("plan_first_5k.png", "");
		log.addPlanFromJson(plan[0]);
		log.setScheduledPlan("pear_first_5k");
		log.addScheduledWorkout(new Date(), "5k_w1", "Easy start", "", 0);
		log.saveWorkoutData("5k_w1", "downloaded");
		ContentManager content = new ContentManager(app);
		content.saveItem(app, plan[0]);
		// Only audio_url names a file; the null and empty entries beside it name none.
		content.saveWorkout(app, new JSONObject().put("plan_workout_id", "5k_w1").put("icon_url", base + "w1.png")
				.put("events", new JSONArray().put(new JSONObject().put("audio_url", base + "cue.mp3")
						.put("low_audio_url", JSONObject.NULL).put("mid_audio_url", "").put("high_audio_url", JSONObject.NULL))));
		// Three media files as downloads would name them, plus the plan and workout JSON that
		// ContentManager keeps.
		File[] files = {file("plan_first_5k.png"), file("w1.png"), file("cue.mp3"),
				StorageDirectory.ITEMS.resolveFile(app, "pear_first_5k.json"), StorageDirectory.WORKOUTS.resolveFile(app, "5k_w1.json")};
		for (File f : files) {
			// createNewFile leaves files that already exist, such as the saved JSON, as they are.
			f.createNewFile();
		}

		LibraryModel.getInstance(app).removeSkuFromLibrary("pear_first_5k");

		for (File f : files) {
			assertFalse(f.getName(), f.exists());
		}
		assertNull(log.getPlan("pear_first_5k"));
		assertNull(log.getWorkoutData("5k_w1"));
		assertEquals(0, log.getScheduledWorkoutCount());
		// The server library is polled, since its removal may land after the local checks.
		waitFor(() -> !serverLibrary().contains("pear_first_5k"));
	}

	/** Chooses "buy" in the store and returns the stand-in's purchase screen intent. */
	private Intent buy(String sku) {
		LibraryModel.getInstance(activity);
		shadowOf(Looper.getMainLooper()).idle();
		store.handlePlanStoreResult(101, Activity.RESULT_OK, storeResult(sku));
		// No alert dialog means billing is ready and the handler went straight to the purchase
		// screen.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Intent purchase = shadowOf(app).getNextStartedActivity();
		assertEquals(InAppBillingStandIn.PURCHASE_ACTION, purchase.getAction());
		return purchase;
	}

	private static Intent storeResult(String sku) {
		return new Intent().putExtra("selected_plan_store_cmd", "buy").putExtra("selected_plan_sku", sku);
	}

	private void assertBillingUnavailableAndNoFetch() {
		// The dialog shows the billing-unavailable text, and no success listener is left waiting
		// for a plan.
		assertEquals(app.getString(com.torrebex.android.maccax.R.string.google_play_billing_unavailable),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(LibraryModel.getInstance(app).successListener);
	}

	private File file(String name) {
		// Same naming as downloads: a leading underscore, in the folder chosen from the file name.
		return StorageDirectory.fromFileName(name).resolveFile(app, "_" + name);
	}

	private String serverLibrary() throws Exception {
		final String[] library = new String[1];
		// An error yields an empty string, so the wait still ends.
		client.fetchLibrary(json -> library[0] = json.toString(), error -> library[0] = "");
		waitFor(() -> library[0] != null);
		return library[0];
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}
}
