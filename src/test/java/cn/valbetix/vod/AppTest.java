/*
 * Under Robolectric, starts the local API server, re-runs the application's onCreate, idles the
 * main looper until the start config has loaded, then checks a value from it and an entry copied
 * into ApiConfig.CONFIG_MAP.
 */
package cn.valbetix.vod;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startLoadsTheStartConfigFromTheServer() throws Exception {
        TestServer server = new TestServer();
        try {
            // Cleared first so the wait cannot pass on a value left by an earlier test.
            App.startBean = null;
            RuntimeEnvironment.getApplication().onCreate();
            TestServer.idleUntil(() -> App.startBean != null);
            assertEquals(1, App.startBean.getAds().getTouping().getStatus());
            assertEquals("r", ApiConfig.CONFIG_MAP.get("qq_r"));
        } finally {
            App.startBean = null;
            server.server.stop();
        }
    }
}
