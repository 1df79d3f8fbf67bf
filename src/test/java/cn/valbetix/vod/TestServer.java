/*
 * Loads the JSON data from the stubs file, starts an ApiServer on a free port with it and points
 * ApiConfig.BASE_URL there, so clients built afterwards reach it; each test stops the server
 * itself.
 */
package cn.valbetix.vod;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Runs the API server stand-in for one test, with the app pointed at it. */
public final class TestServer {
    /**
     * The same object the server was given; tests edit it to shape later responses.
     */
    public final JsonObject data;
    public final ApiServer server;

    public TestServer() throws Exception {
        data = ApiServer.load("stubs/apiserver/data.json");
        server = new ApiServer(data, 0);
        // url("") ends in a slash, which Retrofit requires of a base URL.
        ApiConfig.BASE_URL = url("");
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + "/" + path;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Runs the tasks queued on Robolectric's paused main looper; the sleep gives
            // background requests time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
