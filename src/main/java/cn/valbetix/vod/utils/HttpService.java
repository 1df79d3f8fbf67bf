/*
 * Sends synchronous GETs through one client shared by all instances, so connections are pooled
 * across calls.
 */
package cn.valbetix.vod.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Blocking HTTP requests: call them off the main thread. */
public class HttpService {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** GETs the url: the body, or "" when the request fails. */
    public String getFormRequest(String url) {
        // The response is closed on every path; a malformed URL makes the builder throw
        // IllegalArgumentException, which also yields "".
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : "";
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
