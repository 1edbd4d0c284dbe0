// Stand-in for the game backend (a game's server, not rebuilt here): one small HTTP server on this
// machine. Its answers are worked out from each request and from the data files beside it
// (apps.json, releases.json and the release files). start() also routes the code's https URLs to
// it, once per JVM, through a URL handler that reads the port from the "backend.port" property.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    private static final DateTimeFormatter BIRTH_DATE =
            DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    private final HttpServer server;
    private final Map<String, LocalDate> birthDates = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();
    /** The server's time, which its answers report; tests may set it. */
    public volatile Clock clock = Clock.systemDefaultZone();

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        System.setProperty("backend.port", String.valueOf(backend.server.getAddress().getPort()));
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return new URL("http", "127.0.0.1", Integer.getInteger("backend.port"), u.getFile()).openConnection();
                }
            } : null);
        } catch (Error alreadySet) {
            // set by an earlier start in this JVM; it reads the port anew on each connection
        }
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies posted to a path that only keeps what arrives, oldest first. */
    public List<JSONObject> received(String path) {
        return received.getOrDefault(path, new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/download/")) {
                byte[] file = data(path.substring("/download/".length()));
                exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                if (file != null) {
                    exchange.getResponseBody().write(file);
                }
            } else {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject answer = answer(path, request);
                byte[] body = (answer == null ? "" : answer.toString()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
                exchange.getResponseBody().write(body);
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
        }
        exchange.close();
    }

    private JSONObject answer(String path, JSONObject request) throws JSONException, IOException {
        switch (path) {
            case "/default/extra/getAppConfigs": {
                JSONObject apps = new JSONObject(new String(data("apps.json"), StandardCharsets.UTF_8));
                JSONObject app = apps.optJSONObject(request.optString("appid"));
                return app == null ? result(1, "unknown appid", null) : result(0, "", app);
            }
            case "/default/user/getUserAuth": {
                LocalDate birthDate = birthDates.get(request.optString("userId"));
                return birthDate == null ? result(2, "unknown user", null) : result(0, "", userAuth(birthDate));
            }
            case "/default/user/auth": {
                LocalDate birthDate = birthDate(request.optString("name"), request.optString("idcard"));
                if (birthDate == null) {
                    return result(1, "real-name check refused", null);
                }
                birthDates.put(request.optString("userId"), birthDate);
                return result(0, "", userAuth(birthDate));
            }
            case "/default/config/getNewestApkInfo":
                return newestRelease(request.optString("packageName"), request.optString("channel"));
            case "/collect/pushEvents":
            case "/default/user/videoAd":
                received.computeIfAbsent(path, key -> new ArrayList<>()).add(request);
                return result(0, "", null);
            default:
                return null;
        }
    }

    /** The birth date in an 18-character ID number, or null when the name or the number is refused. */
    private LocalDate birthDate(String name, String idcard) {
        if (name.trim().isEmpty() || !idcard.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        try {
            LocalDate birthDate = LocalDate.parse(idcard.substring(6, 14), BIRTH_DATE);
            return birthDate.isAfter(LocalDate.now(clock)) ? null : birthDate;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JSONObject userAuth(LocalDate birthDate) throws JSONException {
        DayOfWeek today = LocalDate.now(clock).getDayOfWeek();
        return new JSONObject()
                .put("age", Period.between(birthDate, LocalDate.now(clock)).getYears())
                .put("timestamp", clock.millis())
                .put("canPlay", today == DayOfWeek.FRIDAY || today == DayOfWeek.SATURDAY || today == DayOfWeek.SUNDAY);
    }

    /** The release for the package and channel; one without a channel serves every channel. */
    private JSONObject newestRelease(String packageName, String channel) throws JSONException, IOException {
        JSONArray releases = new JSONArray(new String(data("releases.json"), StandardCharsets.UTF_8));
        JSONObject newest = null;
        for (int i = 0; i < releases.length(); i++) {
            JSONObject release = releases.getJSONObject(i);
            String releaseChannel = release.optString("channel", channel);
            if (release.getString("packageName").equals(packageName) && releaseChannel.equals(channel)
                    && (newest == null || release.getLong("versionCode") > newest.getLong("versionCode"))) {
                newest = release;
            }
        }
        if (newest == null) {
            return result(3, "unknown package", null);
        }
        String file = newest.getString("file");
        return result(0, "", new JSONObject()
                .put("packageName", packageName)
                .put("versionName", newest.getString("versionName"))
                .put("versionCode", newest.getLong("versionCode"))
                .put("force", newest.getInt("force"))
                .put("fileUrl", "https://game.launcher.example/download/" + file)
                .put("fileSize", data(file).length));
    }

    private static JSONObject result(int code, String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data == null ? new JSONObject() : data);
    }

    private static byte[] data(String name) throws IOException {
        try (InputStream is = BackendServer.class.getResourceAsStream(name)) {
            return is == null ? null : is.readAllBytes();
        }
    }
}
