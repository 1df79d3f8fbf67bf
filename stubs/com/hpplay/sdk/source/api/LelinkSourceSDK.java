// Stand-in for the Lelink casting SDK (no casting devices): the browse list offers this machine's
// stand-in receiver, and picking it casts what the listener's onCast returns.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.easycast.IEasyCastListener;
import com.hpplay.sdk.source.easycast.bean.EasyCastBean;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private final LelinkServiceInfo receiver = new LelinkServiceInfo("本机接收端");
    private IEasyCastListener listener;
    private LinearLayout browseView;
    private TextView browseState;
    private EasyCastBean castBean;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the context, app id and secret and just returns itself, whereas the real SDK keeps
     * the app id and secret to authorize the app.
     */
    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        return this;
    }

    public void setEasyCastListener(IEasyCastListener listener) {
        this.listener = listener;
    }

    /** Shows the browse list in the container: a state line and one entry for each receiver. */
    public void easyPush(ViewGroup container) {
        Context context = container.getContext();
        browseView = new LinearLayout(context);
        browseView.setOrientation(LinearLayout.VERTICAL);
        browseView.setBackgroundColor(Color.WHITE);
        browseState = line(context, "正在搜索投屏设备…");
        browseView.addView(browseState);
        TextView entry = line(context, receiver.getName());
        entry.setOnClickListener(v -> cast(receiver));
        browseView.addView(entry);
        container.addView(browseView);
    }

    private static TextView line(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.rgb(33, 33, 33));
        view.setTextSize(16);
        view.setPadding(32, 24, 32, 24);
        return view;
    }

    private void cast(LelinkServiceInfo info) {
        castBean = listener.onCast(info);
        listener.onCastLoading(info, castBean);
    }

    /** What was last cast to the stand-in receiver. */
    public EasyCastBean getCastBean() {
        return castBean;
    }

    public void stopBrowse() {
        if (browseState != null) {
            browseState.setText("已停止搜索");
        }
    }

    public boolean isBrowseShowing() {
        return browseView != null;
    }

    public void dismissBrowserUI() {
        ((ViewGroup) browseView.getParent()).removeView(browseView);
        browseView = null;
        browseState = null;
        listener.onDismiss();
    }

    public void resume() {
    }

    public void pause() {
    }
}
