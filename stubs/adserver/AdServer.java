package adserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the ad server and the error-reports server, which can't be had here. Serves the
 * ads of a JSON data file under /api/app/v1, counts clicks and impressions, and keeps the error
 * reports POSTed to /reports. Listens on 127.0.0.1 only.
 */
public final class AdServer {
    private static final String API = "/api/app/v1";

    private final HttpServer server;
    private final Path dataFile;
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();

    private AdServer(final HttpServer server, final Path dataFile) {
        this.server = server;
        this.dataFile = dataFile;
    }

    /**
     * Starts serving on the port (0 for any free one). The data file is read again on each
     * request, so it can be changed while the server runs.
     */
    public static AdServer start(final int port, final Path dataFile) throws IOException {
        readData(dataFile);
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final AdServer adServer = new AdServer(server, dataFile);
        server.createContext("/", adServer::handle);
        server.start();
        return adServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests the endpoint ("/click" or "/impression") got for the ad code. */
    public int count(final String endpoint, final String adCode) {
        final Integer count = counts.get(endpoint.replaceFirst("^/", "") + " " + adCode);
        return count == null ? 0 : count;
    }

    /** The report bodies received, oldest first. */
    public List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    public static void main(final String[] args) throws IOException {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/adserver/ads.json");
        System.out.println(start(port, dataFile).url());
    }

    private void handle(final HttpExchange exchange) throws IOException {
        try {
            final String path = exchange.getRequestURI().getPath();
            final String method = exchange.getRequestMethod();
            if (path.equals("/reports")) {
                if (!method.equals("POST")) {
                    send(exchange, 405, error("method not allowed"));
                    return;
                }
                final JsonElement body;
                try {
                    body = JsonParser.parseString(readBody(exchange));
                } catch (final JsonParseException e) {
                    send(exchange, 400, error("bad json"));
                    return;
                }
                if (!body.isJsonObject()) {
                    send(exchange, 400, error("bad json"));
                    return;
                }
                reports.add(body.getAsJsonObject());
                send(exchange, 200, success());
                return;
            }
            final String endpoint = path.startsWith(API + "/") ? path.substring(API.length() + 1) : "";
            final boolean isGet = endpoint.equals("get-ad-statuses") || endpoint.equals("get-ad");
            final boolean isPost = endpoint.equals("click") || endpoint.equals("impression");
            if (!isGet && !isPost) {
                send(exchange, 404, error("not found"));
                return;
            }
            if (!method.equals(isGet ? "GET" : "POST")) {
                send(exchange, 405, error("method not allowed"));
                return;
            }
            final Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (query.getOrDefault("apiKey", "").isEmpty() || query.getOrDefault("appCode", "").isEmpty()) {
                send(exchange, 400, error("apiKey and appCode are required"));
                return;
            }
            if (isPost) {
                counts.merge(endpoint + " " + query.get("adCode"), 1, Integer::sum);
                send(exchange, 200, success());
            } else if (endpoint.equals("get-ad-statuses")) {
                send(exchange, 200, statuses(readData(dataFile)));
            } else {
                final JsonObject ad = findAd(readData(dataFile), query.get("adCode"), query.get("code"));
                if (ad == null) {
                    send(exchange, 404, error("no such ad"));
                } else {
                    final JsonObject answer = new JsonObject();
                    answer.add("ad", adDetails(ad, query.get("language")));
                    send(exchange, 200, answer);
                }
            }
        } catch (final RuntimeException | IOException e) {
            send(exchange, 500, error(String.valueOf(e)));
        }
    }

    private static JsonObject statuses(final JsonObject data) {
        final JsonArray ads = new JsonArray();
        for (final JsonElement element : data.getAsJsonArray("ads")) {
            final JsonObject entry = element.getAsJsonObject();
            final JsonObject ad = entry.getAsJsonObject("ad");
            final JsonObject shortAd = new JsonObject();
            copy(ad, shortAd, "code", "icon", "frequency", "frequencyEach");
            final JsonObject status = new JsonObject();
            copy(entry, status, "adCode", "adValue", "enabled");
            status.add("ad", shortAd);
            ads.add(status);
        }
        final JsonObject answer = new JsonObject();
        copy(data, answer, "adService", "adSplash");
        answer.add("ads", ads);
        return answer;
    }

    private static JsonObject findAd(final JsonObject data, final String adCode, final String code) {
        for (final JsonElement element : data.getAsJsonArray("ads")) {
            final JsonObject entry = element.getAsJsonObject();
            final JsonObject ad = entry.getAsJsonObject("ad");
            if (adCode != null && code != null && adCode.equals(entry.get("adCode").getAsString())
                    && code.equals(ad.get("code").getAsString())) {
                return ad;
            }
        }
        return null;
    }

    /** The ad's media, icon and action, with the first translation in the language, else all. */
    private static JsonObject adDetails(final JsonObject ad, final String language) {
        final JsonArray all = ad.getAsJsonArray("translations");
        JsonArray translations = all;
        for (final JsonElement translation : all) {
            if (language != null && language.equals(translation.getAsJsonObject().get("language").getAsString())) {
                translations = new JsonArray();
                translations.add(translation);
                break;
            }
        }
        final JsonObject details = new JsonObject();
        copy(ad, details, "medias");
        details.add("translations", translations);
        copy(ad, details, "icon", "actionUri", "actionType");
        return details;
    }

    private static void copy(final JsonObject from, final JsonObject to, final String... keys) {
        for (final String key : keys) {
            to.add(key, from.get(key));
        }
    }

    private static JsonObject readData(final Path dataFile) throws IOException {
        return JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> parseQuery(final String rawQuery) {
        final Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (final String pair : rawQuery.split("&")) {
            final int eq = pair.indexOf('=');
            final String name = eq < 0 ? pair : pair.substring(0, eq);
            final String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String readBody(final HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject error(final String message) {
        final JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        return answer;
    }

    private static JsonObject success() {
        final JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private static void send(final HttpExchange exchange, final int status, final JsonObject answer) throws IOException {
        // "{server}" in the data stands for this server's own address
        final String own = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
        final byte[] bytes = answer.toString().replace("{server}", own).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
