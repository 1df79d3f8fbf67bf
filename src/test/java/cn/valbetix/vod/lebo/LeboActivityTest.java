/*
 * Robolectric tests for LeboActivity, which is launched with a play address in the "playUrl"
 * extra. start() writes the app-wide App.startBean before each launch, and every test reads that
 * static field, so each launch overwrites the one before. The tests either pick the local receiver
 * from the browse list or leave through back. They check the address handed to LelinkSourceSDK,
 * the toast, whether the ad showed for the given start config, and that the activity finishes.
 */
package cn.valbetix.vod.lebo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.valbetix.vod.App;
import cn.valbetix.vod.R;
import cn.valbetix.vod.bean.StartBean;

import com.google.gson.Gson;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LeboActivityTest {
    private static final String URL = "http://127.0.0.1/video/1.m3u8";

    /**
     * The config must be in place before setup(), which runs onCreate. A null config makes Gson's
     * fromJson give null, so the launch sees no start config at all. The log is cleared so that
     * adShown() sees only this launch's messages.
     */
    private LeboActivity start(String startConfig) {
        App.startBean = new Gson().fromJson(startConfig, StartBean.class);
        ShadowLog.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeboActivity.class).putExtra("playUrl", URL);
        return Robolectric.buildActivity(LeboActivity.class, intent).setup().get();
    }

    /**
     * The ad is detected only by its log message under the activity's tag. A launch that shows the
     * ad without logging it would read as no ad.
     */
    private static boolean adShown() {
        return ShadowLog.getLogsForTag("LeboActivity").stream().anyMatch(l -> l.msg.equals("onInterstitialFullShow"));
    }

    @Test
    public void pickingTheReceiverCastsThePlayUrl() {
        LeboActivity activity = start(null);
        ArrayList<View> found = new ArrayList<>();
        // The receiver entry is found by its label inside the browse container. If no such entry
        // exists, get(0) throws IndexOutOfBoundsException rather than failing an assertion.
        activity.findViewById(R.id.browseContainer).findViewsWithText(found, "本机接收端", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals(URL, LelinkSourceSDK.getInstance().getCastBean().url);
        assertTrue(ShadowToast.showedCustomToast("投屏成功!!", android.R.id.message));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheBrowseAndTheAdFollowsTheStartConfig() {
        LeboActivity activity = start("{\"ads\":{\"touping\":{\"status\":1}}}");
        assertTrue(adShown());
        ViewGroup container = activity.findViewById(R.id.browseContainer);
        // Before back is pressed, the browse view is the container's single child. Afterwards the
        // container must be empty and browsing must have stopped.
        assertEquals(1, container.getChildCount());
        activity.findViewById(R.id.rlBack).performClick();
        assertFalse(LelinkSourceSDK.getInstance().isBrowseShowing());
        assertEquals(0, container.getChildCount());
        assertTrue(activity.isFinishing());

        activity = start("{\"ads\":{\"touping\":{\"status\":0}}}");
        assertFalse(adShown());
        container = activity.findViewById(R.id.browseContainer);
        // This case leaves through the system back key, where the first case used the rlBack
        // button, so both exits are covered.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(LelinkSourceSDK.getInstance().isBrowseShowing());
        assertEquals(0, container.getChildCount());
        assertTrue(activity.isFinishing());

        // With no start config at all, the ad stays off, just as with status 0.
        start(null);
        assertFalse(adShown());
    }
}
