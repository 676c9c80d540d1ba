package com.cylemex.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: everything under Constant.BASE_URL, the uploads, faq.html and
 * GetRSA.php. It is not the real server. It runs on the JDK's own HTTP server, keeps its state in
 * memory ({@link State}), seeded from seed.json, and computes what the app reads back from what
 * the app sent. Each area of the app registers its endpoints from a class of its own.
 */
public class BackendServer {

    /** One endpoint under /api/test/: the request's parts in, the JSON answer out. */
    public interface Endpoint {
        /**
         * Anything thrown here propagates to handle, which logs it and answers 500.
         */
        JsonObject call(Request request) throws Exception;
    }

    /** A request's text parts (multipart, form or query) and file parts. */
    public static class Request {
        /**
         * Query and body parameters share this map; the query is parsed first, so a body part with
         * the same name replaces the query value.
         */
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        /** A text part, or "" when the app didn't send it. */
        public String get(String name) {
            // Handlers get "" rather than null, so equals and isEmpty need no null check, though
            // parsing "" as a number still throws.
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public final State state;
    /**
     * Keyed by the path after /api/test/, e.g. /api/test/get-profile → get-profile; a second on()
     * with the same name replaces the first.
     */
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /**
     * Compared by prefix with each normalized request path in handle, so it should itself be
     * absolute and normalized, as startFromSettings passes it.
     */
    private final Path staticDir;
    private final HttpServer http;

    public BackendServer(int port, Path seed, Path staticDir) throws IOException {
        // The seed is read as UTF-8 and must be a JSON object, or getAsJsonObject throws and
        // construction fails.
        this.state = new State(JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject());
        this.staticDir = staticDir;
        // All endpoints are registered before the HTTP server exists; if two area classes register
        // one path, the later class in this list wins.
        AccountApi.register(this);
        QuizApi.register(this);
        GameApi.register(this);
        PredictionApi.register(this);
        HistoryApi.register(this);
        WalletApi.register(this);
        ProfileApi.register(this);
        // Loopback only; a backlog of 0 lets the system choose its default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        // A cached pool serves requests concurrently, which is why handle locks the state around
        // each endpoint call.
        http.setExecutor(Executors.newCachedThreadPool());
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** {"status":"1","msg":...}: the success answer that every screen checks first. */
    public static JsonObject ok(String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "1");
        json.addProperty("msg", msg);
        return json;
    }

    /** {"status":"0","msg":...}: a refusal, whose message the app shows. */
    public static JsonObject fail(String msg) {
        // Built from ok so both answers share one shape; only status differs.
        JsonObject json = ok(msg);
        json.addProperty("status", "0");
        return json;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // getPath is the decoded path without the query string.
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/test/")) {
                Endpoint endpoint = endpoints.get(path.substring("/api/test/".length()));
                if (endpoint == null) {
                    send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject answer;
                // Parsing happens inside the lock as well, since parse is evaluated as the
                // argument; every endpoint call in any area class is serialized on the one State.
                synchronized (state) {
                    answer = endpoint.call(parse(exchange));
                }
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                // An upload at a path takes precedence over a file on disk at the same path.
                byte[] file = state.uploads.get(path);
                // Dropping the leading slash makes the path relative, e.g. /faq.html →
                // staticDir/faq.html; after normalize, a path with .. that leaves staticDir fails
                // startsWith and is not read.
                Path onDisk = staticDir.resolve(path.substring(1)).normalize();
                if (file == null && onDisk.startsWith(staticDir) && Files.isRegularFile(onDisk)) {
                    file = Files.readAllBytes(onDisk);
                }
                // The key is only used when neither an upload nor a file matched that path.
                if (file == null && path.equals("/payment/GetRSA.php")) {
                    file = state.rsaPublicKey().getBytes(StandardCharsets.UTF_8);
                }
                if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, contentType(path), file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Chosen by extension alone; anything else, e.g. .jpg, is sent as application/octet-stream.
     */
    private static String contentType(String path) {
        if (path.endsWith(".html")) return "text/html";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        if (path.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The length is fixed to the body's size; with HttpExchange a length of 0 means chunked
        // encoding, so an empty body is sent as an empty chunked reply.
        exchange.sendResponseHeaders(code, body.length);
        // Closing the response stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        // The raw query keeps its percent escapes; form decodes each name and value separately.
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, request);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            // The boundary is everything after "boundary=" with quotes removed, e.g.
            // multipart/form-data; boundary="xyz" → xyz.
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else if (body.length > 0) {
            // Any other non-empty body is read as URL-encoded form data, whatever its declared
            // type.
            form(new String(body, StandardCharsets.UTF_8), request);
        }
        return request;
    }

    private static void form(String data, Request request) {
        for (String pair : data.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty name are skipped; "a=" stores a with "", and a
            // repeated name keeps its last value.
            if (eq > 0) {
                request.params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Splits a multipart/form-data body at its boundary into text parts and file parts. */
    private static void multipart(byte[] body, String boundary, Request request) {
        // ISO-8859-1 gives one byte per character, so the delimiter matches the body's bytes
        // exactly.
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            // Skips the CRLF that follows each delimiter.
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            // The closing delimiter "--boundary--" has no delimiter after it, so next is -1 and
            // the loop ends there.
            if (next < 0 || headersStart >= body.length) {
                break;
            }
            // A part without the blank line after its headers gives -1 here, and the negative
            // length below throws, so handle answers 500.
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            // The content ends two bytes before the next delimiter, dropping the CRLF that
            // precedes it.
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            // Parts without a name are ignored; any filename attribute, even an empty one, makes
            // the part a file.
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    request.files.put(name, content);
                    request.fileNames.put(name, fileName);
                } else {
                    request.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        // The leading space keeps a search for name from matching inside filename="…"; e.g. in
        // form-data; name="pic"; filename="a.png", name gives pic and filename gives a.png.
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            return null;
        }
        // Skips the space, the '=' and the opening quote; for name, at + 4 + 3 is the value's
        // first character.
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    /**
     * Plain byte-by-byte search; when the pattern is longer than what remains, the loop never runs
     * and -1 is returned.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Starts the backend on the port of the cylemex.server setting and the payment gateway on the
     * port of the cylemex.gateway setting, both seeded from stubs/server.
     */
    public static BackendServer startFromSettings() throws IOException {
        // The seed and static paths are relative to the working directory; staticDir is made
        // absolute and normalized to match handle's prefix check.
        BackendServer server = new BackendServer(port("cylemex.server"), Paths.get("stubs/server/seed.json"),
                Paths.get("stubs/server/static").toAbsolutePath().normalize()).start();
        // The gateway is given the same State, so payments it records are visible to the backend's
        // endpoints.
        new PaymentGateway(server.state, port("cylemex.gateway")).start();
        return server;
    }

    private static int port(String setting) {
        return java.net.URI.create(System.getProperty(setting)).getPort();
    }
}
