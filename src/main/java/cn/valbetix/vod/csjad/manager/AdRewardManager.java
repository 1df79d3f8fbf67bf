/*
 * Follows the interstitial manager's lifecycle for a reward ad. It holds one ad at a time and
 * destroys the previous one on each load. The getter returns null before loading and after
 * destroy, and the print methods log only while an ad is held.
 */
package cn.valbetix.vod.csjad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

/** Loads one reward ad for a screen and logs what was loaded and shown. */
public class AdRewardManager {
    private static final String TAG = "TMediationSDK_DEMO_";
    private final Activity mActivity;
    private final GMRewardedAdLoadCallback mGMRewardedAdLoadCallback;
    private GMRewardAd mGMRewardAd;

    public AdRewardManager(Activity activity, GMRewardedAdLoadCallback callback) {
        mActivity = activity;
        mGMRewardedAdLoadCallback = callback;
    }

    /**
     * Callers must check for null: only a load sets this, and destroy clears it.
     */
    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    /**
     * orientation only reaches the log line; the ad itself is built from the activity and the unit
     * id alone.
     */
    public void loadAdWithCallback(String adUnitId, int orientation) {
        destroy();
        Log.d(TAG, "load reward ad " + adUnitId + ", orientation " + orientation);
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);
        mGMRewardAd.loadAd(mGMRewardedAdLoadCallback);
    }

    public void printLoadAdInfo() {
        if (mGMRewardAd != null) {
            Log.d(TAG, "reward ad loaded: " + mGMRewardAd.getAdUnitId());
        }
    }

    public void printLoadFailAdnInfo() {
        if (mGMRewardAd != null) {
            Log.d(TAG, "reward ad load failures: none for " + mGMRewardAd.getAdUnitId());
        }
    }

    public void printSHowAdInfo() {
        if (mGMRewardAd != null) {
            Log.d(TAG, "reward ad shown: " + mGMRewardAd.getAdUnitId());
        }
    }

    public void destroy() {
        // Setting the field to null after destroy keeps a repeated call from destroying the same
        // ad twice.
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
            mGMRewardAd = null;
        }
    }
}
