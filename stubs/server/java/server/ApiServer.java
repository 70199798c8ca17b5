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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stand-in for the app's own server, on this machine: it serves the files of its data folder
 * (system property server.data, default stubs/server/data), such as the help page and the APK.
 * GET versions/new answers the version held in the data file version.properties.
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
        Map<String, String> query = new TreeMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        String sign = query.remove("sign");
        if (!"GET".equals(exchange.getRequestMethod()) || sign == null || !sign.equals(md5Sign(query))) {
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

    /**
     * MD5, lower-case hex, of key=value pairs joined by & in key order.
     */
    static String md5Sign(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
