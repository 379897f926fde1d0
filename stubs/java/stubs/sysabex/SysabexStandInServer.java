/*
 * Stand-in for the issue-reporting SDK's server (com.sysabex), which can't be had here. A small
 * working HTTP server on this machine (the JDK's com.sun.net.httpserver) that answers every call
 * the SDK's WebClient makes, POST {base}/api/1_0/lib/{profile, requirements, requirement,
 * requirement_result, post_issue}, in the envelope the SDK parses ({response_code, error, ts,
 * url_scheme, payload}). The project, its testers and test cases are read from
 * stubs/data/sysabex/project.json; each tester's test results and posted issues (with their
 * attachments decoded) are kept in memory while it runs. A call without a known access token gets
 * code 1, except a profile call with no token (the SDK sends it empty): that gets code 0 and only
 * the identity app's addresses (schemas), so a tester without the identity app can learn where to
 * install it. It also signs testers in and out for the identity app's stand-in (POST
 * {base}/identity/sign_in and sign_out), as the SDK's server hands out the identity app's
 * addresses. Start it as the README ("Stand-ins") says.
 */
package stubs.sysabex;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SysabexStandInServer implements HttpHandler {

    private final HttpServer server;
    private final String base;
    private final JSONObject project;
    private final Map<String, JSONObject> byToken = new HashMap<String, JSONObject>();
    /** Per tester id: test id to the status of that tester's last result. */
    private final Map<Long, Map<Long, Integer>> statuses = new HashMap<Long, Map<Long, Integer>>();
    private final List<JSONObject> results = new ArrayList<JSONObject>();
    private final List<JSONObject> issues = new ArrayList<JSONObject>();

    private SysabexStandInServer(HttpServer server, File dataDir) throws IOException, JSONException {
        this.server = server;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
        project = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "project.json").toPath()),
                StandardCharsets.UTF_8));
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static SysabexStandInServer start(int port, File dataDir) throws IOException, JSONException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        SysabexStandInServer standIn = new SysabexStandInServer(server, dataDir);
        server.createContext("/", standIn);
        server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to configure the SDK with. */
    public String getBaseUrl() {
        return base;
    }

    /** Posted issues: the issue, its tester and its attachments' names and sizes. */
    public synchronized List<JSONObject> getIssues() {
        return new ArrayList<JSONObject>(issues);
    }

    /** Test results in the order they came: tester, test, status and time. */
    public synchronized List<JSONObject> getResults() {
        return new ArrayList<JSONObject>(results);
    }

    /** Arguments: [port] [data folder]; defaults 8788 and stubs/data/sysabex. */
    public static void main(String[] args) throws Exception {
        SysabexStandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8788,
                new File(args.length > 1 ? args[1] : "stubs/data/sysabex"));
        System.out.println("Sysabex server stand-in on " + standIn.getBaseUrl());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            JSONObject body = "POST".equals(ex.getRequestMethod()) ? body(ex) : null;
            if (path.equals("/identity/install")) {
                send(ex, 200, "text/plain", "Install the identity app to sign in as a tester.");
            } else if (body == null) {
                send(ex, 405, "text/plain", "POST only");
            } else if (path.equals("/identity/sign_in")) {
                JSONObject tester = tester(body.optString("email", null));
                String token = UUID.randomUUID().toString();
                byToken.put(token, tester);
                send(ex, 200, "application/json", new JSONObject().put("access_token", token).toString());
            } else if (path.equals("/identity/sign_out")) {
                byToken.remove(body.optString("access_token"));
                send(ex, 200, "application/json", "{}");
            } else if (path.startsWith("/api/1_0/lib/")) {
                send(ex, 200, "application/json", api(path.substring(13), body).toString());
            } else {
                send(ex, 404, "text/plain", "no such page");
            }
        } catch (JSONException e) {
            send(ex, 400, "text/plain", "bad JSON: " + e.getMessage());
        } finally {
            ex.close();
        }
    }

    /** A tester by email, or the project's first one. */
    private JSONObject tester(String email) throws JSONException {
        JSONArray testers = project.getJSONArray("testers");
        for (int i = 0; i < testers.length(); i++) {
            if (testers.getJSONObject(i).getString("email").equalsIgnoreCase(String.valueOf(email))) {
                return testers.getJSONObject(i);
            }
        }
        return testers.getJSONObject(0);
    }

    private JSONObject api(String endpoint, JSONObject body) throws JSONException {
        String token = body.optString("access_token");
        JSONObject tester = byToken.get(token);
        if (endpoint.equals("profile") && token.isEmpty()) {
            return envelope(0, null, new JSONObject().put("schemas", schemas()));
        } else if (tester == null) {
            return envelope(1, "You must be authenticated to test this application", null)
                    .put("url_scheme", new JSONObject().put("url", base + "/identity/sign_in")
                            .put("title", "Sign In").put("refresh", 1));
        }
        long uid = tester.getLong("uid");
        if (!statuses.containsKey(uid)) {
            statuses.put(uid, new HashMap<Long, Integer>());
        }
        Map<Long, Integer> status = statuses.get(uid);
        if (endpoint.equals("profile")) {
            return envelope(0, null, new JSONObject()
                    .put("schemas", schemas())
                    .put("revision", project.get("revision")).put("project", project.get("project"))
                    .put("organization", project.get("organization")).put("user", tester));
        } else if (endpoint.equals("requirements")) {
            int size = project.getInt("page_size"), from = body.getInt("page") * size;
            JSONArray page = new JSONArray();
            for (JSONObject test : tests(status)) {
                if (test.getInt("status") == body.getInt("status") && from-- <= 0 && page.length() < size) {
                    page.put(test);
                }
            }
            return envelope(0, null, new JSONObject().put("page_size", size).put("requirements", page));
        }
        JSONObject issue = body.optJSONObject("issue"), test = null;
        long rid = (issue != null ? issue : body).optLong("rid", -1);
        for (JSONObject each : tests(status)) {
            if (each.getLong("rid") == rid) {
                test = each;
            }
        }
        if (endpoint.equals("post_issue")) {
            return postIssue(uid, issue, test);
        } else if (test == null) {
            return envelope(2, "No such test case", null);
        } else if (endpoint.equals("requirement")) {
            return envelope(0, null, new JSONObject().put("requirement", test));
        } else if (endpoint.equals("requirement_result")) {
            status.put(test.getLong("rid"), body.getInt("status"));
            results.add(new JSONObject().put("uid", uid).put("rid", test.getLong("rid"))
                    .put("status", body.getInt("status")).put("created_at", body.optLong("created_at")));
            return envelope(0, null, null);
        }
        return envelope(3, "No such call: " + endpoint, null);
    }

    /** The identity app's addresses. */
    private JSONObject schemas() throws JSONException {
        return new JSONObject().put("logout", base + "/identity/sign_out")
                .put("install", base + "/identity/install").put("open", base + "/identity/sign_in");
    }

    /** Refuses an issue without a summary; keeps the rest with its attachments decoded. */
    private JSONObject postIssue(long uid, JSONObject issue, JSONObject test) throws JSONException {
        if (issue == null || issue.optString("subject").trim().isEmpty()) {
            return envelope(4, "The issue needs a summary", null);
        }
        if (issue.has("rid") && test == null) {
            return envelope(2, "No such test case", null);
        }
        JSONArray files = issue.optJSONArray("attachments"), kept = new JSONArray();
        for (int i = 0; files != null && i < files.length(); i++) {
            byte[] data = Base64.getMimeDecoder().decode(files.getJSONObject(i).getString("file"));
            kept.put(new JSONObject().put("name", files.getJSONObject(i).getString("name")).put("size", data.length));
        }
        issue.remove("attachments");
        issues.add(new JSONObject().put("uid", uid).put("issue", issue).put("attachments", kept));
        return envelope(0, null, null);
    }

    /** The project's test cases, each with this tester's status. */
    private List<JSONObject> tests(Map<Long, Integer> status) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray all = project.getJSONArray("requirements");
        for (int i = 0; i < all.length(); i++) {
            JSONObject test = new JSONObject(all.getJSONObject(i).toString());
            Integer s = status.get(test.getLong("rid"));
            list.add(test.put("status", s == null ? 0 : s));
        }
        return list;
    }

    private static JSONObject envelope(int code, String error, JSONObject payload) throws JSONException {
        return new JSONObject().put("response_code", code).put("error", error)
                .put("ts", System.currentTimeMillis() / 1000L).put("payload", payload);
    }

    private static JSONObject body(HttpExchange ex) throws IOException, JSONException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
