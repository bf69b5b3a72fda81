package standin;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mimedor.santosa.mobile.sanpasien.component.AppSharedPref;
import com.mimedor.santosa.mobile.sanpasien.component.utils.Constans;
import com.mimedor.santosa.mobile.sanpasien.model.UserRegister;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the hospital group's servers, which can't be had here: an HTTP server on 127.0.0.1 in
 * the JVM of the run or test. It is seeded from stubs/server/seed.json, keeps what the app sends in
 * memory and answers from it, in the JSON shapes of the app's model classes. Each server the app
 * knows (Constans) is a path prefix here: /shbc/ (hospital 1), /shbk/ (hospital 2), /localrest/,
 * /localrest-kopo/, /gateway/, /bpjs/, /bpjs-enc/, /bri/ and /web/; {@link #pointAppAtMe()} sets the
 * Constans URL fields to them. The endpoints live in the *Endpoints classes, one per area.
 */
public class HospitalServer {
    public static final String SEED = "stubs/server/seed.json";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** What the server holds: the seed data, then changed by the app's requests. */
    public final JsonObject data;
    /** Every request received, as "METHOD /prefix/path", for tests to look at. */
    public final List<String> requests = new ArrayList<>();
    /** BRIVA always answers unpaid; only a test may set a bill paid. */
    public final Map<String, Boolean> paidBriva = new HashMap<>();
    /** Push token of a device -> the HP number of the user signed in on it. */
    public final Map<String, String> deviceTokens = new HashMap<>();

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request as the endpoints see it: path parameters, query, form and multipart fields in one map. */
    public static class Request {
        public String method, prefix, path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public byte[] body = new byte[0];

        /** Hospital id of the server the request reached: 2 on the Kopo servers, else 1. */
        public int hospitalId() {
            return prefix.endsWith("kopo") || prefix.equals("shbk") ? 2 : 1;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public JsonObject bodyJson() {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public HospitalServer() throws IOException {
        this(SEED);
    }

    public HospitalServer(String seedFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        AuthEndpoints.register(this);
        AccountEndpoints.register(this);
        MessageEndpoints.register(this);
        AppointmentEndpoints.register(this);
        BpjsEndpoints.register(this);
        ScheduleEndpoints.register(this);
        PaymentEndpoints.register(this);
        CovidEndpoints.register(this);
        ResultEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String url(String prefix) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + prefix + "/";
    }

    /** The setting that points the app at this server: the public static URL fields of Constans. */
    public HospitalServer pointAppAtMe() {
        Constans.BASE_URL = url("shbc");
        Constans.BASE_KOPO_URL = url("shbk");
        Constans.BASE_URL_SANTOSALOCALREST = url("localrest");
        Constans.BASE_URL_SANTOSALOCALREST_KOPO = url("localrest-kopo");
        Constans.BASE_URL_GATEWAY = url("gateway");
        Constans.BPJS_URL = url("bpjs");
        Constans.BPJS_URL_ENCRYPTED = url("bpjs-enc");
        Constans.BASE_URL_BRI = url("bri");
        return this;
    }

    /**
     * Serves METHOD on a path below the prefixes (e.g. "POST Api/User/Login"); {name} segments become
     * params. The prefixes a route answers on are listed first, comma-separated, or "*" for all of the
     * hospital servers (shbc, shbk, localrest, localrest-kopo).
     */
    public void route(String prefixes, String methodAndPath, Handler handler) {
        for (String prefix : (prefixes.equals("*") ? "shbc,shbk,localrest,localrest-kopo" : prefixes).split(",")) {
            routes.put(prefix + " " + methodAndPath, handler);
        }
    }

    /**
     * Starts a run signed in as a seeded user, as ConfirmationAct leaves it after a sign-in: the
     * session the app stores, and this device's push token tied to the user for the session check.
     */
    public void signIn(Context context, String hpNumber) {
        JsonObject user = find(array("users"), "HPNumber", hpNumber);
        if (user == null) throw new IllegalArgumentException("no seeded user " + hpNumber);
        AppSharedPref.getInstance(context).userLogin(GSON.fromJson(user, UserRegister.class));
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        synchronized (this) {
            deviceTokens.put(token, hpNumber);
        }
    }

    // ---- JSON helpers shared by the endpoint classes ----

    public static JsonObject metadata(int code, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", String.valueOf(code));
        meta.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("metadata", meta);
        return reply;
    }

    public static JsonObject ok(String key, JsonElement response) {
        JsonObject reply = metadata(200, "OK");
        reply.add(key, response);
        return reply;
    }

    /** {"metadata":..., "response":{"count":n, "List":[...]}}, the shape of the getGroup* replies. */
    public static JsonObject okList(String listKey, JsonArray list) {
        JsonObject response = new JsonObject();
        response.addProperty("count", list.size());
        response.add(listKey, list);
        return ok("response", response);
    }

    public JsonArray array(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The first object of the array whose field equals the value, or null. */
    public static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, key))) return o;
        }
        return null;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            Request request = read(exchange);
            synchronized (requests) {
                requests.add(request.method + " /" + request.prefix + "/" + request.path);
            }
            Handler handler = match(request);
            Object result;
            if (handler == null) {
                status = 404;
                result = metadata(404, "Not found: " + request.path);
            } else {
                synchronized (this) {
                    result = handler.handle(request);
                }
            }
            reply = (result instanceof byte[]) ? (byte[]) result
                    : (result instanceof String ? (String) result : GSON.toJson((JsonElement) result))
                    .getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            reply = GSON.toJson(metadata(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private Handler match(Request request) {
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] key = route.getKey().split(" ", 3);
            if (!key[0].equals(request.prefix) || !key[1].equalsIgnoreCase(request.method)) continue;
            String[] want = key[2].split("/"), got = request.path.split("/");
            if (want.length != got.length) continue;
            Map<String, String> found = new HashMap<>();
            boolean same = true;
            for (int i = 0; i < want.length && same; i++) {
                if (want[i].startsWith("{")) found.put(want[i].substring(1, want[i].length() - 1), got[i]);
                else same = want[i].equalsIgnoreCase(got[i]);
            }
            if (same) {
                request.params.putAll(found);
                return route.getValue();
            }
        }
        return null;
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().substring(1);
        int slash = path.indexOf('/');
        request.prefix = slash < 0 ? path : path.substring(0, slash);
        request.path = slash < 0 ? "" : URLDecoder.decode(path.substring(slash + 1), "UTF-8");
        if (request.path.endsWith("/")) request.path = request.path.substring(0, request.path.length() - 1);
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
            request.body = buffer.toByteArray();
        }
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(request, type.substring(type.indexOf("boundary=") + 9));
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go to params, file parts (those with a filename) to files, by part name. */
    private static void parseMultipart(Request request, String boundary) {
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) continue;
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) request.files.put(name, bytes);
            else request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
