/*
 * Lets the user earn points by watching a rewarded video ad. On creation it shows the stored point
 * total, builds the show listeners and the AdRewardManager, then asks the server for a score
 * through signFaDian. A nonzero score is added to the local total and starts an ad load with
 * mIsLoadedAndShow set, so the cache callback calls showRewardAd as soon as the video is cached.
 * mLoadSuccess is the flag shared by the load callbacks and showRewardAd. initListener and
 * initAdLoader must run before signFaDian, because its success path loads through mAdRewardManager
 * and the cached ad is shown with those listeners.
 */
package cn.valbetix.vod.csjad;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valbetix.vod.bean.BaseResult;
import cn.valbetix.vod.bean.ShareBean;
import cn.valbetix.vod.csjad.manager.AdRewardManager;
import cn.valbetix.vod.netservice.VodService;
import cn.valbetix.vod.utils.AgainstCheatUtil;
import cn.valbetix.vod.utils.Retrofit2Utils;
import cn.valbetix.vod.utils.UserUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TToast;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.github.StormWyrm.wanandroid.base.exception.ResponseException;
import com.github.StormWyrm.wanandroid.base.net.observer.BaseObserver;
import com.github.StormWyrm.wanandroid.base.sheduler.IoMainScheduler;
import com.ioowow.vod.R;

import java.util.Map;

/**
 * 激励视频广告页面
 */
