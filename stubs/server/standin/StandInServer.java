/*
 * A stand-in for the app's own backend server, which can't be had. It answers the app's
 * REST calls (POST /rest/...) with the reply wrapper the app expects, answers the web pages
 * registered with onPage(...) by GET with HTML, and serves images and other files by GET. It keeps
 * its state in memory, seeded at start from seed.json beside it (stubs/server/seed.json); nothing is
 * written back. Endpoints are registered with on(...).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {

    /** Answers one REST call; the returned payload becomes the reply's Data. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** Answers a GET of one web page with its HTML. */
    public interface Page {
        String html(Request req) throws Exception;
    }

    /** Thrown by a handler to refuse a call: the reply is Statu 0 with the message as Data. */
    public static final class Failure extends RuntimeException {
        public Failure(String message) { super(message); }

        /** Throws a Failure; declared to return one so callers may also write {@code throw fail(..)}. */
        public static Failure fail(String message) {
            throw new Failure(message);
        }
    }

    /** A payload that also fills SysError (only user/SendSMS reads it). */
    public record Reply(Object data, String sysError) { }

    private static final SerializerFeature[] JSON_FEATURES = {
            SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect};

    private final HttpServer http;
    private final ExecutorService executor;
    private final Path files; // stubs/server/files, as a real path
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Page> pages = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> tables = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger uploadCount = new AtomicInteger();

    private StandInServer(int port) throws IOException {
        Path dir = locateDir();
        Files.createDirectories(dir.resolve("files"));
        files = dir.resolve("files").toRealPath();
        JSONObject seed = JSON.parseObject(Files.readString(dir.resolve("seed.json")), Feature.OrderedField);
        for (String name : seed.keySet()) {
            List<JSONObject> rows = new ArrayList<>();
            for (Object row : seed.getJSONArray(name)) rows.add((JSONObject) row);
            tables.put(name, rows);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        Merchants.register(server);
        Comments.register(server);
        Products.register(server);
        Users.register(server);
        Announcements.register(server);
        Pages.register(server);
        Complaints.register(server);
        Messages.register(server);
        Forum.register(server);
        Posts.register(server);
        Interact.register(server);
        Votes.register(server);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Registers a handler for a REST path such as "/rest/Merchant/list" (matched without regard to case). */
    public void on(String path, Handler handler) {
        handlers.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /**
     * Registers a web page served by GET at a path such as "/Questionnaire/index" (matched without regard
     * to case; "/rest/..." paths too): the page's HTML is sent as UTF-8, its query parameters are in the Request.
     */
    public void onPage(String path, Page page) {
        pages.put(path.toLowerCase(Locale.ROOT), page);
    }

    /** The live, mutable rows of a table; an absent table is created empty. */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The row of the table with that Id, or null. */
    public synchronized JSONObject row(String table, String id) {
        for (JSONObject r : table(table)) {
            if (r.getString("Id").equals(id)) return r;
        }
        return null;
    }

    /** The rows of the table whose key column equals value, in table order (oldest first). */
    public synchronized List<JSONObject> rows(String table, String key, String value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : table(table)) {
            if (Objects.equals(r.getString(key), value)) rows.add(r);
        }
        return rows;
    }

    /** The User row with that Id, or an empty row for an unknown id. */
    public JSONObject user(String id) {
        JSONObject u = row("User", id);
        return u == null ? new JSONObject() : u;
    }

    /** Now, as the seed writes times: "yyyy-MM-dd HH:mm". */
    public static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** Newest first by CreatedAt, as newestFirst orders. */
    public static final Comparator<JSONObject> NEWEST_FIRST = newestFirst("CreatedAt");

    /** Newest first: by the time under timeKey ("yyyy-MM-dd HH:mm"), then by the larger numeric Id. */
    public static Comparator<JSONObject> newestFirst(String timeKey) {
        return Comparator.comparing((JSONObject r) -> r.getString(timeKey))
                .thenComparing(r -> r.getString("Id"), Comparator.comparingInt(String::length)
                        .thenComparing(Comparator.naturalOrder()))
                .reversed();
    }

    /** One more than the largest numeric Id in the table ("1" for an empty table). */
    public synchronized String nextId(String table) {
        long max = 0;
        for (JSONObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(row.get("Id")).trim()));
            } catch (NumberFormatException notNumeric) { /* ids such as "u1" do not count */ }
        }
        return String.valueOf(max + 1);
    }

    /** Page PageIndex (from 1) of PageSize rows (default 8): rows (n-1)*size .. n*size-1, empty past the end. */
    public static List<JSONObject> page(List<JSONObject> rows, Request req) {
        int index = Math.max(1, req.intParam("PageIndex", 1));
        int size = req.intParam("PageSize", 8);
        if (size <= 0) size = 8;
        long from = (long) (index - 1) * size;
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    /** Keeps uploaded bytes in memory under a new path "/upload/<n>_<filename>", served back by GET. */
    String storeUpload(String filename, byte[] bytes) {
        String safe = filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/upload/" + uploadCount.incrementAndGet() + "_" + (safe.isEmpty() ? "file" : safe);
        uploads.put(path, bytes);
        return path;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Page page = pages.get(path.toLowerCase(Locale.ROOT));
            if (page != null && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                answerPage(ex, page);
            } else if (path.toLowerCase(Locale.ROOT).startsWith("/rest/")) {
                answerRest(ex, path);
            } else if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                serveFile(ex, path);
            } else {
                sendText(ex, 405, "method not allowed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendText(ex, 500, String.valueOf(e));
            } catch (IOException | RuntimeException headersAlreadySent) { /* nothing more to say */ }
        } finally {
            ex.close();
        }
    }

    private void answerRest(HttpExchange ex, String path) throws Exception {
        Request req = Request.parse(ex, this);
        Handler handler = handlers.get(path.toLowerCase(Locale.ROOT));
        JSONObject reply = new JSONObject(true);
        reply.put("Statu", 0);
        reply.put("Data", "No such endpoint: " + path);
        reply.put("SysError", null);
        if (handler != null) {
            try {
                Object payload;
                synchronized (this) {
                    payload = handler.handle(req);
                }
                Object data = payload instanceof Reply r ? r.data() : payload;
                reply.put("Statu", 1);
                reply.put("Data", data instanceof String s ? s : JSON.toJSONString(data, JSON_FEATURES));
                reply.put("SysError", payload instanceof Reply r ? r.sysError() : null);
            } catch (Failure refusal) {
                reply.put("Data", refusal.getMessage());
            }
        }
        send(ex, 200, "application/json; charset=utf-8",
                JSON.toJSONString(reply, JSON_FEATURES).getBytes(StandardCharsets.UTF_8));
    }

    private void answerPage(HttpExchange ex, Page page) throws Exception {
        Request req = Request.parse(ex, this);
        String html;
        synchronized (this) {
            html = page.html(req);
        }
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The URL path is an upload's path, or else the path under stubs/server/files ("/guide.png" is files/guide.png). */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = uploads.get(path);
        if (bytes == null) {
            Path file = files.resolve(path.replaceFirst("^/+", "")).normalize();
            if (file.startsWith(files) && Files.isRegularFile(file) && file.toRealPath().startsWith(files)) {
                bytes = Files.readAllBytes(file);
            }
        }
        if (bytes == null) sendText(ex, 404, "not found");
        else send(ex, 200, contentType(path), bytes);
    }

    private static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg",
            "jpeg", "image/jpeg", "gif", "image/gif", "mp4", "video/mp4", "html", "text/html; charset=utf-8",
            "htm", "text/html; charset=utf-8", "txt", "text/plain; charset=utf-8");

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return TYPES.getOrDefault(ext, "application/octet-stream");
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the whole reply; exchange() closes the exchange afterwards. */
    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    /** stubs/server: the system property standin.dir, else found by walking up from the working directory. */
    private static Path locateDir() {
        String configured = System.getProperty("standin.dir");
        if (configured != null && !configured.isBlank()) return Paths.get(configured).toAbsolutePath();
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            if (Files.isRegularFile(p.resolve("stubs/server/seed.json"))) return p.resolve("stubs/server");
        }
        throw new IllegalStateException("stubs/server/seed.json not found above " + Paths.get("").toAbsolutePath()
                + "; set -Dstandin.dir=<path to stubs/server>");
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println(server.baseUrl());
        Thread.currentThread().join(); // serve until the process is stopped
    }
}
