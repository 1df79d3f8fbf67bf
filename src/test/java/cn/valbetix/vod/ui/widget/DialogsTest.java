package cn.valbetix.vod.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import cn.valbetix.vod.R;
import cn.valbetix.vod.bean.AppUpdateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** ActivityUtils starts only intents that some activity handles. */
    private void browserHandles(String url) {
        // The registered intent matches only ACTION_VIEW with exactly this data. A dialog that
        // opened the address in any other form would find no handler, and nothing would be
        // started.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void appUpdateDialogShowsTheSummaryOpensTheUrlAndCannotBeCancelled() {
        AppUpdateBean bean = new AppUpdateBean();
        bean.setSummary("新版本 2.0");
        bean.setUrl("http://127.0.0.1/app.apk");
        browserHandles(bean.getUrl());
        AppUpdateDialog dialog = new AppUpdateDialog(activity, bean);
        dialog.show();
        assertEquals("新版本 2.0", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        // After back the dialog must still be showing, which proves it cannot be cancelled.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tvUpdate).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(bean.getUrl(), started.getDataString());
    }

    @Test
    public void noticeDialogLinksOnlyTheWebAddressAndCloses() {
        browserHandles("http://www.example.com");
        NoticeDialog dialog = new NoticeDialog(activity, "详情请看www.example.com，谢谢");
        dialog.show();
        TextView notice = dialog.findViewById(R.id.tvNotice);
        assertEquals("详情请看www.example.com，谢谢", notice.getText().toString());
        Spanned text = (Spanned) notice.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // The single link covers just the web address. The Chinese text around it and the
        // full-width comma after it stay outside the span.
        assertEquals("www.example.com", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(notice);
        assertEquals("http://www.example.com", shadowOf(app).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());

        NoticeDialog plain = new NoticeDialog(activity, "今晚维护，敬请谅解");
        plain.show();
        Spanned plainText = (Spanned) ((TextView) plain.findViewById(R.id.tvNotice)).getText();
        assertEquals(0, plainText.getSpans(0, plainText.length(), ClickableSpan.class).length);
        // getNextStartedActivity removes the intent it returns. The intent from the earlier link
        // click was therefore already taken, so null here shows that the plain notice started
        // nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
