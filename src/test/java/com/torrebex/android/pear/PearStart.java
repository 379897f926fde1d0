package com.torrebex.android.pear;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.billing.InAppBillingStandIn;
import stubs.device.HeartRateStrap;
import stubs.server.PearStandInServer;

/**
 * The app's start: HomeActivity run the way its host runs it, under Robolectric, against the server
 * stand-in on this machine. It lets the splash pass, prints the texts on the screen and writes a
 * PNG of it. Surefire's default includes don't match this class; the README's command runs it:
 *
 *   mvn -q test -Dtest=PearStart [-Dsteps="click:Get started;type:Email=a@b.c;click:Log in;back"]
 *
 * Steps, separated by ";": click:TEXT (a view showing TEXT, an image button described so),
 * type:HINT=VALUE (the field with that hint), back, wait:MILLIS, strap:BPM (the strap stand-in
 * answers running scans and sends BPM), gps:LAT,LON (the GPS provider reports that fix), link:URL
 * (the web page on the screen follows a link to URL, as a tap on it does).
 * Action-bar items are clicked by their text. The PNG goes to -Dpng (target/pear-start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PearStart {

    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private int toastsSeen;
    private HeartRateStrap strap;
    private final Deque<Integer> requestCodes = new ArrayDeque<>();

    /** The manifest's services, built for binding; the host creates them once the app has bound them. */
    static final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private static final Set<ServiceController<? extends Service>> commanded = new HashSet<>();
    /** The sounds played since the screen was last printed, by file or raw resource name. */
    private static final List<String> sounds = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * The host's part: the phone has BLE with Bluetooth on, plays every sound (raw, clip files) as a
     * short clip, has its storage mounted and no video player, hands the manifest's services and the
     * billing stand-in (for Play) to those who bind them.
     */
    static void host() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PearStandInServer.trustCertificate(new File("stubs/data"));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String sound = ReflectionHelpers.getField(source, "dataSource");
            sounds.add(sound.startsWith("android.resource:") ? app.getResources().getResourceEntryName(
                    Integer.parseInt(sound.replaceAll(".*/", ""))) : sound.replaceAll(".*/", ""));
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only the app's activities and the system's chooser answer intents: there is no video player.
        shadowOf(app).checkActivities(true);
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, choose);
        // Play's purchase screen answers the billing stand-in's buy intents.
        ComponentName purchase = new ComponentName("com.android.vending", "PurchaseActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(purchase);
        IntentFilter buy = new IntentFilter(InAppBillingStandIn.PURCHASE_ACTION);
        buy.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(purchase, buy);
        services.clear();
        commanded.clear();
        sounds.clear();
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES).services) {
            Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
            Intent intent = new Intent(app, type);
            ServiceController<? extends Service> service = Robolectric.buildService(type, intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                    service.get().onBind(intent));
            services.add(service);
        }
        if ("unavailable".equals(System.getProperty("billing"))) {
            // -Dbilling=unavailable: the phone has no Play billing to bind.
            shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        } else {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                    new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingStandIn(app));
        }
    }

    /** Starts HomeActivity as the launcher does; the services it bound come up after it. */
    static ActivityController<HomeActivity> launch() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        for (ServiceController<? extends Service> service : services) {
            service.create();
        }
        serve();
        return home;
    }

    /**
     * Hands a service the app has started its start command, as the system does. Robolectric lists
     * binds with the starts, and the app starts each of its services once, with its bind: each
     * gets one start command.
     */
    static void serve() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            for (ServiceController<? extends Service> service : services) {
                if (started.getComponent() != null && started.getComponent().getClassName()
                        .equals(service.get().getClass().getName()) && commanded.add(service)) {
                    service.get().onStartCommand(started, 0, 1);
                }
            }
        }
    }

    /** Runs the main looper while the clock moves on with the wall clock, so replies and timers land. */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            serve();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void start() throws Exception {
        PearStandInServer server = PearStandInServer.start(PearStandInServer.PORT, new File("stubs/data"));
        host();
        activities.push(launch());
        requestCodes.push(-1);
        settle(3500);
        print("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().length() > 0) {
                run(step.trim());
                settle(step.startsWith("wait:") ? 0 : 2000);
                follow();
                print(step.trim());
            }
        }
        writePng(System.getProperty("png", "target/pear-start.png"));
        server.stop();
    }

    private Activity current() {
        return activities.peek().get();
    }

    private void run(String step) throws Exception {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        if (verb.equals("click")) {
            View view = find(arg, false);
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            if (!view.hasOnClickListeners() && row.getParent() instanceof AdapterView) {
                // A list row (settings headers, preferences) answers its list's item click.
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        } else if (verb.equals("type")) {
            int eq = arg.indexOf('=');
            ((EditText) find(arg.substring(0, eq), true)).setText(arg.substring(eq + 1));
        } else if (verb.equals("back")) {
            Dialog dialog = topDialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else if (current().getClass().getMethod("onBackPressed").getDeclaringClass().getName()
                    .matches("android.app.Activity|android.preference.PreferenceActivity")
                    && current().getFragmentManager().popBackStackImmediate()) {
                // What Activity.onBackPressed (also PreferenceActivity's, past its headers) does first
                // on a phone (Robolectric's only finishes).
            } else {
                current().onBackPressed();
            }
        } else if (verb.equals("strap")) {
            if (strap == null) {
                strap = new HeartRateStrap("HRM Strap", "00:22:D0:11:22:33");
            }
            strap.advertise();
            settle(2500);
            strap.sendHeartRate(Integer.parseInt(arg));
        } else if (verb.equals("gps")) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(arg.split(",")[0]));
            fix.setLongitude(Double.parseDouble(arg.split(",")[1]));
            fix.setAccuracy(5f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                    .simulateLocation(fix);
        } else if (verb.equals("link")) {
            WebView web = (WebView) find(null, false);
            if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, arg)) {
                web.loadUrl(arg);
            }
        } else if (verb.equals("wait")) {
            settle(Long.parseLong(arg));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * Brings up an activity the app started (Play's purchase screen answers at once with the result
     * its intent carries), or goes back to the one below a finished one, with its result.
     */
    private void follow() throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(current()).getNextStartedActivityForResult();
        if (started != null && InAppBillingStandIn.PURCHASE_ACTION.equals(started.intent.getAction())) {
            shadowOf(current()).callOnActivityResult(started.requestCode,
                    started.intent.getIntExtra("RESPONSE_CODE", 1) == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    started.intent);
            settle(1000);
        } else if (started != null && (started.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && activities.stream().anyMatch(a -> a.get().getComponentName().equals(started.intent.getComponent()))) {
            // CLEAR_TOP (with SINGLE_TOP): the ones above that activity go, and it takes the intent.
            activities.pop().pause().stop().destroy();
            requestCodes.pop();
            while (!current().getComponentName().equals(started.intent.getComponent())) {
                activities.pop().destroy();
                requestCodes.pop();
            }
            activities.peek().restart().newIntent(started.intent).resume();
            settle(1000);
        } else if (started != null && started.intent.getComponent() != null) {
            activities.peek().pause().stop();
            Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            activities.push(Robolectric.buildActivity(type, started.intent).setup());
            requestCodes.push(started.requestCode);
            settle(1000);
        } else if (current().isFinishing() && activities.size() > 1) {
            Activity finished = current();
            activities.pop().pause().stop().destroy();
            int requestCode = requestCodes.pop();
            activities.peek().restart();
            if (requestCode >= 0) {
                shadowOf(current()).callOnActivityResult(requestCode, shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            }
            activities.peek().resume();
            settle(1000);
        }
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(current().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /**
     * The shown view whose text (or, for fields and empty views, hint) is the given one, the top window first; a
     * null text finds the web page.
     */
    private View find(String text, boolean field) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> views = new ArrayList<>();
            collect(roots.get(i), views);
            for (View view : views) {
                if (text == null ? view instanceof WebView : view instanceof TextView
                        && text.equalsIgnoreCase(String.valueOf(field || ((TextView) view).length() == 0 ? ((TextView) view).getHint()
                                : ((TextView) view).getText()).trim())
                        || view instanceof ImageView && text.equalsIgnoreCase(view.getContentDescription().toString())) {
                    return view;
                }
            }
        }
        throw new IllegalArgumentException("nothing on the screen shows " + (text == null ? "a web page" : text));
    }

    private static void collect(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView || view instanceof WebView
                || view instanceof ImageView && view.getContentDescription() != null) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private void print(String after) {
        System.out.println("== " + current().getClass().getSimpleName() + " after " + after);
        for (View root : roots()) {
            List<View> views = new ArrayList<>();
            collect(root, views);
            for (View found : views) {
                if (found instanceof WebView) {
                    WebView web = (WebView) found;
                    System.out.println("   WebView " + (web.getUrl() == null && shadowOf(web).getLastLoadDataWithBaseURL() != null
                            ? shadowOf(web).getLastLoadDataWithBaseURL().data.replaceAll("(?s)<style.*?</style>|<[^>]*>", " ").trim() : web.getUrl()));
                    continue;
                } else if (found instanceof ImageView) {
                    System.out.println("   " + found.getClass().getSimpleName() + " " + found.getContentDescription()
                            + (found.isEnabled() ? "" : " (off)"));
                    continue;
                }
                TextView view = (TextView) found;
                String text = view.getText().toString().trim();
                boolean hint = text.isEmpty() && view.getHint() != null;
                if (hint) {
                    text = view.getHint().toString();
                }
                if (!text.isEmpty()) {
                    System.out.println("   " + view.getClass().getSimpleName() + (hint ? " [hint] " : " ")
                            + text.replace('\n', ' ') + (view.isEnabled() ? "" : " (off)")
                            + (view instanceof CompoundButton && ((CompoundButton) view).isChecked() ? " (on)" : ""));
                }
            }
        }
        if (!sounds.isEmpty()) {
            System.out.println("   sounds: " + String.join(" ", sounds));
            sounds.clear();
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void writePng(String path) throws IOException {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots()) {
            int save = canvas.save();
            canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + path);
    }
}
