/*
 * Drives the account flows of the app under Robolectric against a PearStandInServer that is
 * started once for the class and serves files from stubs/data. The flows covered are sign-in,
 * sign-up through onboarding, the home totals, settings, the web screen, the default lactate
 * threshold and server date parsing. Most tests launch HomeActivity through PearStart and run the
 * main looper past the splash. They then click views by id and read back the fragment in the home
 * container. The helpers idle the main looper after each action so posted work runs before
 * assertions. Where a server reply is awaited, until polls with real sleeps.
 */
package com.torrebex.android.pear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.InfoType;
import com.torrebex.android.pear.announce.WeightUnit;
import com.torrebex.android.pear.log.dao.Session;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PearStandInServer;

/** The account jobs from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShellAccountTest {
    private static PearStandInServer server;
    /**
     * Stays null in tests that never call start(), such as the web and lactate tests, so tearDown
     * must check it.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Tests write keys here directly to set the state the app reads, and read the stored token
     * back.
     */
    private SharedPreferences prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        // Listens on PearStandInServer.PORT; the data folder is resolved against the working
        // directory.
        server = PearStandInServer.start(PearStandInServer.PORT, new File("stubs/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Fetched per test from the application Robolectric provides for that test.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (home != null) {
            // Walks the activity down in lifecycle order so nothing from one test's HomeActivity
            // stays alive into the next.
            home.pause().stop().destroy();
        }
    }

    /** Runs the main looper, with time passing, until the condition holds (15 s at most). */
    static void until(Callable<Boolean> condition) throws Exception {
        // The deadline is fixed once, and the condition is checked before any idling, so a
        // condition already true returns at once.
        for (long end = System.currentTimeMillis() + 15000; !condition.call(); ) {
            // Fails the test once 15000 ms of wall time have passed without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the paused main looper's clock by 20 ms and runs the tasks that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Gives real time to work on other threads, such as server replies, which looper time
            // alone does not advance.
            Thread.sleep(20);
        }
    }

    private Fragment start() throws Exception {
        PearStart.host();
        home = PearStart.launch();
        // 3000 ms of looper time carries HomeActivity past its splash dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return screen();
    }

    private Fragment screen() {
        // Idling first lets fragment transactions posted to the main looper commit, so the lookup
        // sees the current screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no fragment sits in the container.
        return home.get().getFragmentManager().findFragmentById(R.id.home_fragment_container);
    }

    private void click(int id) {
        home.get().findViewById(id).performClick();
        // Runs the work the click posted, such as a fragment change, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text without idling the looper.
     */
    private void type(int id, String value) {
        ((EditText) home.get().findViewById(id)).setText(value);
    }

    /** Taps a button of the dialog on top. */
    private static void tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the dialog's picker wheels to whole and fraction. */
    private static void turn(int picker, int whole, int fraction) {
        // The picker id names a container holding two NumberPickers, R.id.major and R.id.minor.
        View spinners = ShadowDialog.getLatestDialog().findViewById(picker);
        int[] values = {whole, fraction};
        for (int i = 0; i < 2; i++) {
            // Index 0 sets major to whole, and index 1 sets minor to fraction; for example,
            // turn(weightPicker, 72, 5) yields "72.5 kg".
            NumberPicker wheel = (NumberPicker) spinners.findViewById(i == 0 ? R.id.major : R.id.minor);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            // NumberPicker.setValue does not notify its listener, so the listener is called by
            // hand with the old and new values, as a user scroll would.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
    }

    private String text(int id) {
        return ((TextView) home.get().findViewById(id)).getText().toString();
    }

    /** A joined account's token is stored, as sign-up leaves it. */
    private static JSONObject join(String email) throws Exception {
        // One Outcome serves as both the success and the error listener; await() waits for the
        // reply and gives its JSON.
        ServerApiClientTest.Outcome joined = new ServerApiClientTest.Outcome();
        PearApiClient.getInstance(RuntimeEnvironment.getApplication()).register(
                new JSONObject().put("email", email).put("password", "secret"), joined, joined);
        // The server's reply to register, whose "token" field the sign-in test reads.
        return joined.await().json;
    }

    @Test
    public void signInNeedsBothFieldsShowsLoginFailedAndStoresTheToken() throws Exception {
        String token = join("login@example.com").getString("token");
        // Clearing the session leaves the account on the server but starts the app without a
        // token, so it opens on get started.
        PearApiClient.getExistingInstance().clearSession();
        assertTrue(start() instanceof GetStartedFragment);
        click(R.id.get_started_button);
        assertTrue(screen() instanceof SignOnFragment);
        type(R.id.sign_on_email, "login@example.com");
        // With only the email filled in, login stays disabled; it enables once the password is
        // filled in too.
        assertFalse(home.get().findViewById(R.id.login_button).isEnabled());
        type(R.id.sign_on_password, "wrong");
        assertTrue(home.get().findViewById(R.id.login_button).isEnabled());
        click(R.id.login_button);
        // The failure toast comes after the server answers, so the test polls instead of idling
        // once.
        until(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen() instanceof SignOnFragment);

        type(R.id.sign_on_password, "secret");
        click(R.id.login_button);
        until(() -> screen() instanceof HomeFragment);
        // A successful sign-in stores under user_token_key the same token that register returned
        // for this account.
        assertEquals(token, prefs.getString("user_token_key", null));
    }

    @Test
    public void signUpRunsThroughTermsFormBiometricsAndStrapSetupToHome() throws Exception {
        start();
        click(R.id.get_started_button);
        click(R.id.sign_up_button);
        assertTrue(text(R.id.terms_of_use_text_view).startsWith("PEAR TERMS OF USE"));
        assertFalse(home.get().findViewById(R.id.terms_of_use_sign_up_button).isEnabled());
        click(R.id.terms_of_use_i_agree);
        click(R.id.terms_of_use_sign_up_button);
        assertTrue(screen() instanceof SignupFragment);
        // "new@" with a password still leaves the button disabled; the full address enables it.
        type(R.id.signup_email, "new@");
        type(R.id.signup_password, "secret");
        assertFalse(home.get().findViewById(R.id.signup_button).isEnabled());
        type(R.id.signup_email, "new@example.com");
        assertTrue(home.get().findViewById(R.id.signup_button).isEnabled());
        click(R.id.signup_button);
        until(() -> screen() instanceof AccountCreatedFragment);
        click(R.id.next_button);

        click(R.id.birthdate_text);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1990, 4, 20);
        tap(DialogInterface.BUTTON_POSITIVE);
        click(R.id.weight_text);
        // The first dialog asks for the unit; its positive button picks kilograms, and the weight
        // picker opens next.
        tap(DialogInterface.BUTTON_POSITIVE); // kilograms
        turn(R.id.weightPicker, 72, 5);
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals("72.5 kg", text(R.id.weight_text));
        click(R.id.height_text);
        // Whole 1 and fraction 80 make 1.80 m.
        turn(R.id.heightPicker, 1, 80);
        tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1.80 m", text(R.id.height_text));
        click(R.id.height_text);
        View heights = ShadowDialog.getLatestDialog().findViewById(R.id.heightPicker);
        // Reopening the height dialog must set the wheels from the saved text, so the minor wheel
        // is back at 80.
        assertEquals("1.80 m opens again as 1 and 80", 80, ((NumberPicker) heights.findViewById(R.id.minor)).getValue());
        tap(DialogInterface.BUTTON_POSITIVE);
        click(R.id.female_radio_button);
        click(R.id.save_button);
        until(() -> screen() instanceof ActivateGpsFragment);
        click(R.id.next_button);
        click(R.id.skip_search_for_sensor_button);
        // Confirms skipping the sensor search, which lands on home.
        tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen() instanceof HomeFragment);

        ServerApiClientTest.Outcome account = new ServerApiClientTest.Outcome();
        // Signs in again to read the saved profile back from the server.
        PearApiClient.getExistingInstance().signIn("new@example.com", "secret", account, account);
        JSONObject json = account.await().json;
        // 72.5 kg arrives in grams: 72.5 × 1000 = 72500.
        assertEquals(72500, json.getInt("weight"));
        assertEquals(1.8, json.getDouble("height"), 1e-6);
        assertEquals("female", json.getString("gender"));
        assertEquals("1990-05-20", json.getString("dob"));
        assertTrue(json.getBoolean("metric"));
    }

    @Test
    public void homeTotalsComeFromLocalSessionsUntilTheServerStatsAreReady() throws Exception {
        join("totals@example.com");
        LogService log = LogService.getInstance(RuntimeEnvironment.getApplication());
        // A local session that has not been posted: 600 s, 1609.344 m (one mile) and 90 kcal.
        Session session = log.createSession("Run", "w1", "plan");
        session.setDuration(600);
        session.setDistance(1609.344);
        session.setCalories(90);
        session.setCompleted(true);
        session.setResultsPosted(false);
        session.setZone1(120); session.setZone2(140); session.setZone3(160); session.setZone4(180); session.setZone5(200);
        log.updateSession(session);
        ServerApiClientTest.Outcome posted = new ServerApiClientTest.Outcome();
        // A posted result on the server: 1200 s, 3218.688 m (two miles) and 200 kcal.
        PearApiClient.getExistingInstance().uploadResults(new JSONObject().put("duration", 1200)
                .put("distance", 3218.688).put("calories", 200), posted, posted);
        posted.await();

        assertTrue(start() instanceof HomeFragment);
        SyncManager sync = SyncManager.getInstance(RuntimeEnvironment.getApplication());
        // Waits until the server stats have arrived.
        until(() -> sync.getState() == SyncState2.READY);
        click(R.id.total_summary_btn);
        // Both sessions count: 600 + 1200 s is "30:00", 1609.344 + 3218.688 m is 3 miles, and 90 +
        // 200 kcal is 290.
        assertEquals("2", text(R.id.workout_count));
        assertEquals("30:00", text(R.id.total_time));
        assertEquals("3.0", text(R.id.total_distance));
        assertEquals("290", text(R.id.total_calories));

        // With sync stopped, the one-week figures match the local session alone: "10:00", one mile
        // and 90 kcal.
        sync.stopSync();
        click(R.id.one_week_summary_btn);
        assertEquals("1", text(R.id.workout_count));
        assertEquals("10:00", text(R.id.total_time));
        assertEquals("1.0", text(R.id.total_distance));
        assertEquals("90", text(R.id.total_calories));
    }

    /** The view under root showing text. */
    private static View shown(View root, String text) {
        // contentEquals compares any CharSequence, so styled text matches as well.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Searches depth first in child order; the loop only runs for view groups, and the first
        // match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void settingsKeepTheStatsAndLactateChoicesShowTheVersionAndLogOut() throws Exception {
        join("settings-shell@example.com");
        start();
        // The default on-demand stats, in this order.
        assertEquals(Arrays.asList(InfoType.INFO_TIME, InfoType.INFO_DISTANCE, InfoType.INFO_HEARTRATE,
                InfoType.INFO_CURRENT_ZONE), SettingsActivity.getOnDemandStats(home.get()));
        assertEquals(5, SettingsActivity.getPeriodicStatsFrequency(home.get()));
        shadowOf(home.get()).clickMenuItem(R.id.menu_settings);
        // Pausing and stopping home stands for the settings screen covering it.
        home.pause().stop();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        SettingsActivity activity = settings.get();
        ListView headers = activity.getListView();
        // Header position 2 is the lactate threshold screen.
        headers.performItemClick(headers.getChildAt(2), 2, 2); // Lactate threshold
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.lactate_custom_value).performClick();
        EditText custom = (EditText) activity.findViewById(R.id.lactate_custom_value_edit_text);
        custom.setText("170");
        // The IME_NULL editor action commits the typed value.
        custom.onEditorAction(EditorInfo.IME_NULL);
        assertEquals("170", ((TextView) activity.findViewById(R.id.lactate_threshold_hr)).getText().toString());
        // Zone 4's range begins at the new threshold.
        assertTrue(((TextView) activity.findViewById(R.id.calibration_zone_4)).getText().toString().startsWith("170 to"));
        // A pause and resume reloads the screen, showing that 170 was saved.
        settings.pause().resume();
        assertEquals(170, SettingsActivity.getLactateThreshold(activity));
        custom.setText("");
        settings.pause().resume();
        // An empty field after the reload does not overwrite the stored value.
        assertEquals("a cleared field keeps the saved value", 170, SettingsActivity.getLactateThreshold(activity));

        shadowOf(activity).clickMenuItem(R.id.menu_info);
        shadowOf(Looper.getMainLooper()).idle();
        // The info dialog shows the "1.0/1" text somewhere in its view tree.
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1.0/1") != null);
        ShadowDialog.getLatestDialog().dismiss();

        shown(activity.getWindow().getDecorView(), "Log out").performClick();
        tap(DialogInterface.BUTTON_POSITIVE);
        // Confirming log out finishes settings and removes the token.
        assertTrue(activity.isFinishing());
        assertFalse(PearApiClient.getExistingInstance().hasToken());
        settings.pause().stop().destroy();
        // Back on home without a token, the app shows get started again.
        home.restart().resume();
        assertTrue(screen() instanceof GetStartedFragment);
    }

    @Test
    public void webActivityShowsItsUrlUnderItsLabelAndBackWalksThePageHistory() {
        String store = "http://127.0.0.1:8787/store";
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", store)
                        .putExtra("label", "Plan Store")).setup();
        // The web view opens the "url" extra, and the "label" extra becomes the action bar title.
        WebView page = (WebView) web.get().findViewById(R.id.web_view);
        assertEquals(store, page.getUrl());
        assertEquals("Plan Store", web.get().getActionBar().getTitle());
        // The shadow WebView keeps no history of its own, so each load is recorded by hand.
        shadowOf(page).pushEntryToHistory(store); // the engine's part: the page loads
        // The client handles the link itself, returning true and loading it in the same view, so
        // getUrl changes.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, store + "?c=Pear"));
        assertEquals(store + "?c=Pear", page.getUrl());
        shadowOf(page).pushEntryToHistory(store + "?c=Pear");
        web.get().onBackPressed();
        // The first back steps back in the page history with one goBack and leaves the activity
        // open.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.get().isFinishing());
        web.get().onBackPressed();
        // With no earlier page left, the next back finishes the activity.
        assertTrue(web.get().isFinishing());
    }

    @Test
    public void defaultLactateThresholdFollowsAgeWeightAndGenderAndBacksUnsetModes() {
        Calendar born = Calendar.getInstance();
        // Born 30 years ago, counted as 30 × 365.25 days.
        born.add(Calendar.DAY_OF_YEAR, -(int) (30 * 365.25));
        prefs.edit().putLong("user_info_birthdate", born.getTimeInMillis())
                .putInt("user_info_weight_key", (int) WeightUnit.POUNDS.toGrams(150)).commit();
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(153, SettingsActivity.getLactateThreshold(context)); // (210 - 15 - 7.5 + 4) * 0.8
        prefs.edit().putString("user_info_gender_key", "female").commit();
        // Setting female gives 150, which matches the sum without the 4: (210 − 15 − 7.5) × 0.8 =
        // 187.5 × 0.8 = 150.
        assertEquals(150, SettingsActivity.getDefaultLactateThreshold(context));
        prefs.edit().putString("lactate_threshold_mode_key", "calibrated").commit();
        assertFalse(SettingsActivity.hasCalibratedLactateThreshold(context));
        // Calibrated mode with no calibrated value falls back to the default of 150.
        assertEquals(150, SettingsActivity.getLactateThreshold(context));
        prefs.edit().putInt("lactate_threshold_calibrated_key", 161).commit();
        // Once a calibrated value exists, calibrated mode returns it.
        assertEquals(161, SettingsActivity.getLactateThreshold(context));
        prefs.edit().putString("lactate_threshold_mode_key", "custom").commit();
        // Custom mode with no custom value stored also falls back to the default.
        assertEquals(150, SettingsActivity.getLactateThreshold(context));
    }

    @Test
    public void serverDatesParseWithOrWithoutAZoneAndBadOnesGiveZero() {
        // GregorianCalendar months count from 0, so 11 is December; the expected value is local
        // midnight of that day.
        assertEquals(new GregorianCalendar(2001, 11, 16).getTimeInMillis(), SettingsActivity.parseDateOnly("2001-12-16"));
        // "Z" means UTC.
        assertEquals(1393668000000L, SettingsActivity.parseDateTime("2014-03-01T10:00:00Z"));
        // The +01:00 offset makes it one hour earlier in UTC: 1393668000000 − 3600000 =
        // 1393664400000.
        assertEquals(1393664400000L, SettingsActivity.parseDateTime("2014-03-01T10:00:00+01:00"));
        // Text that cannot be parsed, and the empty string, both give 0.
        assertEquals(0, SettingsActivity.parseDateTime("yesterday"));
        assertEquals(0, SettingsActivity.parseDateOnly(""));
    }
}
