package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stand-in for the app's own server, on this machine: it serves the files of its data folder
 * (system property server.data, default stubs/server/data), such as the help page and the APK.
 * GET versions/new answers the version held in the data file version.properties. POST feedback
 * checks the form's fields and signature and keeps each accepted feedback as its own file in the
 * records folder (system property server.records, default target/server).
 */
public final class ApiServer {
    private static HttpServer server;

    /**
     * Starts the server on 127.0.0.1:port, once per process.
     */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ApiServer::serveFile);
        server.createContext("/versions/new", ApiServer::newVersion);
        server.createContext("/feedback", ApiServer::feedback);
        server.start();
    }

    static File data(String name) {
        return new File(System.getProperty("server.data", "stubs/server/data"), name);
    }

    private static void serveFile(HttpExchange exchange) throws IOException {
        File file = data(exchange.getRequestURI().getPath().substring(1));
        if (!"GET".equals(exchange.getRequestMethod()) || !file.isFile()) {
            answer(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = file.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        answer(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /**
     * The newest version (code, note and the address of the APK file named by apk, on this server),
     * when the query's sign is the app's signature of its other parameters; 403 otherwise.
     */
    private static void newVersion(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String sign = query.remove("sign");
        if (!"GET".equals(exchange.getRequestMethod()) || !sign(query).equals(sign)) {
            answer(exchange, 403, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Properties version = new Properties();
        try (Reader in = Files.newBufferedReader(data("version.properties").toPath(), StandardCharsets.UTF_8)) {
            version.load(in);
        }
        JsonObject data = new JsonObject();
        data.addProperty("code", version.getProperty("code"));
        data.addProperty("note", version.getProperty("note"));
        data.addProperty("apk_download_url",
                "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + version.getProperty("apk"));
        JsonObject body = new JsonObject();
        body.add("data", data);
        answer(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The fields the app's feedback form sends besides sign; each must hold a value. */
    private static final String[] FEEDBACK_FIELDS = {"channel", "contact", "content", "device", "platform", "timestamp", "version"};

    /**
     * POST feedback: 400 for a missing field, 403 for a wrong signature, else the feedback is kept
     * in its own file and the answer is 200 with no body.
     */
    private static void feedback(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String sign = form.remove("sign");
        for (String field : FEEDBACK_FIELDS) {
            if (form.get(field) == null || form.get(field).isEmpty()) {
                answer(exchange, 400, "text/plain", ("missing field " + field).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        if (!sign(form).equals(sign)) {
            answer(exchange, 403, "text/plain", "bad signature".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File folder = new File(System.getProperty("server.records", "target/server"));
        folder.mkdirs();
        StringBuilder record = new StringBuilder();
        form.forEach((key, value) -> record.append(key).append('=').append(value).append('\n'));
        Files.write(File.createTempFile("feedback-", ".txt", folder).toPath(), record.toString().getBytes(StandardCharsets.UTF_8));
        answer(exchange, 200, "text/plain", new byte[0]);
    }

    /**
     * The pairs of a query or form, decoded, in key order.
     */
    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> pairs = new TreeMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (!keyValue[0].isEmpty()) {
                pairs.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        return pairs;
    }

    /**
     * The app's signature: MD5, lower-case hex, of key=value pairs joined by &amp; in key order.
     */
    static String sign(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        sorted.forEach((key, value) -> text.append(text.length() > 0 ? "&" : "").append(key).append('=').append(value));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
