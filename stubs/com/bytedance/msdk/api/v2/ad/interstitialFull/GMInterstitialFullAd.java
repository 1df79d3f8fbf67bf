// Stand-in for the GroMore ad SDK's interstitial (full-screen) ad (no ad network): loads at once,
// and showing plays an empty ad through the show and closed callbacks.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

public class GMInterstitialFullAd {
    private final String adUnitId;
    private boolean ready;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        ready = true;
        callback.onInterstitialFullAdLoad();
        callback.onInterstitialFullCached();
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        listener.onInterstitialFullShow();
        listener.onInterstitialFullClosed();
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
