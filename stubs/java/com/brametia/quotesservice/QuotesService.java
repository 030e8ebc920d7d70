// Stand-in for the quotes app's HTTP backend (getAllApps / getadid), not the original service:
// a small HttpServer on 127.0.0.1 that answers from the data.json and images/ it ships as class-path resources.
package com.brametia.quotesservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public final class QuotesService {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private QuotesService() {
    }

    /** Starts the service on 127.0.0.1:port (0 picks a free port) and returns the running server. */
    public static HttpServer start(int port) throws IOException {
        final JsonObject data = loadData();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port);
        System.out.println("QuotesService listening on http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    private static JsonObject loadData() throws IOException {
        try (InputStream in = QuotesService.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("data.json not found next to QuotesService on the class path");
            }
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    private static void handle(HttpExchange ex, JsonObject data) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            serveImage(ex, path.substring("/images/".length()));
            return;
        }
        Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
        String pkg = q.get("package_name");
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        JsonArray out = new JsonArray();
        boolean ok;
        if (path.equals("/api/getAllApps")) {
            String maker = q.get("name");
            ok = false;
            if (pkg != null && maker != null) {
                for (JsonElement e : data.getAsJsonArray("apps")) {
                    JsonObject app = e.getAsJsonObject();
                    if (!maker.equals(app.get("maker").getAsString())) {
                        continue;
                    }
                    ok = true; // the maker is known, even if the caller is its only app
                    if (!pkg.equals(app.get("package_name").getAsString())) {
                        JsonObject copy = absolutize(app, host);
                        copy.remove("maker");
                        out.add(copy);
                    }
                }
            }
            reply(ex, ok, ok ? "success" : "unknown maker or missing parameter", out);
        } else if (path.equals("/api/getadid")) {
            JsonObject ads = data.getAsJsonObject("ads");
            ok = pkg != null && ads.has(pkg);
            if (ok) {
                for (JsonElement e : ads.getAsJsonArray(pkg)) {
                    out.add(absolutize(e.getAsJsonObject(), host));
                }
            }
            reply(ex, ok, ok ? "success" : "no ad settings for this package", out);
        } else {
            send(ex, 404, "application/json", "{\"status\":\"false\",\"message\":\"not found\",\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Copies an entry, turning relative image/url fields ("images/x.png") into http://host/images/x.png. */
    private static JsonObject absolutize(JsonObject entry, String host) {
        JsonObject copy = entry.deepCopy();
        for (Entry<String, JsonElement> f : entry.entrySet()) {
            String k = f.getKey();
            boolean linkField = k.equals("image") || k.endsWith("_image") || k.endsWith("_url");
            if (linkField && f.getValue().isJsonPrimitive()) {
                String v = f.getValue().getAsString();
                if (!v.isEmpty() && !v.contains("://")) {
                    copy.addProperty(k, "http://" + host + "/" + (v.startsWith("/") ? v.substring(1) : v));
                }
            }
        }
        return copy;
    }

    private static void reply(HttpExchange ex, boolean ok, String message, JsonArray list) throws IOException {
        JsonObject body = new JsonObject();
        body.add("data", list);
        body.addProperty("status", ok ? "true" : "false");
        body.addProperty("message", message);
        send(ex, 200, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void serveImage(HttpExchange ex, String name) throws IOException {
        InputStream in = name.matches("[A-Za-z0-9_-]+\\.png") ? QuotesService.class.getResourceAsStream("images/" + name) : null;
        if (in == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream is = in) {
            byte[] chunk = new byte[4096];
            for (int n; (n = is.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
        }
        send(ex, 200, "image/png", buf.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("image/") ? type : type + "; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && eq < pair.length() - 1) { // a parameter with an empty value counts as missing
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }
}
