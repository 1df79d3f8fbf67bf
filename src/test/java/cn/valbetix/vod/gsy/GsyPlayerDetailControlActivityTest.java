/*
 * Drives the title detail player screen under Robolectric against the local API server and a
 * second local server for parse prefixes. Each test opens a title by id and waits for the player's
 * URL. It then checks titles, headers, positions, lists, panels, dialogs, casting, sharing,
 * danmaku and comments. Stub title 1 plays direct addresses, title 2 has a parsed source and a
 * direct one, title 3 has no sources, and id 99 is unknown.
 */
package cn.valbetix.vod.gsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.valbetix.vod.ApiConfig;
import cn.valbetix.vod.App;
import cn.valbetix.vod.R;
import cn.valbetix.vod.TestServer;
import cn.valbetix.vod.bean.VodBean;
import cn.valbetix.vod.lebo.LeboActivity;
import cn.valbetix.vod.ui.share.ShareActivity;
import cn.valbetix.vod.ui.widget.HitDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GsyPlayerDetailControlActivityTest {
    /**
     * Episode address prefixes from the stub data; the tests only compare the player's URL with
     * them.
     */
    private static final String MEDIA = "http://127.0.0.1/media/", SHOW = "http://127.0.0.1/show/";
    private final Application app = RuntimeEnvironment.getApplication();
    private TestServer server;
    private HttpServer parser;
    /**
     * Base address of the parse server, without a trailing slash.
     */
    private String parse;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // qq_a becomes the User-Agent of the first title's direct playback, as the first test
        // checks.
        ApiConfig.CONFIG_MAP = Map.of("qq_a", "QA", "qq_r", "r");
        // parse prefixes: /ok?url=X gives X.m3u8, /bad gives no url
        parser = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        parser.createContext("/", ex -> {
            // /ok answers code 200 with the query minus its leading "url=" plus ".m3u8":
            // url=<SHOW>2-1 gives <SHOW>2-1.m3u8. Any other path answers code 404 with no url,
            // still with HTTP status 200.
            byte[] body = (ex.getRequestURI().getPath().equals("/ok")
                    ? "{\"code\":200,\"url\":\"" + ex.getRequestURI().getQuery().substring(4) + ".m3u8\"}" : "{\"code\":404}").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        parser.start();
        parse = "http://127.0.0.1:" + parser.getAddress().getPort();
        // Comma-separated prefixes tried in order: the failing /bad comes first, so a parse only
        // succeeds by falling through to /ok.
        jx().addProperty("parse2", parse + "/bad?url=," + parse + "/ok?url=");
    }

    @After
    public void tearDown() {
        server.server.stop();
        parser.stop(0);
        // DANMU_OPEN is static, so a danmaku test would otherwise carry it into the next test.
        App.DANMU_OPEN = false;
    }

    private JsonObject jx() {
        return server.data.getAsJsonObject("players").getAsJsonObject("jx");
    }

    private GsyPlayerDetailControlActivity open(int id) {
        // KEY_VOD carries the id of the title that the screen loads.
        Intent intent = new Intent(app, GsyPlayerDetailControlActivity.class).putExtra("KEY_VOD", id);
        return Robolectric.buildActivity(GsyPlayerDetailControlActivity.class, intent).setup().get();
    }

    /** Opens the title and waits until it plays url. */
    private SampleControlVideo play(GsyPlayerDetailControlActivity a, String url) throws Exception {
        // Waiting on the URL rather than for a fixed time covers both direct and parsed addresses,
        // which arrive after requests.
        TestServer.idleUntil(() -> url.equals(a.videoPlayer.getUrl()));
        return a.videoPlayer;
    }

    /** The first shown view with the text, or null. */
    private static View text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText does a substring match that ignores case, so part of a label is enough
        // to find it.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void back(GsyPlayerDetailControlActivity a) {
        a.videoPlayer.getBackButton().performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Title 1 resumes at the server's saved place: the second episode at 30000 ms, with the
     * User-Agent taken from CONFIG_MAP's qq_a.
     */
    @Test
    public void loadsTheTitleAndPlaysTheServersLastEpisodeDirectlyWithConfigHeaders() throws Exception {
        GsyPlayerDetailControlActivity a = open(1);
        SampleControlVideo player = play(a, MEDIA + "1-2.mp4");
        assertEquals("星河旅人 第2集", player.getPlayTitle());
        assertEquals(30000, player.getCurrentPositionWhenPlaying());
        assertEquals(Map.of("User-Agent", "QA"), player.getHeaders());
        assertEquals("星河旅人", ((TextView) a.findViewById(R.id.tv_vod_name)).getText().toString());
    }

    /**
     * Title 2's first source goes through parse2: the player gets the parsed .m3u8 address with
     * the Referer and User-Agent that the stub data gives that source.
     */
    @Test
    public void parsesThroughThePrefixesWithSourceHeadersAndNamesIssues() throws Exception {
        GsyPlayerDetailControlActivity a = open(2);
        SampleControlVideo player = play(a, SHOW + "2-1.m3u8");
        assertEquals(Map.of("Referer", "http://127.0.0.1/", "User-Agent", "VodTest/1.0"), player.getHeaders());
        assertEquals("周末厨房 20240105期", player.getPlayTitle());
        // m3u8downNew takes a zero-based episode index, so 1 resolves the second episode, again
        // after skipping /bad.
        assertEquals(SHOW + "2-2.m3u8", a.m3u8downNew(1, jx().get("parse2").getAsString()));
        // the fragment's source and episode: a direct source with the episode as Referer
        text(a.findViewById(R.id.ll_sources), "高清").performClick();
        text(a.findViewById(R.id.ll_episodes), "20240112").performClick();
        play(a, MEDIA + "2-2.flv");
        assertEquals(Map.of("Referer", MEDIA + "2-2.flv"), player.getHeaders());
        assertEquals("周末厨房 20240112期", player.getPlayTitle());
    }

    @Test
    public void aFailedParseMovesToTheNextSourceAndAfterTheLastShowsTheError() throws Exception {
        // Only the failing prefix is left, so title 2's parsed source fails and playback moves on
        // to its direct source's first episode.
        jx().addProperty("parse2", parse + "/bad?url=");
        play(open(2), MEDIA + "2-1.flv");
        JsonObject vod = server.data.getAsJsonObject("vods").getAsJsonObject("2");
        // "$$$" separates sources and "name$url" forms an episode, so both sources are parsed ones
        // holding one episode each, named 1.
        vod.addProperty("vod_play_from", "jx$$$jx");
        vod.addProperty("vod_play_url", "1$" + SHOW + "2-1$$$1$" + SHOW + "2-1");
        GsyPlayerDetailControlActivity a = open(2);
        TestServer.idleUntil(() -> text(a.videoPlayer, "播放失败") != null);
        // After the last source fails, the player shows the failure text and keeps no URL.
        assertNull(a.videoPlayer.getUrl());
    }

    @Test
    public void aTitleWithoutSourcesShowsTheTipAndEitherButtonCloses() throws Exception {
        // Runs once per button, each time on a freshly opened title 3.
        for (int button : new int[]{R.id.btn_hit_ok, R.id.btn_hit_cancel}) {
            GsyPlayerDetailControlActivity a = open(3);
            TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HitDialog && ShadowDialog.getLatestDialog().isShowing());
            HitDialog dialog = (HitDialog) ShadowDialog.getLatestDialog();
            assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_hit_title)).getText().toString());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(a.isFinishing());
        }
        // Id 99 is not in the stub data; the test only waits for the screen to finish.
        GsyPlayerDetailControlActivity unknown = open(99);
        TestServer.idleUntil(unknown::isFinishing);
    }

    /**
     * Leaving saves the place locally, and the local place wins over the server's on the next
     * open. The de qualifier runs this test with German resources.
     */
    @Test
    @Config(qualifiers = "de")
    public void leavingSavesThePlaceAndReopeningResumesThereOverTheServersState() throws Exception {
        GsyPlayerDetailControlActivity a = open(1);
        play(a, MEDIA + "1-2.mp4");
        text(a.findViewById(R.id.ll_episodes), "第1集").performClick();
        SampleControlVideo player = play(a, MEDIA + "1-1.mp4");
        player.onPrepared(90000);
        player.seekTo(45000);
        // Leaving sends AddPlayScore as the first broadcast, and the reopen below plays episode 1
        // at 45000 ms instead of the server's episode 2 at 30000.
        back(a);
        assertEquals("android.intent.action.AddPlayScore", shadowOf(app).getBroadcastIntents().get(0).getAction());
        player = play(open(1), MEDIA + "1-1.mp4");
        assertEquals(45000, player.getCurrentPositionWhenPlaying());
        // the player's lists, picked in fullscreen, apply on leaving it
        a = open(1);
        player = play(a, MEDIA + "1-1.mp4");
        player.startWindowFullscreen(a, true, true);
        player.setCheckPlaySourcePosition(0);
        // Index 2 is the third episode, which plays after leaving as 1-3.m3u8.
        player.setCheckPlayIndexPosition(2);
        player.getBackButton().performClick();
        // The back button first only leaves fullscreen; back(a) then finishes the screen.
        assertFalse(player.isIfCurrentIsFullscreen());
        back(a);
        play(open(1), MEDIA + "1-3.m3u8");
    }

    @Test
    public void completionPlaysTheNextEpisodeAndWraps() throws Exception {
        // Completion moves on from the playing episode and wraps: 1-2.mp4 is followed by 1-1.mp4,
        // then by 1-2.mp4 again.
        SampleControlVideo player = play(open(1), MEDIA + "1-2.mp4");
        player.onAutoCompletion();
        // The player's context is its activity, so the wait follows the same screen.
        play((GsyPlayerDetailControlActivity) player.getContext(), MEDIA + "1-1.mp4");
        assertEquals("星河旅人 第1集", player.getPlayTitle());
        player.onAutoCompletion();
        play((GsyPlayerDetailControlActivity) player.getContext(), MEDIA + "1-2.mp4");
    }

    @Test
    public void summaryAndAllEpisodesPanelsOpenAndClose() throws Exception {
        GsyPlayerDetailControlActivity a = open(1);
        play(a, MEDIA + "1-2.mp4");
        View more = a.findViewById(R.id.flContainerMore);
        // The summary text opens in flContainerMore once it has loaded; its close text hides the
        // panel as GONE.
        text(a.findViewById(R.id.flContainer), "简介").performClick();
        TestServer.idleUntil(() -> more.findViewById(R.id.tv_summary_content) != null);
        assertTrue(text(more, "一艘货船").isShown());
        text(more, "关闭").performClick();
        assertEquals(View.GONE, more.getVisibility());
        text(a.findViewById(R.id.flContainer), "全部").performClick();
        TestServer.idleUntil(() -> more.findViewById(R.id.grid_episodes) != null && more.findViewById(R.id.grid_episodes).isShown());
        // Picking in the full episode grid plays that episode and hides the panel too.
        text(more.findViewById(R.id.grid_episodes), "第1集").performClick();
        play(a, MEDIA + "1-1.mp4");
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void showNewVideoSwitchesToAnotherTitleFromAStaleHistoryPlace() throws Exception {
        // the history names a source and an episode that the title no longer has
        JsonObject history = server.data.getAsJsonObject("vods").getAsJsonObject("1").getAsJsonObject("playInfo");
        // Source 5 and episode 7 are out of range for title 1, yet the title opens and plays
        // 1-3.m3u8.
        history.addProperty("playSourceIndex", 5);
        history.addProperty("urlIndex", 7);
        GsyPlayerDetailControlActivity a = open(1);
        play(a, MEDIA + "1-3.m3u8");
        VodBean vod = new VodBean();
        vod.setVod_id(2);
        // A bean with only the id set is enough: the same activity switches to title 2, plays its
        // parsed address and updates the name.
        a.showNewVideo(vod);
        assertFalse(a.isFinishing());
        play(a, SHOW + "2-1.m3u8");
        TestServer.idleUntil(() -> "周末厨房".equals(((TextView) a.findViewById(R.id.tv_vod_name)).getText().toString()));
    }

    private void castPlays(GsyPlayerDetailControlActivity a, String url) throws Exception {
        a.videoPlayer.getPlayTouPing().performClick();
        // Waits because the cast address can come from a parse request.
        TestServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent cast = shadowOf(app).getNextStartedActivity();
        assertEquals(LeboActivity.class.getName(), cast.getComponent().getClassName());
        // The address goes in the playUrl extra: the direct one for title 1, the parsed .m3u8 for
        // title 2.
        assertEquals(url, cast.getStringExtra("playUrl"));
    }

    @Test
    public void castOpensTheCastScreenWithTheParsedOrDirectAddressAndShareOpensSharing() throws Exception {
        GsyPlayerDetailControlActivity a = open(1);
        play(a, MEDIA + "1-2.mp4");
        castPlays(a, MEDIA + "1-2.mp4");
        a = open(2);
        play(a, SHOW + "2-1.m3u8");
        castPlays(a, SHOW + "2-1.m3u8");
        text(a.videoPlayer, "分享").performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Robolectric records started activities without running them, so ShareActivity is built
        // here to obtain its chooser.
        Robolectric.buildActivity(ShareActivity.class).setup();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void thePlayersListsPlayThePickWithTheSourcesHeadersAndItsSwitchShowsTheDanmaku() throws Exception {
        GsyPlayerDetailControlActivity a = open(2);
        SampleControlVideo player = play(a, SHOW + "2-1.m3u8");
        text(player, "选集").performClick();
        // Item 1 of the episode dialog is the second episode.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        play(a, SHOW + "2-2.m3u8");
        assertEquals(Map.of("Referer", "http://127.0.0.1/", "User-Agent", "VodTest/1.0"), player.getHeaders());
        assertEquals("周末厨房 20240112", player.getPlayTitle());
        // The page's episode list marks the player's pick in #FF6D00, so both lists stay in step.
        assertEquals(Color.parseColor("#FF6D00"), ((TextView) text(a.findViewById(R.id.ll_episodes), "20240112")).getCurrentTextColor());
        text(player, "线路").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        play(a, MEDIA + "2-2.flv");
        // Picking source 1 keeps the episode index, so 2-2.flv plays, and it plays with no
        // headers.
        assertEquals(Map.of(), player.getHeaders());
        // the screen now plays on from the picked source
        player.onAutoCompletion();
        play(a, MEDIA + "2-1.flv");
        // After completion, the direct source's next episode, wrapped to 2-1.flv, carries its own
        // address as Referer.
        assertEquals(Map.of("Referer", MEDIA + "2-1.flv"), player.getHeaders());
        View outer = a.findViewById(R.id.iv_av_danmaku_out);
        text(player, "弹幕").performClick();
        // The player's danmaku switch also selects the page's outer toggle.
        assertTrue(outer.isSelected());
        // With the switch on, title 2 shows these two fixed messages.
        TestServer.idleUntil(() -> List.of("请文明发弹幕！", "一发弹幕也没有，快来一发吧！").equals(player.getShownDanmakuTexts()));
        text(player, "弹幕").performClick();
        assertTrue(player.getShownDanmakuTexts().isEmpty());
        // Switching off clears the shown danmaku and hides the send label.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_av_danmaku_out).getVisibility());
    }

    /**
     * Title 1's two stored danmaku appear when the toggle turns on, and the switch state survives
     * the application's onCreate.
     */
    @Test
    public void danmakuLoadToggleAndSendReachTheServer() throws Exception {
        GsyPlayerDetailControlActivity a = open(1);
        SampleControlVideo player = play(a, MEDIA + "1-2.mp4");
        View toggle = a.findViewById(R.id.iv_av_danmaku_out);
        assertTrue(player.getShownDanmakuTexts().isEmpty());
        toggle.performClick();
        TestServer.idleUntil(() -> List.of("开播了", "画面真好 & 音乐也好").equals(player.getShownDanmakuTexts()));
        app.onCreate();
        assertTrue(App.DANMU_OPEN);
        a.findViewById(R.id.tv_av_danmaku_out).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_danmuku)).setText("好看<3");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_danmuku_send).performClick();
        // The sent text shows at once, before the server has stored it.
        assertTrue(player.getShownDanmakuTexts().contains("好看<3"));
        JsonArray sent = server.data.getAsJsonObject("danmu").getAsJsonArray("1");
        // Sending is asynchronous; 3 is the two stored entries plus the new one.
        TestServer.idleUntil(() -> sent.size() == 3);
        // The stored element escapes < as &lt;, while the shown text keeps it.
        assertEquals("<d p=\"30,1,25,16777215,0,0,0,0\">好看&lt;3</d>", sent.get(2).getAsJsonObject().get("content").getAsString());
        SampleControlVideo next = play(open(1), MEDIA + "1-2.mp4");
        // A fresh screen for title 1 loads the sent entry back from the server.
        TestServer.idleUntil(() -> next.getShownDanmakuTexts().contains("好看<3"));
        // toggle belongs to the first screen; turning it off clears that player's danmaku and
        // saves the off state.
        toggle.performClick();
        assertTrue(player.getShownDanmakuTexts().isEmpty());
        app.onCreate();
        assertFalse(App.DANMU_OPEN);
    }

    @Test
    public void theCommentTabListsTheCommentsAndTheCountIsTheTotalPlusOne() throws Exception {
        GsyPlayerDetailControlActivity a = open(1);
        // The count reads 4 while the comment list has 3 rows, the total plus one.
        TestServer.idleUntil(() -> "4".equals(((TextView) a.findViewById(R.id.comment_num)).getText().toString()));
        ((TabLayout) a.findViewById(R.id.video_detail_tab)).getTabAt(1).select();
        TestServer.idleUntil(() -> a.findViewById(R.id.ll_comments) != null && ((ViewGroup) a.findViewById(R.id.ll_comments)).getChildCount() == 3);
        // Each row joins author and time with two spaces on one line and puts the text on the next
        // line.
        assertEquals("小林  2024-05-01 20:15\n第二集最好看", ((TextView) ((ViewGroup) a.findViewById(R.id.ll_comments)).getChildAt(0)).getText().toString());
    }
}
