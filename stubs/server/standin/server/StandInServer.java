/*
 * Stand-in for the operator's HTTP server (the app's "api/" calls and the pages and images it
 * opens from its base URL), for development and tests. It is not the operator's server: it keeps
 * its state in memory, seeded from stubs/server/seed.json (system property "standin.seed"), and
 * serves 127.0.0.1 only. The app reaches it as an HTTP proxy (http.proxyHost/http.proxyPort), so
 * requests arrive with absolute URIs and are routed on the path after "/api/".
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject seed;
    private volatile Api api;

    private StandInServer(HttpServer http, ExecutorService pool, JsonObject seed) {
        this.http = http;
        this.pool = pool;
        this.seed = seed;
        this.api = new Api(seed.deepCopy());
    }

    /**
     * Back to the seed data and default settings (for tests). Tokens already given stay valid, so a
     * late request of an earlier run is still answered rather than refused.
     */
    public void reset() {
        Api fresh = new Api(seed.deepCopy());
        synchronized (api) {
            fresh.accessTokens.putAll(api.accessTokens);
            fresh.refreshTokens.putAll(api.refreshTokens);
        }
        api = fresh;
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and returns the running server. */
    public static StandInServer start(int port) {
        try {
            JsonObject seed;
            try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("standin.seed", "stubs/server/seed.json")), StandardCharsets.UTF_8)) {
                seed = JsonParser.parseReader(in).getAsJsonObject();
            }
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            });
            StandInServer server = new StandInServer(http, pool, seed);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** While on, every api call but "maintenance" and "resource" answers 503 MaintenanceIsInProgress. */
    public void setMaintenance(boolean on) {
        synchronized (api) {
            api.maintenance = on;
        }
    }

    /** While on, every api call but "maintenance" and "resource" answers 503 MandatoryUpdate. */
    public void setMandatoryUpdate(boolean on) {
        synchronized (api) {
            api.mandatoryUpdate = on;
        }
    }

    /** Makes every access token issued so far invalid (refresh tokens stay valid). */
    public void expireTokens() {
        synchronized (api) {
            api.accessTokens.clear();
        }
    }

    /** While on, "login/refresh/" refuses every refresh token. */
    public void rejectRefresh(boolean on) {
        synchronized (api) {
            api.rejectRefresh = on;
        }
    }

    /** The live record of the number (password, balance, tips, ordered, history...), or null. */
    public JsonObject account(String number) {
        synchronized (api) {
            return api.accounts.has(number) ? api.accounts.getAsJsonObject(number) : null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String host = uri.getHost() != null ? uri.getAuthority() : ex.getRequestHeaders().getFirst("Host");
            Map<String, String> params = new HashMap<>();
            parse(uri.getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            int at = path.indexOf("/api/");
            if (at >= 0) {
                Api.Req req = new Api.Req(ex.getRequestMethod(), path.substring(at + 5), params,
                        ex.getRequestHeaders().getFirst("Authorization"), "http://" + host + path.substring(0, at + 1));
                Api.Reply reply;
                synchronized (api) {
                    reply = api.call(req);
                }
                send(ex, reply.status, "application/json; charset=utf-8", reply.body == null ? new byte[0] : reply.body.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                page(ex, path, params, "http://" + host);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", Api.envelope(false, 500, "ExecutionFailed", e.toString(), JsonNull.INSTANCE).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Pages and files under the base URL: payment and Spotify pages redirect to ezys:// links. */
    private void page(HttpExchange ex, String path, Map<String, String> params, String origin) throws IOException {
        String lower = path.toLowerCase();
        if (lower.matches(".*\\.(png|jpe?g|gif|webp|svg)$")) {
            // Every image path, whatever its extension (svg and jpeg included), gets a generated
            // 48x48 single-colour PNG sent as image/png rather than a real image file.
            send(ex, 200, "image/png", placeholderPng(path));
            return;
        }
        String redirect = null;
        String title;
        synchronized (api) {
            if (lower.endsWith("saskaitos-papildymas/apmokejimas")) {
                redirect = api.payPage(params.get("phone"), params.get("amount"), params.get("bank"));
                title = "Payment";
            } else if (lower.endsWith("spotify-aktyvavimas/isorinis")) {
                redirect = api.spotifyPage(params.get("token"));
                title = "Spotify activation";
            } else if (lower.contains("tarifai")) {
                title = (lower.contains("tarptautiniai") ? "International" : "Standard") + " tariffs";
            } else if (lower.contains("papildymokortele")) {
                title = "Top up by card";
            } else {
                title = "Ezys";
            }
        }
        if (redirect != null) {
            ex.getResponseHeaders().set("Location", redirect);
            send(ex, 302, "text/html; charset=utf-8", ("<html><body><a href=\"" + redirect + "\">" + redirect + "</a></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Any other page is a plain generated HTML page holding only its title, the seed's tariffs
        // on tariff paths, and the requested URL.
        StringBuilder html = new StringBuilder("<html><head><title>").append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        if (title.endsWith("tariffs")) {
            synchronized (api) {
                for (Map.Entry<String, JsonElement> t : api.seed.getAsJsonObject("tariffs").entrySet()) {
                    html.append("<p>").append(t.getKey().replace('_', ' ')).append(": ").append(t.getValue().getAsString()).append("</p>");
                }
            }
        }
        html.append("<p>").append(origin).append(path).append("</p></body></html>");
        send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A 48x48 PNG of one solid colour, picked from the path so images tell apart. */
    static byte[] placeholderPng(String path) throws IOException {
        int[] palette = {0x2BB673, 0xE94E4E, 0x3F7FD9, 0xF2A33A, 0x8E5CC9, 0x23A6A6, 0xD94F9B, 0x7A8C99};
        int rgb = palette[Math.floorMod(path.hashCode(), palette.length)];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 48; y++) {
            raw.write(0);
            for (int x = 0; x < 48; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(48).putInt(48).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
