/*
 * Opens the reward screen against the local API server with one claim left for the day and 5 user
 * points. A claim should add 10 points and show the total in the label. A used-up day or a stopped
 * server should only show a toast. A proxy set in http.proxyHost should block the claim with a
 * warning.
 */
package cn.valbetix.vod.csjad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.valbetix.vod.R;
import cn.valbetix.vod.TestServer;
import cn.valbetix.vod.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {
    private static final String USED_UP = "今天的次数用完拉！明天再来吧！";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        server.data.getAsJsonObject("share").addProperty("count", 1);
        // The user info is one shared object, so each test resets its points; 5 plus the 10
        // claimed gives the 15 checked below.
        UserUtils.getUserInfo().setUser_points(5);
    }

    @After
    public void tearDown() {
        server.server.stop();
        // Cleared here too in case the proxy test fails before its own clear.
        System.clearProperty("http.proxyHost");
    }

    private RewardVideoActivity open() {
        return Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
    }

    private static String label(RewardVideoActivity activity) {
        return ((TextView) activity.findViewById(R.id.fa_dian_liang)).getText().toString();
    }

    @Test
    public void claimsTheDaysScorePlaysTheRewardAdAndGoesBack() throws Exception {
        RewardVideoActivity activity = open();
        TestServer.idleUntil(() -> ShadowToast.showedToast("发电成功！获得积分10"));
        assertEquals("总发电量（可提现）：15", label(activity));
        assertEquals(15, UserUtils.getUserInfo().getUser_points());

        activity.findViewById(R.id.rlBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void usedUpClaimsAndFailedRequestsOnlyTellTheUser() throws Exception {
        server.data.getAsJsonObject("share").addProperty("count", 0);
        RewardVideoActivity activity = open();
        // The used-up message comes as a custom toast, so it is matched on its message view rather
        // than with showedToast.
        TestServer.idleUntil(() -> ShadowToast.showedCustomToast(USED_UP, android.R.id.message));
        server.server.stop();
        // With the server stopped, the second open's request fails; reset drops the older toasts,
        // so the latest one is that failure.
        ShadowToast.reset();
        open();
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null && ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString().startsWith("请求失败："));
        // The first activity's label and the points keep the starting 5.
        assertEquals("总发电量（可提现）：5", label(activity));
        assertEquals(5, UserUtils.getUserInfo().getUser_points());
        assertFalse(ShadowToast.showedToast("发电成功！获得积分10"));
    }

    @Test
    public void aProxyShowsTheWarningAndMakesNoClaim() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        open();
        // Checked without idling: the warning appears during setup, before any request.
        assertTrue(ShadowToast.showedCustomToast("检测到网络代理，请关闭代理后重试！", android.R.id.message));
        System.clearProperty("http.proxyHost");
        // the day's one claim is still there
        open();
        TestServer.idleUntil(() -> ShadowToast.showedToast("发电成功！获得积分10"));
    }
}
