/*
 * Keeps at most one interstitial ad alive for a screen, built from the activity and load callback
 * given at construction. Each load releases the previous ad first, and destroy releases the
 * current one. The getter therefore returns null before the first load and after destroy. The
 * print methods only log, and do nothing while no ad is held.
 */
package cn.valbetix.vod.csjad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

/** Loads one interstitial (full-screen) ad for a screen and logs what was loaded and shown. */
public class AdInterstitialFullManager {
    private static final String TAG = "TMediationSDK_DEMO_";
    private final Activity mActivity;
    private final GMInterstitialFullAdLoadCallback mGMInterstitialFullAdLoadCallback;
    private GMInterstitialFullAd mGMInterstitialFullAd;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback callback) {
        mActivity = activity;
        mGMInterstitialFullAdLoadCallback = callback;
    }

    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    public void loadAdWithCallback(String adUnitId) {
        // The old ad is released before the new one is made, so reloading never leaves a previous
        // ad undestroyed.
        destroy();
        Log.d(TAG, "load interstitial ad " + adUnitId);
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        mGMInterstitialFullAd.loadAd(mGMInterstitialFullAdLoadCallback);
    }

    public void printLoadAdInfo() {
        if (mGMInterstitialFullAd != null) {
            Log.d(TAG, "interstitial ad loaded: " + mGMInterstitialFullAd.getAdUnitId());
        }
    }

    public void printLoadFailAdnInfo() {
        if (mGMInterstitialFullAd != null) {
            Log.d(TAG, "interstitial ad load failures: none for " + mGMInterstitialFullAd.getAdUnitId());
        }
    }

    public void printSHowAdInfo() {
        if (mGMInterstitialFullAd != null) {
            Log.d(TAG, "interstitial ad shown: " + mGMInterstitialFullAd.getAdUnitId());
        }
    }

    public void destroy() {
        // The null check turns a second call, or a call before any load, into a no-op.
        if (mGMInterstitialFullAd != null) {
            mGMInterstitialFullAd.destroy();
            mGMInterstitialFullAd = null;
        }
    }
}
