// Stand-in for the app's quiz server (not the real one): a small HTTP server on 127.0.0.1 that answers the seven endpoints of URLData from data.json beside it.
package quizserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class QuizServer {
    private static final Gson GSON = new Gson();
    private static final String CREATED_AT = "2024-01-01 00:00:00";

    private QuizServer() {
    }

    /** Binds 127.0.0.1:port (0 = any free port), loads dir/data.json and serves it. */
    public static HttpServer start(int port, Path dir) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dir.resolve("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Path uploads = dir.resolve("uploads");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, data, uploads));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Path.of(args.length > 1 ? args[1] : "stubs/quizserver");
        HttpServer server = start(port, dir);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/app/");
    }

    private static void handle(HttpExchange exchange, JsonObject data, Path uploads) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            int up = path.lastIndexOf("/uploads/");
            if (up >= 0) {
                serveUpload(exchange, uploads, path.substring(up + "/uploads/".length()));
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            JsonObject result = path.endsWith("/api/" + name) ? answer(name, params(exchange), data) : null;
            if (result == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body = new JsonObject();
            body.add("data", result);
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The "data" object for an endpoint, or null if the endpoint is unknown. */
    private static JsonObject answer(String endpoint, Map<String, String> p, JsonObject data) {
        String category = p.get("category_id");
        String sub = p.get("subcategory_id");
        String level = p.get("level_id");
        switch (endpoint) {
            case "category.php":
                return list("category", select(data, "categories", item -> true));
            case "subcategory.php":
                return list("subcategory", select(data, "subcategories", item -> is(item, "category_id", category)));
            case "level.php":
                return list("level", select(data, "levels", item -> is(item, "subcategory_id", sub)));
            case "nextlevel.php":
                return list("level", nextLevel(select(data, "levels", item -> is(item, "subcategory_id", sub)), level));
            case "question.php":
                return list("question", select(data, "questions", item -> !isPractice(item)
                        && is(item, "level_id", level) && (sub == null || is(item, "subcategory_id", sub))));
            case "practice.php":
                return list("question", select(data, "questions",
                        item -> isPractice(item) && is(item, "subcategory_id", sub)));
            case "totalquestionbysubcategory.php":
                int total = select(data, "questions", item -> !isPractice(item) && is(item, "subcategory_id", sub)).size();
                JsonObject out = success(total > 0);
                if (total > 0) {
                    out.addProperty("totalquestion", total);
                }
                return out;
            default:
                return null;
        }
    }

    private static JsonArray nextLevel(JsonArray levels, String levelId) {
        JsonArray next = new JsonArray();
        for (int i = 0; i + 1 < levels.size(); i++) {
            if (is(levels.get(i).getAsJsonObject(), "level_id", levelId)) {
                next.add(levels.get(i + 1));
                break;
            }
        }
        return next;
    }

    /** Copies of the matching items of data[key], all values as strings, with default is_active/created_at. */
    private static JsonArray select(JsonObject data, String key, Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        JsonArray items = data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (!filter.test(item)) {
                continue;
            }
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : item.entrySet()) {
                copy.addProperty(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
            if (!key.equals("questions")) {
                if (!copy.has("is_active")) {
                    copy.addProperty("is_active", "1");
                }
                if (!copy.has("created_at")) {
                    copy.addProperty("created_at", CREATED_AT);
                }
            } else if (!copy.has("image")) {
                copy.addProperty("image", "");
            }
            out.add(copy);
        }
        return out;
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject out = success(items.size() > 0);
        if (items.size() > 0) {
            out.add(key, items);
        }
        return out;
    }

    private static JsonObject success(boolean ok) {
        JsonObject out = new JsonObject();
        out.addProperty("success", ok ? 1 : 0);
        return out;
    }

    private static boolean is(JsonObject item, String field, String value) {
        JsonElement e = item.get(field);
        return value != null && e != null && !e.isJsonNull() && e.getAsString().equals(value.trim());
    }

    private static boolean isPractice(JsonObject item) {
        JsonElement e = item.get("level_id");
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() || e.getAsString().equals("0");
    }

    /** Parameters from the query string and a form body (the body wins). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        try (InputStream in = exchange.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String form, Map<String, String> p) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void serveUpload(HttpExchange exchange, Path uploads, String name) throws IOException {
        boolean safe = !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.contains("..");
        Path file = safe ? uploads.resolve(name) : null;
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".webp") ? "image/webp"
                : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
