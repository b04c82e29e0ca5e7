// Stand-in for the maker's HTTP gateway (<host>/restapi/soa2/<serviceCode>/json/<method>, also
// reached as .../gateway/api/soa2/...), which no registry serves. A small JSON server on
// 127.0.0.1 (JDK com.sun.net.httpserver) that answers only the endpoints the app's jobs call,
// with real state held by one class per service group (LoginService: accounts, tickets, codes).
// Tests and the start command point the app's HTTP clients at it with the system property
// "gateway.base" = http://127.0.0.1:<port> (see CtripHTTPClientV2.resolveUrl).
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GatewayServer {
    /** One endpoint: the request body in, the reply body out (null gives HTTP 400). */
    public interface Endpoint {
        JSONObject handle(JSONObject body, HttpExchange exchange);
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final LoginService login = new LoginService();
    private final ImService im = new ImService(login);
    public final ImKitService imkit = new ImKitService(login);
    public final ImKitSettingsService imkitSettings = new ImKitSettingsService(this, login, imkit);
    public final ImKitGroupService imkitGroups = new ImKitGroupService(this, login, imkit);
    public final ImKitSearchService imkitSearch = new ImKitSearchService(this, login, imkitGroups);
    public final ImKitJumpService imkitJump = new ImKitJumpService(this);
    public final ImKitChatActionsService imkitActions = new ImKitChatActionsService(this, login);
    public final ImLibService imlib = new ImLibService();
    public final ImKitMessageService imkitMessages = new ImKitMessageService(this, imlib);
    public final FirewallConfigService firewall = new FirewallConfigService(this);
    public final AbTestService abTests = new AbTestService(this);
    public final LanguageDetectService langDetect = new LanguageDetectService(this);
    public final SharkService shark = new SharkService(this);
    public final FaceService face = new FaceService(this);
    public final PushTokenService push = new PushTokenService(this);
    public final VoipService voip = new VoipService(this, login);
    public final ApmService apm = new ApmService(this);
    private final Map<String, com.sun.net.httpserver.HttpHandler> paths = new HashMap<>();
    public final ImMediaService media = new ImMediaService();
    private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    public final ShellService shell = new ShellService(this);
    public final LoginFlowsService flows = new LoginFlowsService(login);
    public final ImKitLocationService imkitPlaces = new ImKitLocationService(this);
    private HttpServer server;
    private ExecutorService pool;
    private long lastTime; // the stand-in's one clock

    public GatewayServer() {
        login.register(this);
        im.register(this);
        imkit.register(this);
        imlib.register(this);
        media.register(this);
        flows.register(this);
    }

    /** Serves every path under the prefix with the handler (servers that are not soa2 JSON ones, e.g. file upload). */
    public void registerPath(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        paths.put(prefix, handler);
    }

    /** Adds an endpoint under "serviceCode/method" (no ".json", no "json/" segment). */
    public void register(String codeAndMethod, Endpoint endpoint) {
        endpoints.put(codeAndMethod, endpoint);
    }

    /** Serves bytes (an upgrade package) at a path of this server, for GET. */
    public void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** The endpoint registered under "serviceCode/method", or null (a service that wraps another's). */
    public Endpoint endpoint(String codeAndMethod) {
        return endpoints.get(codeAndMethod);
    }

    public LoginService login() {
        return login;
    }

    /** The stand-in's one clock: a time (ms) after every time it gave or saw, so times strictly increase across the services. */
    public synchronized long now() {
        return lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
    }

    /** A time the IM server gave (an archived message's): the clock's next times come after it. */
    synchronized void saw(long time) {
        lastTime = Math.max(lastTime, time);
    }

    /** Seeds a business account (mobile and email may be null); returns its uid. */
    public String addAccount(String userName, String password, String mobile, String email) {
        return login.addAccount(userName, password, mobile, email);
    }

    /** The last code sent to a mobile number or email address, as the phone or inbox would show it. */
    public String lastCode(String mobileOrEmail) {
        return login.lastCode(mobileOrEmail);
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "gateway");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        paths.forEach(server::createContext);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
        pool = null;
    }

    /** "…/soa2/16397/json/checkSession" and "…/soa2/16505/SMGetAccountInfo.json" give "16397/checkSession", "16505/SMGetAccountInfo"; "…/captcha/v4/x" gives "captcha/v4/x". */
    static String key(String path) {
        int f = path.indexOf("/nemoweb/face/"); // the face service: "/nemoweb/face/checkFace.do" gives "nemoweb/checkFace"
        if (f >= 0) return "nemoweb/" + path.substring(f + 14).replace(".do", "");
        int i = path.indexOf("/soa2/");
        if (i < 0) return path.contains("/captcha/") ? path.substring(path.indexOf("/captcha/") + 1) : null;
        String[] parts = path.substring(i + 6).split("/");
        if (parts.length < 2) return null;
        String method = parts[parts.length - 1];
        if (method.endsWith(".json")) method = method.substring(0, method.length() - 5);
        return parts[0] + "/" + method;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] file = files.get(ex.getRequestURI().getPath());
            if (file != null) {
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(file);
                }
                return;
            }
            Endpoint endpoint = endpoints.get(key(ex.getRequestURI().getPath()));
            if (endpoint == null) {
                reply(ex, 404, failure("No such service: " + ex.getRequestURI().getPath()));
                return;
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject body;
            try {
                body = text.isBlank() ? new JSONObject() : JSON.parseObject(text);
            } catch (RuntimeException e) {
                body = null;
            }
            JSONObject out = body == null ? null : endpoint.handle(body, ex);
            reply(ex, out == null ? 400 : 200, out == null ? failure("Bad request") : out);
        } catch (RuntimeException e) {
            reply(ex, 500, failure(String.valueOf(e)));
        }
    }

    private static void reply(HttpExchange ex, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A reply body with ResponseStatus.Ack "Success". */
    public static JSONObject success() {
        JSONObject status = new JSONObject();
        status.put("Ack", "Success");
        status.put("Errors", new JSONArray());
        JSONObject out = new JSONObject();
        out.put("ResponseStatus", status);
        return out;
    }

    /** A reply body with ResponseStatus.Ack "Failure" and the message in Errors[0].Message. */
    public static JSONObject failure(String message) {
        JSONObject error = new JSONObject();
        error.put("Message", message);
        JSONObject out = success();
        out.getJSONObject("ResponseStatus").put("Ack", "Failure");
        out.getJSONObject("ResponseStatus").getJSONArray("Errors").add(error);
        return out;
    }

    /** The value of a cookie sent in the request's Cookie headers, or null. */
    public static String cookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(name)) return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }
}
