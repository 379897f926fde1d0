/*
 * Stand-in for the Pear server, which can't be had here. A small working HTTP server on this
 * machine (the JDK's com.sun.net.httpserver) that serves every endpoint PearApiClient calls under
 * /v1 (R.string.pear_api_url), the plan store and channel pages (/store, /channels) and the
 * catalogue's files (/files), these also over HTTPS on port + 2 with the certificate in
 * stubs/data/standin.p12, which trustCertificate lets this JVM trust. Accounts, tokens, each user's library, schedule and results live in
 * memory while it runs; the catalogue is read from stubs/data/catalogue.json. Plans with a price
 * are refused: no payment can reach it. Start it as the README ("Stand-ins") says.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PearStandInServer implements HttpHandler {

    /** The port that R.string.pear_api_url and the store URLs name. */
    public static final int PORT = 8787;
    /** The password of stubs/data/standin.p12 and of its key. */
    private static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();

    private static final long DAY = 86400000L;
    private static final String[] PROFILE = {"screen_name", "gender", "weight", "height", "metric", "dob"};

    /** A user: the account JSON the client stores, plus library, schedule and results. */
    private static final class Account {
        final JSONObject json = new JSONObject();
        String password;
        final List<String> library = new ArrayList<String>();
        String scheduledSku;
        final List<JSONObject> schedule = new ArrayList<JSONObject>();
        final List<JSONObject> results = new ArrayList<JSONObject>();
    }

    private final HttpServer server;
    private final HttpsServer secure;
    private final File dataDir;
    private final Map<String, JSONObject> plans = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> workouts = new HashMap<String, JSONObject>();
    private final Map<String, Account> byEmail = new HashMap<String, Account>();
    private final Map<String, Account> byToken = new HashMap<String, Account>();

    private PearStandInServer(HttpServer server, HttpsServer secure, File dataDir) throws IOException, JSONException {
        this.server = server;
        this.secure = secure;
        this.dataDir = dataDir;
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String files = "https://127.0.0.1:" + secure.getAddress().getPort() + "/files";
        String text = new String(Files.readAllBytes(new File(dataDir, "catalogue.json").toPath()),
                StandardCharsets.UTF_8).replace("{base}", base).replace("{files}", files);
        JSONObject catalogue = new JSONObject(text);
        JSONArray list = catalogue.getJSONArray("plans");
        for (int i = 0; i < list.length(); i++) {
            plans.put(list.getJSONObject(i).getString("sku"), list.getJSONObject(i));
        }
        list = catalogue.getJSONArray("workouts");
        for (int i = 0; i < list.length(); i++) {
            workouts.put(list.getJSONObject(i).getString("plan_workout_id"), list.getJSONObject(i));
        }
    }

    /** Starts on 127.0.0.1:port and, for the files, HTTPS on port + 2 (8788 is the SDK stand-in's). */
    public static PearStandInServer start(int port, File dataDir) throws IOException, JSONException {
        HttpServer server = bind(port, false);
        HttpsServer secure = (HttpsServer) bind(port + 2, true);
        secure.setHttpsConfigurator(new HttpsConfigurator(ssl(dataDir)));
        PearStandInServer standIn = new PearStandInServer(server, secure, dataDir);
        server.createContext("/", standIn);
        secure.createContext("/files/", standIn);
        server.start();
        secure.start();
        return standIn;
    }

    /** Has this JVM's HttpsURLConnection trust the stand-in's certificate, as a device does once installed. */
    public static void trustCertificate(File dataDir) throws IOException {
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl(dataDir).getSocketFactory());
    }

    /** TLS with the key and certificate in dataDir/standin.p12, trusting that certificate. */
    private static SSLContext ssl(File dataDir) throws IOException {
        try (InputStream in = new FileInputStream(new File(dataDir, "standin.p12"))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEYSTORE_PASSWORD);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return ssl;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Binds 127.0.0.1:port, waiting up to 30 s while another run still holds the port. */
    private static HttpServer bind(int port, boolean https) throws IOException {
        for (int tries = 0; ; tries++) {
            try {
                InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
                return https ? HttpsServer.create(address, 0) : HttpServer.create(address, 0);
            } catch (BindException e) {
                if (tries >= 60) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    public void stop() {
        server.stop(0);
        secure.stop(0);
    }

    /** Arguments: [port] [data folder]; defaults 8787 and stubs/data. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        start(port, data);
        System.out.println("Pear server stand-in on http://127.0.0.1:" + port + "/v1");
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                File file = new File(new File(dataDir, "files"), new File(path.substring(7)).getName());
                if (!file.isFile()) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "audio/mpeg", Files.readAllBytes(file.toPath()));
                }
            } else if (path.equals("/store") || path.equals("/channels")) {
                send(ex, 200, "text/html; charset=utf-8", storePage(path.equals("/channels"),
                        query(ex, "c")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/v1/")) {
                api(ex, ex.getRequestMethod(), path.substring(4).split("/"));
            } else {
                json(ex, 404, error("no such page"));
            }
        } catch (JSONException e) {
            json(ex, 400, error("bad JSON: " + e.getMessage()));
        } catch (RuntimeException e) {
            json(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String[] p) throws IOException, JSONException {
        String what = p.length > 0 ? p[0] : "";
        if (what.equals("join") && method.equals("POST")) {
            join(ex);
            return;
        }
        if (what.equals("sign-in") && method.equals("GET")) {
            String[] user = basicCredentials(ex);
            Account account = user == null ? null : byEmail.get(user[0].toLowerCase(Locale.US));
            if (account == null || !account.password.equals(user[1])) {
                json(ex, 401, error("wrong email or password"));
            } else {
                json(ex, 200, account.json);
            }
            return;
        }
        Account account = tokenAccount(ex);
        if (account == null) {
            json(ex, 401, error("missing or unknown token"));
            return;
        }
        String id = p.length > 1 ? URLDecoder.decode(p[p.length - 1], "UTF-8") : null;
        if (what.equals("account") && method.equals("PUT")) {
            JSONObject body = body(ex);
            for (String key : PROFILE) {
                if (body.has(key)) {
                    account.json.put(key, body.get(key));
                }
            }
            json(ex, 202, account.json);
        } else if (what.equals("library") && p.length == 1 && method.equals("GET")) {
            JSONArray list = new JSONArray();
            int count = intQuery(ex, "count", 20);
            for (int i = 0; i < account.library.size() && i < count; i++) {
                list.put(plans.get(account.library.get(i)));
            }
            json(ex, 200, new JSONObject().put("plans", list));
        } else if (what.equals("library") && p.length == 3 && p[1].equals("workouts") && method.equals("GET")) {
            JSONObject workout = workouts.get(id);
            if (workout == null || !inLibrary(account, id)) {
                json(ex, 404, error("workout not in library"));
            } else {
                json(ex, 200, workout);
            }
        } else if (what.equals("library") && p.length == 2 && method.equals("GET")) {
            if (!account.library.contains(id)) {
                json(ex, 404, error("plan not in library"));
            } else {
                json(ex, 200, plans.get(id));
            }
        } else if (what.equals("library") && p.length == 2 && method.equals("DELETE")) {
            account.library.remove(id);
            if (id.equals(account.scheduledSku)) {
                account.scheduledSku = null;
                account.schedule.clear();
            }
            json(ex, 200, new JSONObject().put("data", new JSONObject().put("sku", id)));
        } else if (what.equals("purchase") && p.length == 2 && method.equals("POST")) {
            JSONObject plan = plans.get(id);
            if (plan == null) {
                json(ex, 404, error("no such plan"));
            } else if (plan.optInt("price") > 0) {
                json(ex, 402, error("payment required"));
            } else {
                if (!account.library.contains(id)) {
                    account.library.add(id);
                }
                json(ex, 201, new JSONObject().put("data", plan));
            }
        } else if (what.equals("results") && method.equals("POST")) {
            JSONObject result = body(ex);
            result.put("id", UUID.randomUUID().toString());
            result.put("result_at", iso(resultTime(result)));
            account.results.add(result);
            json(ex, 201, result);
        } else if (what.equals("schedule") && p.length == 2 && id.equals("incomplete") && method.equals("GET")) {
            JSONArray list = new JSONArray();
            int count = intQuery(ex, "count", 20);
            for (JSONObject entry : account.schedule) {
                if (list.length() < count && !hasResult(account, entry.getString("plan_workout_id"))) {
                    list.put(entry);
                }
            }
            json(ex, 200, new JSONObject().put("data", list));
        } else if (what.equals("schedule") && p.length == 2 && method.equals("PUT")) {
            if (!account.library.contains(id)) {
                json(ex, 404, error("plan not in library"));
                return;
            }
            JSONObject body = body(ex);
            schedule(account, id, body.getString("start_date"), body.getJSONArray("weekdays"));
            json(ex, 200, new JSONObject().put("data", body.put("sku", id)));
        } else if (what.equals("schedule") && p.length == 2 && method.equals("DELETE")) {
            if (id.equals(account.scheduledSku)) {
                account.scheduledSku = null;
                account.schedule.clear();
            }
            json(ex, 200, new JSONObject().put("data", new JSONObject().put("sku", id)));
        } else if (what.equals("stats") && p.length == 1 && method.equals("GET")) {
            JSONObject stats = totals(account.results, 0, Long.MAX_VALUE);
            json(ex, 200, stats.put("object", "LifetimeStats"));
        } else if (what.equals("stats") && p.length == 3 && p[1].equals("last") && method.equals("GET")) {
            long end = System.currentTimeMillis();
            long start = end - Integer.parseInt(id) * DAY;
            Map<String, List<JSONObject>> days = new TreeMap<String, List<JSONObject>>();
            for (JSONObject result : account.results) {
                String day = iso(resultTime(result)).substring(0, 10);
                if (!days.containsKey(day)) {
                    days.put(day, new ArrayList<JSONObject>());
                }
                days.get(day).add(result);
            }
            JSONObject byDay = new JSONObject();
            for (Map.Entry<String, List<JSONObject>> day : days.entrySet()) {
                JSONObject total = totals(day.getValue(), start, end);
                if (total.getInt("workout_count") > 0) {
                    byDay.put(day.getKey(), total);
                }
            }
            json(ex, 200, new JSONObject().put("object", "UserStats").put("start", iso(start))
                    .put("end", iso(end)).put("days", byDay));
        } else {
            json(ex, 404, error("no such endpoint"));
        }
    }

    private void join(HttpExchange ex) throws IOException, JSONException {
        JSONObject body = body(ex);
        String email = body.optString("email").trim().toLowerCase(Locale.US);
        String password = body.optString("password");
        if (email.isEmpty() || password.isEmpty()) {
            json(ex, 400, error("email and password are needed"));
        } else if (byEmail.containsKey(email)) {
            json(ex, 409, error("that email has an account"));
        } else {
            Account account = new Account();
            account.password = password;
            account.json.put("id", UUID.randomUUID().toString());
            account.json.put("token", UUID.randomUUID().toString().replace("-", ""));
            account.json.put("email", email);
            account.json.put("created_at", iso(System.currentTimeMillis()).substring(0, 19) + "Z");
            for (String key : PROFILE) {
                if (body.has(key)) {
                    account.json.put(key, body.get(key));
                }
            }
            byEmail.put(email, account);
            byToken.put(account.json.getString("token"), account);
            json(ex, 201, account.json);
        }
    }

    /** Lays the plan's workouts in order on the given weekdays (0 = Sunday) from the start date. */
    private void schedule(Account account, String sku, String startDate, JSONArray weekdays) throws JSONException {
        Date start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(startDate);
        } catch (ParseException e) {
            throw new JSONException("start_date " + startDate);
        }
        String offset = startDate.length() > 19 ? startDate.substring(19) : "+0000";
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT" + offset));
        day.setTime(start);
        JSONObject plan = plans.get(sku);
        JSONArray planWorkouts = plan.getJSONArray("workouts");
        account.scheduledSku = sku;
        account.schedule.clear();
        for (int n = 0, days = 0; n < planWorkouts.length() && days < 3660; days++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            boolean on = false;
            for (int i = 0; i < weekdays.length(); i++) {
                on |= weekdays.getInt(i) == day.get(Calendar.DAY_OF_WEEK) - 1;
            }
            if (on) {
                JSONObject workout = workouts.get(planWorkouts.getJSONObject(n++).getString("plan_workout_id"));
                account.schedule.add(new JSONObject().put("plan_workout_id", workout.getString("plan_workout_id"))
                        .put("title", workout.getString("title"))
                        .put("description_short", workout.getString("description_short"))
                        .put("scheduled_at", iso(day.getTimeInMillis())).put("plan", plan));
            }
        }
    }

    private String storePage(boolean channels, String channel) throws JSONException {
        StringBuilder html = new StringBuilder("<html><body><h1>").append(channels ? "Channels" : "Plan store")
                .append("</h1><ul>");
        for (JSONObject plan : plans.values()) {
            if (channel != null && !channel.equals(plan.getString("author"))) {
                continue;
            }
            String sku = plan.getString("sku");
            int price = plan.optInt("price");
            html.append("<li><img src=\"").append(plan.getString("icon_url")).append("\" width=\"48\"> <b>")
                    .append(plan.getString("title")).append("</b> ");
            html.append(channels ? "<a href=\"/channels?c=" + plan.getString("author") + "\">" : "")
                    .append(plan.getString("author")).append(channels ? "</a>" : "");
            html.append("<br>").append(plan.getString("description_short")).append("<br><a href=\"pearstore://")
                    .append(price > 0 ? "buy/" : "get/").append(sku).append("\">")
                    .append(price > 0 ? String.format(Locale.US, "Buy %d.%02d", price / 100, price % 100) : "Get")
                    .append("</a></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private boolean inLibrary(Account account, String workoutId) throws JSONException {
        for (String sku : account.library) {
            JSONArray list = plans.get(sku).getJSONArray("workouts");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("plan_workout_id").equals(workoutId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasResult(Account account, String workoutId) {
        for (JSONObject result : account.results) {
            if (workoutId.equals(result.optString("plan_workout_id"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject totals(List<JSONObject> results, long from, long to) throws JSONException {
        int count = 0;
        double distance = 0, duration = 0, calories = 0;
        for (JSONObject result : results) {
            long at = resultTime(result);
            if (at >= from && at <= to) {
                count++;
                distance += result.optDouble("distance", 0);
                duration += result.optDouble("duration", 0);
                calories += result.optDouble("calories", 0);
            }
        }
        return new JSONObject().put("workout_count", count).put("distance", Math.round(distance))
                .put("duration", Math.round(duration)).put("calories", Math.round(calories));
    }

    /** result_at as ISO time, or as Date.toString() (what Session.toJson sends); else now. */
    private static long resultTime(JSONObject result) {
        String at = result.optString("result_at");
        String[] formats = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "EEE MMM dd HH:mm:ss zzz yyyy"};
        for (String format : formats) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
                parser.setTimeZone(TimeZone.getTimeZone("UTC"));
                return parser.parse(at).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return System.currentTimeMillis();
    }

    private static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** The token from "Basic base64(token:)" or a bare token. */
    private Account tokenAccount(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null) {
            return null;
        }
        String[] basic = basicCredentials(ex);
        return byToken.get(basic != null ? basic[0] : header.trim());
    }

    private static String[] basicCredentials(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            return colon < 0 ? null : new String[] {pair.substring(0, colon), pair.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String query(HttpExchange ex, String name) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static int intQuery(HttpExchange ex, String name, int fallback) throws IOException {
        String value = query(ex, name);
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static JSONObject body(HttpExchange ex) throws IOException, JSONException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void json(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
