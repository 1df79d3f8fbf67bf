// Stand-in for the app's API server (the real one can't be had): answers the app's requests from
// data.json beside it, keeping what clients change in memory. Run it with
// mvn -q exec:java -Dexec.mainClass=apiserver.ApiServer [-Dexec.args="PORT DATA_FILE"]
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final Pattern VIDEO = Pattern.compile("https?://[^\\s\"'<>]+?\\.(?:m3u8|mp4)(?:\\?[^\\s\"'<>]*)?");
    private final JsonObject data;
    private final HttpServer server;
    private LocalDate shareDay;
    private int shareClaims;

    public static JsonObject load(String path) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), JsonObject.class);
    }

    public ApiServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/api/start", ex -> reply(ex, 200, ok(data.get("start"))));
        server.createContext("/api/share_score", this::shareScore);
        server.createContext("/parse/", ApiServer::parse);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Each claim adds the day's score while the day's claims last, then the score is "0"; a new day starts over. */
    private synchronized void shareScore(HttpExchange ex) throws IOException {
        JsonObject share = data.getAsJsonObject("share");
        if (!LocalDate.now().equals(shareDay)) {
            shareDay = LocalDate.now();
            shareClaims = 0;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("score", shareClaims < share.get("count").getAsInt() ? share.get("score").getAsString() : "0");
        shareClaims++;
        reply(ex, 200, ok(bean));
    }

    /**
     * A parse route: GET /parse/?url=TARGET (TARGET as it is, to the end) answers {"code":200,"url":…}
     * with TARGET when it is a .m3u8/.mp4 address, else the first such address in the TARGET page,
     * or {"code":404} when there is none or the page can't be fetched.
     */
    private static void parse(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String target = query.substring(query.indexOf("url=") + 4);
        String url = VIDEO.matcher(target).matches() ? target : firstVideo(target);
        JsonObject body = new JsonObject();
        body.addProperty("code", url == null ? 404 : 200);
        body.addProperty("url", url);
        reply(ex, 200, body);
    }

    private static String firstVideo(String page) {
        try (InputStream in = new URL(page).openStream()) {
            Matcher m = VIDEO.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return m.find() ? m.group() : null;
        } catch (IOException e) {
            return null;
        }
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    static JsonObject ok(JsonElement payload) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.addProperty("msg", "ok");
        result.add("data", payload);
        return result;
    }

    static void reply(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        ApiServer server = new ApiServer(load(args.length > 1 ? args[1] : "stubs/apiserver/data.json"), port);
        System.out.println("API server stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }
}
