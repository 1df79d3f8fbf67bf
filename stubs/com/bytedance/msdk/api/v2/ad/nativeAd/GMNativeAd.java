// Stand-in for the GroMore ad SDK's native (feed) ad (no ad network): ads load at once and are
// express ads without video or dislike; render() builds a plain view and reports its size.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

import java.util.ArrayList;
import java.util.List;

public class GMNativeAd {
    private static final float WIDTH_DP = 360, HEIGHT_DP = 90;
    private final Context context;
    private GMNativeExpressAdListener listener;
    private View expressView;

    private GMNativeAd(Context context) {
        this.context = context;
    }

    /** Loads count ads and reports them. */
    public static void load(Context context, int count, GMNativeAdLoadCallback callback) {
        List<GMNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new GMNativeAd(context));
        }
        callback.onAdLoaded(ads);
    }

    public boolean isReady() {
        return true;
    }

    public boolean isExpressAd() {
        return true;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /** The plain ad has no video. */
    public void setVideoListener(GMVideoListener listener) {
    }

    public void render() {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.rgb(33, 33, 33));
        view.setBackgroundColor(Color.rgb(238, 238, 238));
        expressView = view;
        listener.onRenderSuccess(WIDTH_DP, HEIGHT_DP);
    }

    public View getExpressView() {
        return expressView;
    }

    public void resume() {
    }
}
