/*
 * Robolectric tests for VideoJsonPlayActivity, which gets a target page and an ordered array of
 * parse routes, tries the routes, and plays the address that one of them returns. A local
 * HttpServer serves the target page and a second route that always answers the MP4 address, while
 * TestServer supplies further routes and the start config. Each test resets App.startBean and the
 * app-wide parse list, then launches, waits with idleUntil for the player to report the expected
 * address, and drives route switching, a seek drag, the speed popup, casting, or the feed ad.
 */
package cn.valbetix.vod.ui.specialtopic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import cn.valbetix.vod.App;
import cn.valbetix.vod.R;
import cn.valbetix.vod.TestServer;
import cn.valbetix.vod.bean.StartBean;
import cn.valbetix.vod.lebo.LeboActivity;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoJsonPlayActivityTest {
    /**
     * These addresses only need to look like video links. Nothing fetches them; the tests compare
     * them with the player's address and the cast extra.
     */
    private static final String M3U8 = "http://127.0.0.1/hls/movie.m3u8", MP4 = "http://127.0.0.1/alt/movie.mp4";
    private TestServer server;
    /** The target page, and a second parse route that answers another address. */
    private HttpServer pages;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Port 0 lets the system choose a free port, and page() reads the chosen port back from
        // the server.
        pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer matches contexts by path prefix, so "/movie?" followed by a target also lands
        // here. That route gets HTML instead of JSON, which is the non-JSON case in the first
        // test.
        pages.createContext("/movie", ex -> send(ex, "<p>trailer</p><video src=\"" + M3U8 + "\"></video>"));
        // This route ignores its url parameter and always answers code 200 with MP4. That lets a
        // route switch be told apart from the first route by the address alone.
        pages.createContext("/route2/", ex -> send(ex, "{\"code\":200,\"url\":\"" + MP4 + "\"}"));
        pages.start();
        // This clears a start config left by an earlier test, so the ads follow only what each
        // test sets.
        App.startBean = null;
    }

    @After
    public void tearDown() {
        server.server.stop();
        pages.stop(0);
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is given in bytes, not characters, so the Chinese text and the video address
        // arrive with an exact Content-Length.
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private String page(String path) {
        return "http://127.0.0.1:" + pages.getAddress().getPort() + path;
    }

    private VideoJsonPlayActivity start(String target, String... routes) {
        // The app-wide route list is emptied before each launch. The switch test later fills it to
        // show that the dialog ignores it.
        App.setParseJsonList(new ArrayList<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoJsonPlayActivity.class)
                .putExtra("targetUrl", target).putExtra("parseUrl", routes);
        return Robolectric.buildActivity(VideoJsonPlayActivity.class, intent).setup().get();
    }

    private static ExoUserPlayer player(VideoJsonPlayActivity a) {
        return ((VideoPlayerView) a.findViewById(R.id.exo_play_context_id)).getPlayer();
    }

    private static void awaitPlaying(VideoJsonPlayActivity a, String url) throws InterruptedException {
        // String.valueOf turns a null Uri into the text "null", so the wait keeps polling instead
        // of throwing before an address is set.
        TestServer.idleUntil(() -> player(a).isPlaying() && url.equals(String.valueOf(player(a).getPlayUri())));
    }

    @Test
    public void playsTheAddressFromTheFirstRouteThatAnswers() throws Exception {
        // the first route answers a page that is no JSON
        VideoJsonPlayActivity a = start(page("/movie"), page("/movie?"), server.url("none/?url="), server.url("parse/?url="));
        // Playing M3U8 shows that the non-JSON answer from the first route is passed over in
        // favour of a later route. The test does not assert which later route supplied the
        // address.
        awaitPlaying(a, M3U8);
        a.findViewById(R.id.rlBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void failureIsToastedWhenNoRouteAnswers() throws Exception {
        // Every route fails for this target, so the activity ends with the failure toast instead
        // of playing.
        start(server.url("api/start"), server.url("none/?url="), server.url("parse/?url="));
        TestServer.idleUntil(() -> ShadowToast.showedCustomToast("解析失败，请切换线路或退出重试！", android.R.id.message));
    }

    @Test
    public void switchRouteSeekSpeedAndCast() throws Exception {
        VideoJsonPlayActivity a = start(page("/movie"), server.url("parse/?url="), page("/route2/?url="));
        awaitPlaying(a, M3U8);
        // an earlier screen's longer app-wide route list
        App.setParseJsonList(Arrays.asList("a", "b", "c"));
        // The dialog must list the two routes from this activity's intent, not the three app-wide
        // entries set just above. Item 1 is the second route, /route2/, which answers MP4.
        a.findViewById(R.id.rlMoreRote).performClick();
        AlertDialog routes = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"蓝光SVIP1", "蓝光SVIP2"}, shadowOf(routes).getItems());
        shadowOf(routes).clickOnItem(1);
        awaitPlaying(a, MP4);

        VideoPlayerView view = a.findViewById(R.id.exo_play_context_id);
        // The drag goes from (10, 50) to (200, 55), so dx is 190 against dy 5. VideoPlayerView
        // therefore picks a horizontal seek and, on ACTION_UP, reports where the drag ended. The
        // position stays 0 after a route switch until seekTo runs, so a position above 0 shows
        // that the activity seeked on that report.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 55, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 55, 0));
        assertTrue(player(a).getCurrentPosition() > 0);

        Application app = RuntimeEnvironment.getApplication();
        TextView label = a.findViewById(R.id.exoMediaSpeed);
        label.performClick();
        ArrayList<View> found = new ArrayList<>();
        // The speed choices appear in a PopupWindow rather than a dialog, so the "1.5X" entry is
        // found in the latest popup's content view.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewsWithText(found, "1.5X", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // The speed must reach the player through setPlaybackParameters, and the label must change
        // to the chosen text.
        assertEquals(1.5f, player(a).getSpeed(), 0f);
        assertEquals("1.5X", label.getText().toString());

        // The cast button must hand LeboActivity the address now playing, which is MP4 from the
        // switched route, not the first route's M3U8.
        a.findViewById(R.id.exo_lebo).performClick();
        Intent cast = shadowOf(app).getNextStartedActivity();
        assertEquals(LeboActivity.class.getName(), cast.getComponent().getClassName());
        assertEquals(MP4, cast.getStringExtra("playUrl"));
    }

    @Test
    public void feedAdShowsOnlyWhenTheStartConfigTurnsItOn() throws Exception {
        // The start config comes from TestServer's data. With it, the express item inside the feed
        // container holds one view right after setup, before playback starts.
        App.startBean = new Gson().fromJson(server.data.get("start"), StartBean.class);
        VideoJsonPlayActivity a = start(page("/movie"), server.url("parse/?url="));
        ViewGroup feed = a.findViewById(R.id.feed_container);
        assertEquals(1, ((ViewGroup) feed.findViewById(R.id.iv_listitem_express)).getChildCount());
        awaitPlaying(a, M3U8);

        // Setting status 0 under jx_json turns the feed off, so the container stays empty, yet
        // playback still starts.
        App.startBean = new Gson().fromJson("{\"ads\":{\"jx_json\":{\"status\":0}}}", StartBean.class);
        a = start(page("/movie"), server.url("parse/?url="));
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.feed_container)).getChildCount());
        awaitPlaying(a, M3U8);
    }
}
