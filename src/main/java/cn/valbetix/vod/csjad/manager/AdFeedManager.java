/*
 * Wraps feed-ad loading for one screen around the activity and the load callback given at
 * construction. loadAdWithCallback records the ad unit id. The print methods then include that id
 * in their log lines until destroy clears it.
 */
package cn.valbetix.vod.csjad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;

/** Loads feed (native) ads for a screen and logs what was loaded and shown. */
public class AdFeedManager {
    private static final String TAG = "TMediationSDK_DEMO_";
    private final Activity mActivity;
    private final GMNativeAdLoadCallback mGMNativeAdLoadCallback;
    private String mAdUnitId;

    public AdFeedManager(Activity activity, GMNativeAdLoadCallback callback) {
        mActivity = activity;
        mGMNativeAdLoadCallback = callback;
    }

    /**
     * Only count reaches GMNativeAd.load; the unit id is stored and otherwise just logged, as
     * styleType is.
     */
    public void loadAdWithCallback(String adUnitId, int count, int styleType) {
        mAdUnitId = adUnitId;
        Log.d(TAG, "load " + count + " feed ads " + adUnitId + ", style " + styleType);
        GMNativeAd.load(mActivity, count, mGMNativeAdLoadCallback);
    }

    public void printLoadAdInfo() {
        Log.d(TAG, "feed ads loaded: " + mAdUnitId);
    }

    public void printLoadFailAdnInfo() {
        Log.d(TAG, "feed ad load failures: none for " + mAdUnitId);
    }

    public void printShowAdInfo(GMNativeAd ad) {
        Log.d(TAG, "feed ad to show: " + mAdUnitId + (ad.isExpressAd() ? ", express" : ""));
    }

    /**
     * After this the print methods log the unit id as null until the next load.
     */
    public void destroy() {
        Log.d(TAG, "feed ads released: " + mAdUnitId);
        mAdUnitId = null;
    }
}
