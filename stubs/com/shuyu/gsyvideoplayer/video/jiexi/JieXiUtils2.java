// Stand-in for the GSYVideoPlayer fork's parse helper: asks the parse addresses for a playable URL.
package com.shuyu.gsyvideoplayer.video.jiexi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class JieXiUtils2 {
    public static final JieXiUtils2 INSTANCE = new JieXiUtils2();

    private JieXiUtils2() {
    }

    /**
     * An address that already plays comes back as it is; any other is asked of prefix parseIndex of
     * parse2, which reports the URL, "" with the next index, or onError.
     */
    public void getPlayUrl(Context context, String parse2, String url, int parseIndex, BackListener listener, int unused) {
        Handler main = new Handler(Looper.getMainLooper());
        String lower = url.toLowerCase(Locale.ROOT);
        if (lower.contains(".m3u8") || lower.contains(".mp4") || lower.contains("/m3u8?") || lower.contains(".flv")) {
            main.post(() -> listener.onSuccess(url, parseIndex, new HashMap<>()));
            return;
        }
        String[] prefixes = parse2 == null ? new String[0] : parse2.split(",");
        if (parseIndex >= prefixes.length) {
            main.post(listener::onError);
            return;
        }
        String address = prefixes[parseIndex].replace("..", ".") + url;
        new Thread(() -> {
            String playUrl = "";
            Map<String, String> playInfo = new HashMap<>();
            try {
                JSONObject reply = JSON.parseObject(get(address));
                if (reply.getIntValue("code") == 200 && reply.getString("url") != null) {
                    playUrl = reply.getString("url");
                    String type = reply.getString("type") != null ? reply.getString("type") : reply.getString("videoType");
                    playInfo.put("videoType", type == null ? "" : type);
                }
            } catch (Exception e) {
                // No reply, or not the JSON asked for: the next address is tried.
            }
            String found = playUrl;
            main.post(() -> {
                if (found.isEmpty()) {
                    listener.onSuccess("", parseIndex + 1, null);
                } else {
                    listener.onSuccess(found, parseIndex, playInfo);
                }
            });
        }).start();
    }

    private static String get(String address) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
