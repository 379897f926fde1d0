/*
 * Robolectric tests run PearApiClient against PearStandInServer, which is started once per class
 * on a fixed port with files from stubs/data. The tests check that register and signIn store the
 * token and profile fields in default shared preferences, that a bad token gets 401, and that
 * user-info edits made in SettingsActivity are uploaded. The last test calls the Volley handlers
 * directly with built 201, 202 and 500 replies. Outcome turns each asynchronous answer into a
 * blocking wait by pumping the main looper.
 */
package com.torrebex.android.pear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.io.File;
import java.util.Collections;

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

import stubs.server.PearStandInServer;

/** PearApiClient against the server stand-in, and the 201/202 paths of its Volley handlers. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiClientTest {
    /**
     * Static and shared by all tests, so accounts persist between them; each test therefore
     * registers its own email.
     */
    private static PearStandInServer server;
    private PearApiClient client;
    private SharedPreferences prefs;

    /** Collects the one answer a call gets. */
    static final class Outcome implements JsonListener, ErrorListener {
        JSONObject json;
        VolleyError error;
        /**
         * Set by either callback; await polls it and does not look at which one fired.
         */
        boolean done;

        @Override
        public void onSuccess(JSONObject response) {
            json = response;
            done = true;
        }

        @Override
        public void onError(VolleyError e) {
            error = e;
            done = true;
        }

        /** Volley delivers on the main looper. */
        Outcome await() throws InterruptedException {
            // Polls for up to 15 seconds, idling the main looper each pass so Volley's queued
            // delivery can run, with a 5 ms sleep that lets the network thread progress.
            for (long end = System.currentTimeMillis() + 15000; !done && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            // Fails with "no answer" if neither callback has run before the deadline.
            assertTrue("no answer", done);
            return this;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = PearStandInServer.start(PearStandInServer.PORT, new File("stubs/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        client = PearApiClient.getInstance(RuntimeEnvironment.getApplication());
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Destroying the singleton makes the next getInstance build a new client, so no token is
        // carried over to the next test.
        PearApiClient.destroy();
    }

    private JSONObject join(String email) throws Exception {
        Outcome joined = new Outcome();
        client.register(new JSONObject().put("email", email).put("password", "secret")
                .put("screen_name", "Ann").put("metric", true), joined, joined);
        // Yields null when registration ended in an error rather than a response.
        return joined.await().json;
    }

    private Outcome signIn(String email, String password) throws Exception {
        Outcome outcome = new Outcome();
        client.signIn(email, password, outcome, outcome);
        return outcome.await();
    }

    @Test
    public void joinAndSignInStoreTheTokenAndAWrongPasswordFails() throws Exception {
        JSONObject account = join("join@example.com");
        String token = account.getString("token");
        assertEquals(token, prefs.getString("user_token_key", ""));
        // The request sent metric as true, and the client stores that as the units string
        // "metric".
        assertEquals("metric", prefs.getString("user_info_units_key", null));

        client.clearSession();
        assertFalse(client.hasToken());
        // clearSession removes the units preference as well as the token.
        assertNull(prefs.getString("user_info_units_key", null));
        assertEquals(401, signIn("join@example.com", "wrong").error.networkResponse.statusCode);
        // A 401 answer must leave the client without a token.
        assertFalse(client.hasToken());

        assertNull(signIn("join@example.com", "secret").error);
        assertEquals(token, prefs.getString("user_token_key", ""));
        assertEquals("metric", prefs.getString("user_info_units_key", null));
    }

    @Test
    public void theServerRefusesABadTokenAndKeepsAnAccountUpdate() throws Exception {
        JSONObject account = join("update@example.com");
        JSONObject update = new JSONObject().put("screen_name", "Bea").put("weight", 60000);

        // A made-up token with a null id, so the update that follows is refused with 401.
        client.saveToken("bogus", null);
        Outcome refused = new Outcome();
        client.updateAccount(update, refused, refused);
        assertEquals(401, refused.await().error.networkResponse.statusCode);

        client.saveToken(account.getString("token"), account.getString("id"));
        Outcome updated = new Outcome();
        client.updateAccount(update, updated, updated);
        assertEquals("Bea", updated.await().json.getString("screen_name"));

        assertNull(signIn("update@example.com", "secret").error);
        // Signing in copies the stored account back into preferences: screen_name into the
        // nickname key and weight into the weight key.
        assertEquals("Bea", prefs.getString("user_info_nickname_key", null));
        assertEquals(60000, prefs.getInt("user_info_weight_key", 0));
    }

    @Test
    public void userInfoEditedInSettingsReachesTheServer() throws Exception {
        join("settings@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsActivity.UserInfoSettingsFragment.class.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        // The edit is made while the settings screen is running, then the screen is paused and
        // stopped.
        prefs.edit().putString("user_info_nickname_key", "Zed").commit();
        settings.pause().stop();

        String name = null;
        // The upload is asynchronous, so sign-in is retried up to ten times until the server
        // returns the new screen name.
        for (int i = 0; i < 10 && !"Zed".equals(name); i++) {
            name = signIn("settings@example.com", "secret").json.getString("screen_name");
        }
        assertEquals("Zed", name);
    }

    private static VolleyError reply(int status, String body) throws Exception {
        // Wraps a status and a UTF-8 JSON body in a NetworkResponse inside a VolleyError, the
        // shape in which Volley hands these replies to onErrorResponse.
        return new VolleyError(new NetworkResponse(status, body.getBytes("UTF-8"),
                Collections.singletonMap("Content-Type", "application/json; charset=utf-8"), false));
    }

    @Test
    public void createdAndAcceptedRepliesThatArriveAsErrorsCountAsSuccess() throws Exception {
        Outcome joined = new Outcome();
        // Handlers are called directly, so their listeners fire at once with no looper pumping or
        // await.
        new CreatedSyncResponseHandler(client, joined, joined)
                .onErrorResponse(reply(201, "{\"token\":\"t201\",\"id\":\"u1\",\"screen_name\":\"Cy\"}"));
        assertEquals("t201", joined.json.getString("token"));
        assertEquals("t201", prefs.getString("user_token_key", ""));
        assertEquals("Cy", prefs.getString("user_info_nickname_key", null));

        Outcome created = new Outcome();
        // A 201 reply whose body holds a data array yields its first object, so the listener sees
        // sku s1.
        new CreatedOrAcceptedResponseHandler(client, created, created)
                .onErrorResponse(reply(201, "{\"data\":[{\"sku\":\"s1\"}]}"));
        assertEquals("s1", created.json.getString("sku"));

        Outcome accepted = new Outcome();
        new CreatedOrAcceptedResponseHandler(client, accepted, accepted)
                .onErrorResponse(reply(202, "{\"sku\":\"s2\"}"));
        // A 202 reply yields an object carrying HttpStatus 202, not the body's sku.
        assertEquals(202, accepted.json.getInt("HttpStatus"));

        Outcome account = new Outcome();
        new BodyJsonListener(client, account, account).onErrorResponse(reply(202, "{\"screen_name\":\"Di\"}"));
        assertEquals("Di", account.json.getString("screen_name"));

        Outcome failed = new Outcome();
        VolleyError serverError = reply(500, "{}");
        new BodyJsonListener(client, failed, failed).onErrorResponse(serverError);
        // A 500 reply goes to onError as the same VolleyError instance, unwrapped.
        assertSame(serverError, failed.error);
    }
}