public class RewardVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlBack)
    RelativeLayout backButton;

    private static final String TAG = "TMediationSDK_DEMO_";
    /**
     * Set true by the load and cache callbacks and cleared after each show or failed load;
     * showRewardAd does nothing while it is false, so one loaded ad is shown at most once.
     */
    private boolean mLoadSuccess;
    private AdRewardManager mAdRewardManager;
    private Button mBtLoadReward;//加载按钮
    private Button mBtShowReward;//展示按钮
    private Button mBtLoadShowReward;//展示按钮
    private RadioGroup radioGroup;

    /**
     * Passed with mAdUnitId to loadAdWithCallback; nothing in this class changes it from 1.
     */
    private int orientation = 1; //广告方向
    /**
     * When true, the cache callback shows the ad at once; only a successful signFaDian sets it,
     * and nothing here resets it.
     */
    private boolean mIsLoadedAndShow; //是否加载并展示
    private GMRewardedAdListener mGMRewardedAdListener;
    private GMRewardedAdListener mGMRewardedPlayAgainListener; //二次展示监听
    /**
     * Read in onCreate from the vertical reward unit-id string resource.
     */
    private String mAdUnitId; //广告位id

    private TextView mTvFaDianLiang;

    /**
     * Score text from the last successful shareScore reply, used in the completion toast; it stays
     * "0" until such a reply arrives.
     */
    private String points="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.valbetix.vod.R.layout.activity_reward_video);

        // Looked up by hand here as well as through the binding; tapping it finishes the activity.
        backButton = findViewById(R.id.rlBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvFaDianLiang = findViewById(cn.valbetix.vod.R.id.fa_dian_liang);
        // The first total shown comes from the cached user info; signFaDian may raise it later.
        int user_points = UserUtils.getUserInfo().getUser_points();
        mTvFaDianLiang.setText("总发电量（可提现）：" + user_points);

        GMMediationAdSdk.requestPermissionIfNecessary(this);
        mAdUnitId = getResources().getString(cn.valbetix.vod.R.string.reward_vertical_unit_id);
        initListener();
        // Listeners and the manager must exist before signFaDian runs, since its success callback
        // loads through mAdRewardManager and the cached ad is shown with these listeners.
        initAdLoader();

        signFaDian();

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    /**
     * Requests the score for this visit; a nonzero score starts an ad load and is added to both
     * the shown and the cached point total, while a "0" score only shows a toast.
     */
    private void signFaDian() {
        VodService service = Retrofit2Utils.INSTANCE.createByGson(VodService.class);

        // When the anti-cheat check returns true, no request is sent and no ad is loaded.
        if (AgainstCheatUtil.showWarn(service)) {

            return;
        }

        service.shareScore().compose(new IoMainScheduler<BaseResult<ShareBean>>())
                .subscribe(new BaseObserver<BaseResult<ShareBean>>(true) {
                    @Override
                    public void onError(ResponseException mException) {
                        ToastUtils.showShort("请求失败：" + mException.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResult<ShareBean> data) {
                        // The score is compared as text; any other value, such as "5", goes
                        // through Integer.parseInt, so a user at 100 points sees 105.
                        if("0".equals(data.getData().getScore())){
                            ToastUtils.showShort("今天的次数用完拉！明天再来吧！");
                        }else {
                            points=data.getData().getScore();
                            // mLoadSuccess is cleared so an older ad cannot be shown before the
                            // new one caches, and mIsLoadedAndShow is set so the cache callback
                            // shows the new ad right away.
                            mLoadSuccess=false;
                            mIsLoadedAndShow=true;
                            mAdRewardManager.loadAdWithCallback(mAdUnitId, orientation);
                            mTvFaDianLiang.setText("总发电量（可提现）：" + (UserUtils.getUserInfo().getUser_points() + Integer.parseInt(data.getData().getScore())));
                            // The label and the cached total are both computed from the same
                            // starting total, so each success adds the score exactly once.
                            UserUtils.getUserInfo().setUser_points( UserUtils.getUserInfo().getUser_points() + Integer.parseInt(data.getData().getScore()));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initListener() {
        // Listener for the first showing of an ad; only onVideoComplete reaches the user, by
        // toasting the score held in points.
        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                if (error == null) {
                    return;
                }
                Log.d(TAG, "onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");

                TToast.show(RewardVideoActivity.this, "发电成功！获得积分"+points);
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
            }

            // If the custom data flags GroMore server-side verification, rewardItem.rewardVerify()
            // is called and the verification fields are logged; otherwise only a transId from the
            // "gdt" network is logged. Point totals are not touched here.
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> customData = rewardItem.getCustomData();
                // A null map, or a missing or false verification flag, skips the verification
                // branch.
                if (customData != null) {
                    Boolean show = (Boolean) customData.get("isGroMoreServerSideVerify");
                    if (show != null && show) {
                        //对应平台的s2s回传或者gromore服务端验证
                        rewardItem.rewardVerify();
                        Integer reason = (Integer) customData.get("reason");
                        if (reason != null) {
                            Logger.d(TAG, "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                        }
                        //重要！服务端验证的异常信息打印
                        Integer code = (Integer) customData.get("errorCode");
                        if (code != null) {
                            String msg = (String) customData.get("errorMsg");
                            Logger.d(TAG, "rewardItem, gromore服务端验证异常时的错误信息，未发生异常时为0或者20000：errorCode:" + code + ", errMsg: " + msg);
                        }

                        Logger.d(TAG, "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + customData.get("gromoreExtra"));
                        Logger.d(TAG, "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + customData.get("transId"));
                    } else {
                        String adnName = (String) customData.get("adnName");
                        if (!TextUtils.isEmpty(adnName)) {
                            switch (adnName) {
                                case "gdt":
                                    Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                Log.d(TAG, "onRewardVerify");
            }

            @Override
            public void onSkippedVideo() {
            }
        };

        //广告二次展示回调
        mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow---play again");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                if (error == null) {
                    return;
                }
                Log.d(TAG, "onRewardedAdShowFail---play again, errCode: " + error.code + ", errMsg: " + error.message);
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick---play again");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed---play again");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete---play again");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError---play again");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    Boolean show = (Boolean) customData.get("isGroMoreServerSideVerify");
                    if (show != null && show) {
                        //对应平台的s2s回传或者gromore服务端验证
                        rewardItem.rewardVerify();
                        Integer reason = (Integer) customData.get("reason");
                        if (reason != null) {
                            Logger.d(TAG, "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                        }
                        //重要！服务端验证的异常信息打印
                        Integer code = (Integer) customData.get("errorCode");
                        if (code != null) {
                            String msg = (String) customData.get("errorMsg");
                            Logger.d(TAG, "rewardItem, gromore服务端验证异常时的错误信息，未发生异常时为0或者20000：errorCode:" + code + ", errMsg: " + msg);
                        }

                        Logger.d(TAG, "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + customData.get("gromoreExtra"));
                        Logger.d(TAG, "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + customData.get("transId"));
                    } else {
                        String adnName = (String) customData.get("adnName");
                        if (!TextUtils.isEmpty(adnName)) {
                            switch (adnName) {
                                case "gdt":
                                    Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                Log.d(TAG, "onRewardVerify---play again");
            }

            @Override
            public void onSkippedVideo() {
            }
        };
    }

    @Override
    public void initAdLoader() {
        // These callbacks drive the display: a failed load clears mLoadSuccess, a load or cache
        // sets it, and only the cache event shows the ad, and only when mIsLoadedAndShow is set.
        mAdRewardManager = new AdRewardManager(this, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError loadAdError) {
                mLoadSuccess = false;
                Log.e(TAG, "load RewardVideo ad error : " + loadAdError.code + ", " + loadAdError.message);
                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoAdLoad() {
                mLoadSuccess = true;
                Log.e(TAG, "load RewardVideo ad success !");
                mAdRewardManager.printLoadAdInfo();
                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoCached() {
                mLoadSuccess = true;
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                // Because the flag stays set once signFaDian succeeds, every later cache event
                // from this manager also attempts a show.
                if (mIsLoadedAndShow) {
                    showRewardAd();
                }
            }
        });
    }

    /**
     * 展示已加载的广告，展示后需重新加载才能再次展示。
     */
    private void showRewardAd() {
        // Both guards return silently, either when no load has succeeded or when the manager's ad
        // is missing or not ready.
        if (!mLoadSuccess) {
            return;
        }

        if (mAdRewardManager == null || mAdRewardManager.getGMRewardAd() == null || !mAdRewardManager.getGMRewardAd().isReady()) {
            return;
        }
        //广告展示回调
        mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);

        //广告二次展示回调
        mAdRewardManager.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedPlayAgainListener);

        mAdRewardManager.getGMRewardAd().showRewardAd(this);
        mAdRewardManager.printSHowAdInfo();
        // Cleared after the show, so a fresh load must succeed before showRewardAd can display
        // another ad.
        mLoadSuccess = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdRewardManager is null only if initAdLoader never ran.
        if (mAdRewardManager != null) {
            mAdRewardManager.destroy();
        }
    }

}
