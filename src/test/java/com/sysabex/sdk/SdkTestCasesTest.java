package com.sysabex.sdk;

import static com.sysabex.sdk.SdkHostExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sysabex.identity.SignInActivity;
import com.sysabex.sdk.model.TestCase;
import com.sysabex.sdk.net.WebClient;
import com.sysabex.sdk.session.SessionHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkTestCasesTest {

    /**
     * Every test here calls start(), which assigns the server stopped here.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theHubOpensTheTestListTheProfileAndTheIssueForm() throws Exception {
        Activity hub = start();
        signIn();
        tap(hub, "Choose test");
        // Each hub button opens its own screen: the list with no test running, the profile and the
        // issue form; view 38 finishes the hub.
        assertNotNull(find(open(hub), "No in progress test"));
        hub.findViewById(6).performClick();
        assertNotNull(open(hub).findViewById(39));
        hub.findViewById(5).performClick();
        assertNotNull(find(open(hub), "Send"));
        hub.findViewById(38).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void theListShowsEachStatusPageByPage() throws Exception {
        Activity hub = start();
        signIn();
        // Records test 101 as status 2 first, so the Passed tab has exactly one entry.
        post(101, 2);
        tap(hub, "Choose test");
        Activity list = open(hub);
        // Pending: a full page of five, then the one left.
        ListView pending = listView(list);
        // A ReportHook in slot 5 marks another page; asking for that slot's view loads it, and the
        // slot then holds a TestCase, still six in all.
        until(() -> pending.getAdapter().getCount() == 6 && pending.getAdapter().getItem(5) instanceof ReportHook);
        pending.getAdapter().getView(5, null, pending);
        until(() -> pending.getAdapter().getCount() == 6 && pending.getAdapter().getItem(5) instanceof TestCase);
        tap(list, "Failed");
        until(() -> find(list, "NO TESTS").isShown());
        tap(list, "Passed");
        ListView passed = listView(list);
        until(() -> passed.getAdapter().getCount() == 1 && passed.getAdapter().getItem(0) instanceof TestCase);
        passed.performItemClick(null, 0, 0);
        // The clicked row's TestCase reaches the detail under requirement_key.
        assertEquals("Sign up", ((TestCase) open(list).getIntent().getSerializableExtra("requirement_key")).getTitle());
    }

    @Test
    public void aTestIsStartedPassedRestartedAndFailed() throws Exception {
        Activity hub = start();
        signIn();
        tap(hub, "Choose test");
        Activity list = open(hub);
        ListView pending = listView(list);
        until(() -> pending.getAdapter().getCount() > 1);
        pending.performItemClick(null, 0, 0);
        Activity detail = open(list);
        until(() -> find(detail, "Start") != null);
        tap(detail, "Start");
        until(detail::isFinishing);
        back(detail, list);
        back(list, hub);
        // Starting a test ends the detail and the list, and the hub hands RESULT_OK back.
        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());

        // The host opens the hub again: it shows the running test, whose card leads to its detail.
        // The list, open on its empty Passed tab, shows the test there once it is passed.
        list = runningTestList();
        Activity running = open(list);
        tap(list, "Passed");
        View none = find(list, "NO TESTS");
        // The Passed tab is seen empty first, so the entry that follows shows the new pass.
        until(none::isShown);
        until(() -> find(running, "Passed") != null);
        tap(running, "Passed");
        until(running::isFinishing);
        back(running, list);
        assertNotNull(find(list, "No in progress test"));

        ListView passed = listView(list);
        until(() -> passed.getAdapter().getItem(0) instanceof TestCase);
        passed.performItemClick(null, 0, 0);
        Activity again = open(list);
        until(() -> find(again, "Restart") != null);
        tap(again, "Restart");
        until(again::isFinishing);
        // Restart ends the detail with 1023, the same code Continue gives below.
        assertEquals(1023, shadowOf(again).getResultCode());

        // With a test running, another can't be started; the running one fails.
        list = runningTestList();
        Activity failing = open(list);
        tap(list, "Pending");
        ListView others = listView(list);
        until(() -> others.getAdapter().getCount() > 1);
        others.performItemClick(null, 0, 0);
        Activity other = open(list);
        until(() -> find(other, "Start") != null);
        tap(other, "Start");
        // Start is refused while 101 runs.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "You already have running test"));
        until(() -> find(failing, "Failed") != null);
        tap(failing, "Failed");
        until(failing::isFinishing);
        assertNull(SessionHolder.getInstance().getTestCase());
        StringBuilder statuses = new StringBuilder();
        for (JSONObject result : server.getResults()) {
            statuses.append(result.getLong("rid")).append(':').append(result.getInt("status")).append(' ');
        }
        // Start, pass, restart and fail of 101 arrive as statuses 1, 2, 1 and 3.
        assertEquals("101:1 101:2 101:1 101:3 ", statuses.toString());
    }

    @Test
    public void theRunningTestsExtraButtonReturnsToTheAppOrStopsTheTest() throws Exception {
        start();
        signIn();
        post(104, 1);
        // A type-1 test: Continue goes back to the app, and the server hears nothing.
        Activity detail = detail(104);
        option(detail, "Continue");
        assertEquals(1023, shadowOf(detail).getResultCode());
        // Only post(104, 1)'s result is there, so Continue sent nothing.
        assertEquals(1, server.getResults().size());
        // Puts 104 back as the running test before its detail opens again.
        SessionHolder.getInstance().setTestCase((TestCase) detail.getIntent().getSerializableExtra("requirement_key"));
        Activity again = detail(104);
        option(again, "Cancel");
        until(again::isFinishing);
        // Cancel sends status 0 as the second result and leaves no running test.
        assertEquals(0, server.getResults().get(1).getInt("status"));
        assertNull(SessionHolder.getInstance().getTestCase());
    }

    @Test
    public void theProfileShowsTheTesterAndSignsOutThroughTheIdentityApp() throws Exception {
        Activity hub = start();
        signIn();
        hub.findViewById(6).performClick();
        Activity profile = open(hub);
        until(() -> find(profile, "tester@example.com") != null);
        assertNotNull(find(profile, "Torrebex"));
        assertEquals(Long.valueOf(1), SessionHolder.getInstance().getUserId());

        // Without the identity app, the lock screen offers to install it.
        tap(profile, "Logout");
        Activity lock = open(profile);
        until(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "YES") != null);
        answer("YES");
        assertEquals(server.getBaseUrl() + "/identity/install", shadowOf(lock).getNextStartedActivityForResult().intent.getDataString());

        // With it, the lock screen's button signs out there, and the profile's opens it.
        installIdentityApp();
        tap(lock, "Sign In");
        open(lock);
        // 0 means ask, -1 means a request is out, otherwise the reply's code; a reply of 0 asks
        // again, 1 ends the wait, any other code waits until the time-out.
        final int[] code = {0};
        until(() -> {
            if (code[0] == 0) { // still signed in at the server: ask again
                code[0] = -1;
                WebClient.requestProfile(SessionHolder.getInstance().getAccessToken(), r -> code[0] = r.getCode());
            }
            return code[0] == 1;
        });
        tap(profile, "Brightcheck");
        assertEquals(server.getBaseUrl() + "/identity/sign_in", shadowOf(profile).getNextStartedActivityForResult().intent.getDataString());
    }

    @Test
    public void aServerErrorLocksTheAppUntilTheTesterSignsIn() throws Exception {
        Activity hub = start();
        tap(hub, "Choose test");
        Activity list = open(hub);
        listView(list);
        // Without sign-in the list itself starts the lock screen; this waits for it before
        // building it.
        until(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Activity lock = open(list);
        assertNotNull(find(lock, "You must be authenticated to test this application"));
        assertTrue(find(lock, "Try again").isShown());
        tap(lock, "Sign In");
        until(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Sysabex app is not installed.\nWould you like to install it?") != null);
        answer("YES");
        assertEquals(server.getBaseUrl() + "/identity/install", shadowOf(lock).getNextStartedActivity().getDataString());
        installIdentityApp();
        tap(lock, "Sign In");
        Activity identity = open(lock);
        assertTrue(identity instanceof SignInActivity);
        until(() -> SessionHolder.getInstance().getAccessToken() != null);

        lock.onBackPressed();
        // Back on the lock screen only warns and leaves it open.
        assertEquals("Tap back button to close application.", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
    }

    @Test
    public void theWaitScreenClosesOnAResult() throws Exception {
        start();
        Activity wait = Robolectric.buildActivity(SysabexScreen.class,
                new Intent().putExtra("activity_key", 8)).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.sysabex.sdk.AUTHORIZED"));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast alone leaves the wait screen open; only a result handed in through
        // onActivityResult finishes it.
        assertFalse(wait.isFinishing());
        result(wait, 1, Activity.RESULT_CANCELED, null);
        assertTrue(wait.isFinishing());
    }

    private static Activity detail(long rid) throws Exception {
        // Builds the detail directly with a TestCase holding only rid, and waits until its Passed
        // button shows.
        Activity detail = Robolectric.buildActivity(SysabexScreen.class, new Intent().putExtra("activity_key", 5)
                .putExtra("requirement_key", TestCase.fromJson(new JSONObject().put("rid", rid)))).setup().get();
        until(() -> find(detail, "Passed") != null);
        return detail;
    }

    /** Picks an option of the running test's extra button. */
    private static void option(Activity detail, String label) {
        // The extra button is found by tag 0; row 0 is taken when its item matches the label,
        // otherwise row 1, so only two options are told apart.
        detail.getWindow().getDecorView().findViewWithTag(0).performClick();
        ListView options = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        int row = String.valueOf(options.getItemAtPosition(0)).equals(label) ? 0 : 1;
        options.performItemClick(null, row, row);
    }

    /** The host opens the hub again; a tap on the running test's card opens the list. */
    private static Activity runningTestList() throws Exception {
        // Request code 1, as Host uses, so back() can hand results to the host.
        host.startActivityForResult(new Intent(host, SysabexScreen.class).putExtra("activity_key", 1), 1);
        Activity hub = open(host);
        // "Sign up" is test 101's title; the loop climbs to its clickable card.
        View card = find(hub, "Sign up");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        return open(hub);
    }

    private static void post(long rid, int status) throws InterruptedException {
        final boolean[] done = {false};
        WebClient.requestRequirementResult(SessionHolder.getInstance().getAccessToken(), null, rid, status, r -> done[0] = true);
        until(() -> done[0]);
    }

    private static void installIdentityApp() {
        PackageInfo identity = new PackageInfo();
        identity.packageName = "com.sysabex.identity";
        // Registers the package with Robolectric's package manager so the SDK finds the identity
        // app installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(identity);
    }

    private static ListView listView(Activity screen) {
        // Idles first so the list is laid out and shown before the search.
        shadowOf(Looper.getMainLooper()).idle();
        return first(screen.getWindow().getDecorView(), ListView.class);
    }

    static <T extends View> T first(View root, Class<T> type) {
        // Depth-first, parent before children; views not shown are skipped, so a list on a hidden
        // tab is passed over, and null comes back when nothing matches.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signs the tester in through the identity app's stand-in. */
    static void signIn() throws Exception {
        Robolectric.buildActivity(SignInActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(server.getBaseUrl() + "/identity/sign_in"))).setup();
        until(() -> SessionHolder.getInstance().getAccessToken() != null);
    }
}
