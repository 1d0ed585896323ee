// Replacement for the app's REST server (its own server is not here) and for the YouTube Data
// API's playlistItems call. A JDK HttpServer on 127.0.0.1 answers every endpoint of
// app.network.ApiService from a JSON data file (class-path resource stubs/server-data.json, or
// the file named by system property stubs.data), applying the request's parameters, in the field
// names the app's models read. It keeps POSTed GCM registrations, applies count_meta increments
// to its data, serves the article page ArticleViewActivity loads (updates/v1/get_content) and
// files under /files/ (class-path resources stubs/files/...: the audio archives, encrypted with the
// app's archive password; or what putFile was given).
// Text "${server}" in the data becomes this server's address (http://127.0.0.1:<port>).
//
// https://www.googleapis.com stays in the app's code: start() also starts GoogleApisRoute, an
// HTTPS proxy route for that host only, and points the JVM at it (https.proxyHost/Port and a
// trust store holding the route's certificate; see GoogleApisRoute).
//
// In-process: StubServer.start(0) (0 = a free port), getPort(), getUrl(), stop().
// Alone: java -cp <classes and class path> stubs.server.StubServer [port] [data.json]
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static HttpServer server;
    private static JsonObject data;
    private static final List<Map<String, String>> GCM_REGISTRATIONS = new ArrayList<>();
    private static final Map<String, byte[]> FILES = new java.util.concurrent.ConcurrentHashMap<>();

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 1) {
            System.setProperty("stubs.data", args[1]);
        }
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + getUrl() + " (googleapis route on port " + GoogleApisRoute.getProxyPort() + ")");
    }

    /** Starts the server on 127.0.0.1:port (0: a free port) with fresh data; a running one is stopped first. */
    public static synchronized void start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        System.setProperty("stubs.server.url", getUrl());
        data = loadData();
        GCM_REGISTRATIONS.clear();
        server.start();
        GoogleApisRoute.start(StubServer::handle);
    }

    public static synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public static synchronized String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            GoogleApisRoute.stop();
            System.clearProperty("stubs.server.url");
        }
    }

    /** Serves content at /files/<path> (before the class-path files), e.g. an archive a test made. */
    public static void putFile(String path, byte[] content) {
        FILES.put(path, content);
    }

    /** The GCM registrations POSTed so far (form fields of each). */
    public static synchronized List<Map<String, String>> getGcmRegistrations() {
        return new ArrayList<>(GCM_REGISTRATIONS);
    }

    private static JsonObject loadData() throws IOException {
        String text;
        String file = System.getProperty("stubs.data");
        if (file != null) {
            text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
        } else {
            text = new String(resource("stubs/server-data.json"), StandardCharsets.UTF_8);
        }
        return JsonParser.parseString(text.replace("${server}", getUrl())).getAsJsonObject();
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- dispatch

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length()).replace("..", "");
                byte[] file = FILES.containsKey(name) ? FILES.get(name) : resource("stubs/files/" + name);
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            if (path.equals("/updates/v1/get_content")) {
                send(exchange, 200, "text/html; charset=utf-8", articlePage(query).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement reply;
            synchronized (StubServer.class) {
                reply = answer(exchange.getRequestMethod(), path, query, exchange);
            }
            if (reply == null) {
                JsonObject error = new JsonObject();
                // An unknown path, including an unknown googleapis path coming through
                // GoogleApisRoute, gets this statusCode/message object. Google APIs report their
                // errors as a JSON object whose "error" member holds the code and message.
                error.addProperty("statusCode", false);
                error.addProperty("message", "no such endpoint: " + path);
                send(exchange, 404, "application/json", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonElement answer(String method, String path, Map<String, String> q, HttpExchange exchange) throws IOException {
        String exam = q.get("exam");
        String language = q.get("language");
        switch (path) {
            case "/exam/v1/exam":
                return root("data", rows("exams", null, null));
            case "/updates/v2/updates":
                return updates(exam, language, q);
            case "/updates/v2/mostsaved":
                return mostSaved(exam, language, intParam(q, "skip_count", 0));
            case "/updates/v2/get_content_offline": {
                JsonArray found = new JsonArray();
                JsonObject row = updateById(intParam(q, "feed_id", -1));
                if (row != null) found.add(clean(row));
                JsonObject reply = root("data", found);
                reply.addProperty("resultLimit", limit("updates", 10));
                return reply;
            }
            case "/google/v2/gcm":
                GCM_REGISTRATIONS.add(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                return root(null, null);
            case "/updates/v2/count_meta":
                countMeta(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                return root(null, null);
            case "/topic/v1/topic":
                return root("data", rows("topics", exam, language));
            case "/mtest/v1/mocktest":
                return root("mocktest", after(rows("mocktests", exam, language), "TimeSt", q.get("timestamp")));
            case "/mtest/v1/paperlist":
                return root("papers", after(rows("papers", exam, language), "TimeSt", q.get("timestamp")));
            case "/mtest/v1/paper_question": {
                JsonArray result = new JsonArray();
                for (JsonElement row : rows("paperQuestions", exam, language)) {
                    if (row.getAsJsonObject().get("PaperId").getAsInt() == intParam(q, "paper_id", -1)) result.add(row);
                }
                return root("paper_question", result);
            }
            case "/qb/v2/question-subject":
                return root("qbSubject", rows("subjects", exam, language));
            case "/qb/v2/question-bank":
                return questionBank("questionBank", exam, language, q);
            case "/qb/v2/question-bank-current":
                return questionBank("questionBankCurrent", exam, language, q);
            case "/google/v2/settings2": {
                JsonObject settings = data.getAsJsonObject("settings");
                JsonElement forExam = exam != null && settings.has(exam) ? settings.get(exam) : settings.get("default");
                return forExam.deepCopy();
            }
            // The same answer is served over plain HTTP at this server's own address and over
            // HTTPS through GoogleApisRoute, because both servers use handle.
            case "/youtube/v3/playlistItems":
                return playlist(q);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** New feeds: rows with _id above last_id or update_time after last_timestamp; older: _id below last_id (0: from the newest). */
    private static JsonObject updates(String exam, String language, Map<String, String> q) {
        int lastId = intParam(q, "last_id", 0);
        String lastTimestamp = q.get("last_timestamp");
        boolean newFeeds = Boolean.parseBoolean(q.get("is_get_new_feeds"));
        String type = q.get("articleType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : rows("updates", exam, language)) {
            JsonObject row = element.getAsJsonObject();
            if (type != null && !type.equalsIgnoreCase("All") && !type.equalsIgnoreCase(row.get("type").getAsString())) continue;
            int id = row.get("_id").getAsInt();
            boolean take = newFeeds
                    ? id > lastId || (isTimestamp(lastTimestamp) && row.get("update_time").getAsString().compareTo(lastTimestamp) > 0)
                    : lastId <= 0 || id < lastId;
            if (take) found.add(row);
        }
        found.sort(Comparator.comparingInt((JsonObject row) -> row.get("_id").getAsInt()).reversed());
        int limit = limit("updates", 10);
        JsonArray page = new JsonArray();
        for (JsonObject row : found.subList(0, Math.min(limit, found.size()))) page.add(row);
        JsonObject reply = root("data", page);
        reply.addProperty("resultLimit", limit);
        return reply;
    }

    private static JsonObject mostSaved(String exam, String language, int skip) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : rows("updates", exam, language)) found.add(element.getAsJsonObject());
        found.sort(Comparator.comparingInt((JsonObject row) -> row.getAsJsonObject("count_meta").get("save_count").getAsInt()).reversed()
                .thenComparing(Comparator.comparingInt((JsonObject row) -> row.get("_id").getAsInt()).reversed()));
        int limit = limit("updates", 10);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, skip); i < found.size() && page.size() < limit; i++) page.add(found.get(i));
        JsonObject reply = root("data", page);
        reply.addProperty("resultLimit", limit);
        return reply;
    }

    /** Questions with QuestionId above last_que_id or TimeSt after last_que_timestamp, in id order, one page of "limit". */
    private static JsonObject questionBank(String table, String exam, String language, Map<String, String> q) {
        int lastId = intParam(q, "last_que_id", 0);
        String lastTimestamp = q.get("last_que_timestamp");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : rows(table, exam, language)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("QuestionId").getAsInt() > lastId
                    || (isTimestamp(lastTimestamp) && row.get("TimeSt").getAsString().compareTo(lastTimestamp) > 0)) {
                found.add(row);
            }
        }
        found.sort(Comparator.comparingInt(row -> row.get("QuestionId").getAsInt()));
        int limit = limit("questionBank", 50);
        JsonArray page = new JsonArray();
        for (JsonObject row : found.subList(0, Math.min(limit, found.size()))) page.add(row);
        JsonObject reply = root("questionBank", page);
        reply.addProperty("limit", limit);
        reply.addProperty("minLimit", limit("questionBankMin", 10));
        return reply;
    }

    /** feed_id and flag (1 save, 2 view, 3 share) increment that count of the article. */
    private static void countMeta(Map<String, String> form) {
        JsonObject row = updateById(parseInt(form.get("feed_id"), -1));
        if (row == null) return;
        String flag = form.get("flag");
        String field = "1".equals(flag) ? "save_count" : "2".equals(flag) ? "view_count" : "3".equals(flag) ? "share_count" : null;
        if (field == null) return;
        JsonObject counts = row.getAsJsonObject("count_meta");
        counts.addProperty(field, counts.get(field).getAsInt() + 1);
    }

    private static JsonObject playlist(Map<String, String> q) {
        JsonObject playlists = data.getAsJsonObject("youtube");
        String id = q.get("playlistId");
        // A missing or unknown playlistId gives an empty item list with status 200, where the
        // YouTube Data API answers a playlist it cannot find with a 404 playlistNotFound error.
        JsonArray items = id != null && playlists.has(id) ? playlists.getAsJsonArray(id) : new JsonArray();
        // The default of 5 matches the YouTube Data API. That API accepts only 0 to 50 and
        // requires a "part" parameter and a key or token, but here any number is taken as is, a
        // negative one giving an empty page, and part and key are ignored, so items come back
        // exactly as stored.
        int max = intParam(q, "maxResults", 5);
        JsonArray page = new JsonArray();
        // Only the first maxResults items are ever returned. pageToken is ignored and no
        // nextPageToken is set, so a client that pages like the YouTube Data API sees a single
        // page, e.g. 3 of 12 items for maxResults=3, while totalResults still says 12.
        for (int i = 0; i < items.size() && i < max; i++) page.add(items.get(i));
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", items.size());
        pageInfo.addProperty("resultsPerPage", max);
        JsonObject reply = new JsonObject();
        reply.addProperty("kind", "youtube#playlistItemListResponse");
        reply.addProperty("etag", "stub-" + id);
        reply.add("pageInfo", pageInfo);
        reply.add("items", page);
        return reply;
    }

    private static String articlePage(Map<String, String> q) {
        JsonObject row;
        synchronized (StubServer.class) {
            row = updateById(intParam(q, "feed_id", -1));
        }
        boolean night = Boolean.parseBoolean(q.get("is_night"));
        String heading = row == null ? "Article not found" : row.get("heading").getAsString();
        String description = row == null ? "" : row.get("description").getAsString();
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + escape(heading) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;background:" + (night ? "#121212;color:#E0E0E0" : "#FFFFFF;color:#212121")
                + "}h1{font-size:1.4em}</style></head><body><h1>" + escape(heading) + "</h1><div>" + description + "</div></body></html>";
    }

    // ---------------------------------------------------------------- helpers

    /** Rows of a table for the exam and language asked (a row without "exam" / "language" fits any). */
    private static JsonArray rows(String table, String exam, String language) {
        JsonArray result = new JsonArray();
        if (!data.has(table)) return result;
        for (JsonElement element : data.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject();
            if (exam != null && row.has("exam") && !row.get("exam").getAsString().equalsIgnoreCase(exam)) continue;
            if (language != null && row.has("language") && !row.get("language").getAsString().equalsIgnoreCase(language)) continue;
            result.add(clean(row));
        }
        return result;
    }

    /** A copy without the server's own filter keys. */
    private static JsonObject clean(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.remove("exam");
        copy.remove("language");
        return copy;
    }

    private static JsonArray after(JsonArray rows, String field, String timestamp) {
        if (!isTimestamp(timestamp)) return rows;
        JsonArray result = new JsonArray();
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get(field).getAsString().compareTo(timestamp) > 0) result.add(row);
        }
        return result;
    }

    private static JsonObject updateById(int id) {
        for (JsonElement element : data.getAsJsonArray("updates")) {
            if (element.getAsJsonObject().get("_id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private static boolean isTimestamp(String value) {
        return value != null && !value.isEmpty() && !value.equals("0");
    }

    private static JsonObject root(String name, JsonElement rows) {
        JsonObject reply = new JsonObject();
        reply.add("statusCode", new JsonPrimitive(true));
        if (name != null) reply.add(name, rows);
        return reply;
    }

    private static int limit(String name, int fallback) {
        JsonObject limits = data.getAsJsonObject("limits");
        return limits != null && limits.has(name) ? limits.get(name).getAsInt() : fallback;
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        return parseInt(q.get(name), fallback);
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null || raw.isEmpty()) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            result.put(key, value);
        }
        return Collections.unmodifiableMap(result);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
