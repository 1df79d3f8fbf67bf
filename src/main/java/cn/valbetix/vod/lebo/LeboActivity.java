/*
 * Hands a video URL to a nearby cast device and may first show a full-screen interstitial ad.
 * onCreate reads the "playUrl" extra and wires the back button. When the app's startup config has
 * a touping ad entry with a nonzero status, it builds the ad listener and loader and starts a
 * load; the ad is shown from the cached callback. It then sets up the LelinkSourceSDK singleton,
 * embeds its device picker in the browse container and registers the cast listener. That listener
 * gives playUrl to the chosen device and closes the screen once casting loads or stops.
 */
package cn.valbetix.vod.lebo;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import cn.valbetix.vod.App;
import cn.valbetix.vod.csjad.manager.AdInterstitialFullManager;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.easycast.IEasyCastListener;
import com.hpplay.sdk.source.easycast.bean.EasyCastBean;
import com.ioowow.vod.R;

import java.util.Map;

public class LeboActivity extends AppCompatActivity {
    private static final String TAG = "LeboActivity";
    private Context mContext;
    /**
     * Only three callbacks act: onCast supplies the URL, onCastLoading counts loading as success
     * and closes the screen, and onCastStop closes it as well; the rest are empty.
     */
    private IEasyCastListener mCastListener = new IEasyCastListener() {

        @Override public void onDismiss() {
        }

        @Override
        public EasyCastBean onCast(LelinkServiceInfo info) {
            // playUrl is read when the cast happens, so it holds the value set in onCreate; if the
            // intent had no "playUrl" extra, the bean's url is null.
            EasyCastBean bean = new EasyCastBean();
            bean.url = playUrl;
            return bean;
        }

        @Override public void onCastLoading(LelinkServiceInfo info, EasyCastBean bean) {
            // Closing here means the screen does not wait for playback to start or end on the
            // device.
            ToastUtils.showShort("投屏成功!!");
            LeboActivity.this.finish();
        }

        @Override public void onCastStart(LelinkServiceInfo info, EasyCastBean bean) {
        }

        @Override public void onCastPause(LelinkServiceInfo info, EasyCastBean bean) {
        }

        @Override public void onCastStop(LelinkServiceInfo info, EasyCastBean bean) {
            LeboActivity.this.finish();
        }

        @Override public void onCastCompletion(LelinkServiceInfo info, EasyCastBean bean) {
        }

        @Override
        public void onCastError(LelinkServiceInfo info, EasyCastBean bean, int errorCode, int extra) {
        }

        @Override
        public void onCastPositionUpdate(LelinkServiceInfo info, EasyCastBean bean, long position, long duration) {
        }
    };
    private ViewGroup mBrowseContainer;
    /**
     * Set once in onCreate from the intent and read only by the cast listener's onCast.
     */
    private String playUrl;
    /**
     * Also assigned directly with findViewById in onCreate, so the click listener works even when
     * no view binder has run.
     */
    @BindView(R.id.rlBack)
    RelativeLayout backButton;
    @BindView(cn.valbetix.vod.R.id.title)
    TextView title;
    private AdInterstitialFullManager mAdInterstitialFullManager;
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    private String mAdUnitId;
    /**
     * When true, the cached callback shows the ad at once; it is only set, to true, in onCreate
     * just before loading.
     */
    private boolean mIsLoadedAndShow;
    /**
     * True from a load or cached callback until the ad is shown or a load fails; showInterFullAd
     * requires it, so one loaded ad is shown at most once.
     */
    private boolean mLoadSuccess;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(cn.valbetix.vod.R.layout.activity_lebo_play);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        playUrl = getIntent().getStringExtra("playUrl");
        backButton = findViewById(R.id.rlBack);
        // Stops device discovery and closes the picker if it is open before finishing, the same
        // steps as the hardware back key in onKeyDown.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LelinkSourceSDK.getInstance().stopBrowse();
                if (LelinkSourceSDK.getInstance().isBrowseShowing()) {
                    LelinkSourceSDK.getInstance().dismissBrowserUI();
                }
                LeboActivity.this.finish();
            }
        });
        // Each level of the config may be null, so every level is checked; a status of 0 turns the
        // ad off and skips the whole ad setup.
        if (App.startBean != null) {
            if (App.startBean.getAds() != null && App.startBean.getAds().getTouping() != null) {
                if (App.startBean.getAds().getTouping().getStatus() != 0) {
                    // Order matters: the listener must exist before showInterFullAd attaches it,
                    // and the manager must exist before loadAdWithCallback. The flags are set
                    // before the load so that any callback sees them.
                    mAdUnitId = getResources().getString(cn.valbetix.vod.R.string.interstitial_unit_id);
                    initAdListener();
                    initAdLoader();
                    mLoadSuccess = false;
                    mIsLoadedAndShow = true;
                    mAdInterstitialFullManager.loadAdWithCallback(mAdUnitId);
                }
            }
        }
        mBrowseContainer = findViewById(cn.valbetix.vod.R.id.browseContainer);
        // The SDK is set up with the app id and secret from resources, then easyPush puts its
        // device picker into the container; the cast listener is registered right after.
        LelinkSourceSDK.getInstance().setSdkInitInfo(mContext, getResources().getString(cn.valbetix.vod.R.string.touping_app_id), getString(cn.valbetix.vod.R.string.touping_app_secret)).easyPush(mBrowseContainer);
        LelinkSourceSDK.getInstance().setEasyCastListener(mCastListener);
    }

    /**
     * Every callback only logs; onRewardVerify also logs the transId when the custom data names
     * the "gdt" network.
     */
    public void initAdListener() {
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                Log.d(TAG, "onInterstitialFullShow");
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                Log.d(TAG, "onInterstitialFullShowFail");
            }

            @Override
            public void onInterstitialFullClick() {
                Log.d(TAG, "onInterstitialFullClick");
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d(TAG, "onInterstitialFullClosed");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // When the reward has no custom data, only the final log line runs.
                Map adExtraData = rewardItem.getCustomData();
                if (adExtraData != null) {
                    String adnName = (String) adExtraData.get("adnName");
                    switch (adnName) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + adExtraData.get("transId"));
                            break;
                    }
                }
                Log.d(TAG, "onRewardVerify");
            }

        };
    }

    /**
     * Shows the ad only when a load succeeded and the ad reports ready. The listener is attached
     * at show time, and mLoadSuccess is cleared afterwards so the same ad is not shown again.
     */
    private void showInterFullAd() {
        if (mLoadSuccess && mAdInterstitialFullManager != null && mAdInterstitialFullManager.getGMInterstitialFullAd() != null && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
            mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
            mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(this);
            mAdInterstitialFullManager.printSHowAdInfo();
            mLoadSuccess = false;
        }
    }

    public void initAdLoader() {
        // onInterstitialFullAdLoad only sets the flag; showing waits for onInterstitialFullCached,
        // which is gated by mIsLoadedAndShow.
        mAdInterstitialFullManager = new AdInterstitialFullManager(this, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                mLoadSuccess = false;
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullAdLoad() {
                mLoadSuccess = true;
                Log.e(TAG, "load interaction ad success ! ");
                mAdInterstitialFullManager.printLoadAdInfo();
                mAdInterstitialFullManager.printLoadFailAdnInfo();

            }

            @Override
            public void onInterstitialFullCached() {
                mLoadSuccess = true;
                Log.d(TAG, "onFullVideoCached....缓存成功！");
                if (mIsLoadedAndShow) {

                    showInterFullAd();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast SDK is paused and resumed together with this screen.
        LelinkSourceSDK.getInstance().resume();
        Log.d(TAG, "onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        LelinkSourceSDK.getInstance().pause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager exists only when the ad was enabled in onCreate, hence the null check.
        if (mAdInterstitialFullManager != null) {
            mAdInterstitialFullManager.destroy();
        }
        // The SDK is a singleton: it lets go of this screen's listener too.
        LelinkSourceSDK.getInstance().setEasyCastListener(null);
        mCastListener = null;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Unlike the back button and onKeyDown, this finishes without stopping discovery or
        // closing the picker.
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key on press down: it stops discovery, closes the picker if it is open,
        // finishes the screen and returns true so the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            LelinkSourceSDK.getInstance().stopBrowse();
            if (LelinkSourceSDK.getInstance().isBrowseShowing()) {
                LelinkSourceSDK.getInstance().dismissBrowserUI();
            }
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
