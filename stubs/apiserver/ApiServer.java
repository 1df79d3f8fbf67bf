// Stand-in for the app's API server (the real one can't be had): answers the app's requests from
// data.json beside it, keeping what clients change in memory. Run it with
// mvn -q exec:java -Dexec.mainClass=apiserver.ApiServer [-Dexec.args="PORT DATA_FILE"]
package apiserver;

import com.google.common.xml.XmlEscapers;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
        server.createContext("/api/vod_detail", this::vodDetail);
        server.createContext("/api/danmu", this::danmu);
        server.createContext("/api/send_danmu", this::sendDanmu);
        server.createContext("/api/comments", this::comments);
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

    /**
     * A title with its play sources, built from vod_play_from and vod_play_url ("$$$" between sources,
     * "#" between episodes, "name$url") and the players' settings; "{api}" in a parse prefix is this server.
     */
    private void vodDetail(HttpExchange ex) throws IOException {
        JsonObject vod = vod(ex, query(ex));
        if (vod == null) {
            return;
        }
        vod = vod.deepCopy();
        String[] froms = vod.get("vod_play_from").getAsString().split("\\$\\$\\$");
        String[] urls = vod.get("vod_play_url").getAsString().split("\\$\\$\\$");
        JsonArray sources = new JsonArray();
        for (int i = 0; i < urls.length && !urls[i].isEmpty(); i++) {
            JsonObject info = data.getAsJsonObject("players").getAsJsonObject(froms[i]).deepCopy();
            info.addProperty("from", froms[i]);
            info.addProperty("parse2", info.get("parse2").getAsString().replace("{api}", "http://127.0.0.1:" + getPort() + "/"));
            JsonArray episodes = new JsonArray();
            for (String episode : urls[i].split("#")) {
                String[] nameUrl = episode.split("\\$", 2);
                JsonObject url = new JsonObject();
                url.addProperty("name", nameUrl[0]);
                url.addProperty("url", nameUrl[1]);
                episodes.add(url);
            }
            JsonObject source = new JsonObject();
            source.add("player_info", info);
            source.add("urls", episodes);
            sources.add(source);
        }
        vod.add("vod_play_list", sources);
        reply(ex, 200, ok(vod));
    }

    private synchronized void danmu(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        if (vod(ex, q) != null) {
            JsonObject bean = new JsonObject();
            bean.add("list", page(list("danmu", q.get("vod_id")), Integer.parseInt(q.get("offset")), Integer.parseInt(q.get("limit"))));
            reply(ex, 200, ok(bean));
        }
    }

    /** Keeps the danmaku as a `<d p="time,…">text</d>` element for the title's next load; it earns no score here. */
    private synchronized void sendDanmu(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        if (vod(ex, q) != null) {
            JsonObject item = new JsonObject();
            item.addProperty("content", "<d p=\"" + q.get("time") + ",1,25,16777215,0,0,0,0\">"
                    + XmlEscapers.xmlContentEscaper().escape(q.get("content")) + "</d>");
            list("danmu", q.get("vod_id")).add(item);
            JsonObject bean = new JsonObject();
            bean.addProperty("score", "0");
            reply(ex, 200, ok(bean));
        }
    }

    /** The title's comments, page by page (from 1), with their total. */
    private synchronized void comments(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        if (vod(ex, q) != null) {
            JsonArray all = list("comments", q.get("vod_id"));
            int limit = Integer.parseInt(q.get("limit"));
            JsonObject bean = new JsonObject();
            bean.addProperty("total", all.size());
            bean.add("list", page(all, (Integer.parseInt(q.get("page")) - 1) * limit, limit));
            reply(ex, 200, ok(bean));
        }
    }

    /** The title named by vod_id; for an unknown id it replies 404 and gives null. */
    private JsonObject vod(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject vod = (JsonObject) data.getAsJsonObject("vods").get(String.valueOf(q.get("vod_id")));
        if (vod == null) {
            reply(ex, 404, new JsonObject());
        }
        return vod;
    }

    /** The title's list under key (danmu or comments), made empty when it has none. */
    private JsonArray list(String key, String vodId) {
        JsonObject lists = data.getAsJsonObject(key);
        if (!lists.has(vodId)) {
            lists.add(vodId, new JsonArray());
        }
        return lists.getAsJsonArray(vodId);
    }

    private static JsonArray page(JsonArray all, int from, int count) {
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + count); i++) {
            page.add(all.get(i));
        }
        return page;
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
