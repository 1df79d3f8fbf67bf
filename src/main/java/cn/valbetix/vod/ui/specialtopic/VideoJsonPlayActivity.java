/*
 * Plays a video whose stream address is found at runtime. A background thread appends the target
 * URL from the intent to each resolver prefix in turn and fetches it, and the first JSON reply
 * with code 200 and a non-empty url sets playUrl. A main-thread handler then stops playback and
 * restarts the player on that address, or shows a failure toast. A route menu re-resolves through
 * a chosen prefix, and the casting button passes the current playUrl on. When the startup config
 * enables it, one feed ad is loaded and shown in a container, and lifecycle calls are forwarded to
 * the player and the ad.
 */
package cn.valbetix.vod.ui.specialtopic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import chuangyuan.ycj.videolibrary.listener.OnGestureProgressListener;
import chuangyuan.ycj.videolibrary.listener.OnLandScapeChangListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import cn.valbetix.vod.App;
import cn.valbetix.vod.csjad.FeedBaseActivity;
import cn.valbetix.vod.csjad.manager.AdFeedManager;
import cn.valbetix.vod.lebo.LeboActivity;
import cn.valbetix.vod.utils.HttpService;
import cn.valbetix.vod.utils.UIUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.msdk.adapter.TToast;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.ioowow.vod.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoJsonPlayActivity extends FeedBaseActivity {
    private static final String TAG = "VideoJsonPlayActivity";
    /**
     * Suffix read from the intent extra "targetUrl"; getPlayUrl appends it to each resolver
     * prefix.
     */
    private String targetUrl = "";
    /**
     * Resolved stream address. It stays empty until a route answers, is written by the resolver
     * threads in getPlayUrl, and is read by the handler and the casting button.
     */
    private String playUrl = "";
    @BindView(R.id.rlBack)
    ImageView backButton;
    @BindView(cn.valbetix.vod.R.id.title)
    TextView title;
    private RelativeLayout moreRouteButton;
    private VideoPlayerView videoPlayerView;
    TextView exo_video_dialog_pro_text;
    private ExoUserPlayer exoPlayerManager;
    private ImageView videoAudioImg;
    private ProgressBar videoAudioPro;
    private ProgressBar videoBrightnessPro;
    private ImageView videoBrightnessImg;

    /**
     * Resolver prefixes from the intent, tried in this order at startup; a menu position is an
     * index into this list.
     */
    private List<String> parseUrl = new ArrayList<>();
    CustomPopupWindow pw;
    SpeedPopupWindow speedPopupWindow;
    // 解析线路是否正常
    private boolean playOk = false;

    private HttpService httpService = new HttpService();

    private ImageView videoToupingImg;
    // 当前播放的线路
    private int checkedPosition = 0;
    private Context context;

    //*********请求广告****************************************
    private FrameLayout mFeedContainer;
    //feed广告实例对象
    private GMNativeAd mGMNativeAd;
    //加载广告流程控制
    private boolean mLoadSuccess;
    //true 按照先加载再展示的方式 加载和展示流程
    private boolean mIsLoadedAndShow;

    /**
     * Only created when the startup config enables the feed ad; otherwise it stays null and the
     * null checks in showAd and onDestroy skip it.
     */
    private AdFeedManager mAdFeedManager;
    //信息流广告的id
    private String mAdUnitId = "YOUR_AD_UNIT_ID";
    //渲染方式
    private int mStyleType = 1;
    //*********请求广告****************************************
    @SuppressLint("HandlerLeak")
    private Handler handler= new Handler(){
        // Runs on the main thread, because the no-arg Handler binds to the looper of the thread
        // that creates the activity. The message content is ignored; only playOk and playUrl
        // decide the outcome. If playOk is still false, no route answered in the startup loop and
        // only the toast is shown.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (playOk && exoPlayerManager != null){
                //先销毁原资源
                if (exoPlayerManager.isPlaying()) {
                    exoPlayerManager.onStop();
                }
                // playUrl is empty only while no route has answered.
                if (StringUtils.isEmpty(playUrl)){
                    ToastUtils.showLong("解析失败，请切换线路或退出重试！");
                    return;
                }
                // Swaps in the new source and restarts. For example, when route 2 answers with url
                // U, the player is pointed at U and started again.
                exoPlayerManager.setPlayUri(Uri.parse(playUrl));
                exoPlayerManager.startPlayer();
            }else {
                ToastUtils.showLong("解析失败，请切换线路或退出重试！");
            }

        }
    };

    /**
     * The resolver thread starts before exoPlayerManager is built, but its message waits on the
     * main looper until onCreate returns, so the handler sees the built player.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        //设置Activity布局
        setContentView(cn.valbetix.vod.R.layout.activity_videox5_json_play);
        //布局延伸到状态栏下方
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        //获取intent的数据
        Intent intent = getIntent();
        targetUrl = intent.getStringExtra("targetUrl");
        String[] parse = intent.getStringArrayExtra("parseUrl");
        parseUrl = Arrays.asList(parse);
        // Seeds the app-wide resolver list from this intent only when that list is still empty; a
        // list that is already set is left as it is.
        if (CollectionUtils.isEmpty(App.getParseJsonList())){
            App.setParseJsonList(parseUrl);
        }
        // The ad is loaded only when every link of the startBean chain is non-null and the jxJson
        // status is non-zero.
        if (App.startBean != null && App.startBean.getAds() != null && App.startBean.getAds().getJxJson() != null
                && App.startBean.getAds().getJxJson().getStatus() != 0) {
            //展示信息流广告
            mFeedContainer = findViewById(R.id.feed_container);
            //创建广告管理类
            initAdLoader();
            // Makes onAdLoaded call showAd as soon as the ad arrives, instead of waiting for a
            // separate show call.
            mIsLoadedAndShow = true;
            //加载广告前，建议先remove之前的广告view
            removeAdView();
            //加载广告 只是加载流程
            mAdFeedManager.loadAdWithCallback(mAdUnitId, 1, mStyleType);
        }

        //切换线路按钮设置监听
        moreRouteButton = findViewById(R.id.rlMoreRote);
        try {
            // Builds one label per prefix, numbered from 1. With three prefixes the labels end in
            // 1, 2 and 3, and label i maps back to parseUrl.get(i).
            moreRouteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu lists this screen's parseUrl, which the chosen position indexes.
                    List<String> lists = new ArrayList<String>(parseUrl.size());
                    for (int i = 0; i < parseUrl.size(); i++) {
                        lists.add(i, "蓝光SVIP" + (i+1));
                    }
                    final String[] items = lists.toArray(new String[lists.size()]);
                    // Opens a centred list with the currently playing route preselected through
                    // checkedPosition.
                    new XPopup.Builder(context)
                            .asCenterList("请选择线路", items,
// 如果不需要显示图标，可以不填
                                    null,
                                    checkedPosition,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            final String temp = parseUrl.get(position);
                                            // Picking the route already in use does nothing. Any
                                            // other route is resolved on a new thread, because
                                            // getPlayUrl waits for the HTTP body.
                                            if (checkedPosition != position){
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Only a successful route updates checkedPosition
                                                        // and posts a message. A failed route sends nothing,
                                                        // so no toast appears and the old address keeps
                                                        // playing.
                                                        if (getPlayUrl(temp, targetUrl)){
                                                            checkedPosition = position;
                                                            playOk = true;
                                                            handler.sendMessage(new Message());
                                                        }
                                                    }
                                                }).start();
                                            }
                                        }
                                    })
                            .show();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }


        //异步获取播放路径
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Tries prefixes in order and stops at the first success. For example, with A, B,
                // C where A fails and B answers code 200, playUrl comes from B, checkedPosition
                // becomes 1 and C is never fetched.
                for (int i = 0; i < parseUrl.size(); i++) {
                    if (getPlayUrl(parseUrl.get(i), targetUrl)){
                        playOk = true;
                        checkedPosition = i;
                        break;
                    }
                }
                // Sent whether or not a route succeeded, so the handler can report total failure.
                handler.sendMessage(new Message());
            }
        }).start();
        backButton = findViewById(R.id.rlBack);
        //提示信息设置
        exo_video_dialog_pro_text = findViewById(cn.valbetix.vod.R.id.exo_video_dialog_pro_text);
        videoAudioImg = findViewById(cn.valbetix.vod.R.id.exo_video_audio_img);
        videoAudioPro = findViewById(cn.valbetix.vod.R.id.exo_video_audio_pro);
        videoBrightnessPro = findViewById(cn.valbetix.vod.R.id.exo_video_brightness_pro);
        videoToupingImg = findViewById(cn.valbetix.vod.R.id.exo_lebo);
        // Starts the casting screen with the current playUrl under the key "playUrl". Before any
        // route answers, this is the empty string.
        videoToupingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 投屏
                Intent intent = new Intent(context, LeboActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("playUrl", playUrl);
                intent.putExtras(bundle);
                ActivityUtils.startActivity(intent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //播放控件设置
        videoPlayerView = findViewById(cn.valbetix.vod.R.id.exo_play_context_id);
        // Built with whatever playUrl holds at this point, normally still empty. The handler later
        // sets the resolved Uri and restarts.
        exoPlayerManager = new VideoPlayerManager.Builder(1, videoPlayerView)
                .setShowVideoSwitch(true)
                .setPlayUri(Uri.parse(playUrl))//播放地址
                .setOnGestureBrightnessListener((maxBrightness, currBrightness) -> {
                    // Each gesture listener makes its overlay visible and sets the bar's max and
                    // current value to the values the player reports.
                    videoPlayerView.getGestureBrightnessLayout().setVisibility(View.VISIBLE);
                    videoBrightnessPro.setMax(maxBrightness);
                    videoBrightnessPro.setProgress(currBrightness);
                })
                .setOnGestureProgressListener(new OnGestureProgressListener() {
                    @Override
                    public void showProgressDialog(long seekTimePosition, long totalTimeDuration, final String seekTime, String totalTime) {
                        videoPlayerView.getGestureProgressLayout().setVisibility(View.VISIBLE);
                        exo_video_dialog_pro_text.setTextColor(Color.RED);
                        // Shows the seek target against the total, e.g. "01:20/45:00", in red
                        // while the finger moves.
                        exo_video_dialog_pro_text.setText(seekTime + "/" + totalTime);
                    }

                    @Override
                    public void endGestureProgress(long seekTimePosition) {
                        // The seek is applied only when the gesture ends, not on every progress
                        // update.
                        exoPlayerManager.seekTo(seekTimePosition);
                    }
                })
                .setOnGestureVolumeListener((maxVolume, currVolume) -> {
                    videoPlayerView.getGestureAudioLayout().setVisibility(View.VISIBLE);
                    videoAudioPro.setMax(maxVolume);
                    videoAudioPro.setProgress(currVolume);
                    // Chooses the muted icon exactly when the volume reaches 0.
                    videoAudioImg.setImageResource(currVolume == 0 ? cn.valbetix.vod.R.drawable.ic_volume_off_white_48px : cn.valbetix.vod.R.drawable.ic_volume_up_white_48px);
                })
                .addVideoInfoListener(new VideoInfoListener() {
                    @Override
                    public void onPlayStart(long currentPosition) {
                    }

                    @Override
                    public void isPlaying(boolean playWhenReady) {
                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {
                        Log.i(TAG, "播放失败，重试1次");
                    }

                    @Override
                    public void onPlayEnd() {
                        // The speed popup is created lazily, so it may still be null when playback
                        // ends.
                        if (speedPopupWindow != null) {
                            speedPopupWindow.dismissBelowView();
                        }
                    }

                    @Override
                    public void onLoadingChanged() {
                    }
                })
                .addUpdateProgressListener((current, total, bufferedPercent) -> {
                })
                .create().startPlayer();
        //设置播放区域覆盖效果（如果要监听播放区域的单击事件，可以在此视图加点击事件）
        videoPlayerView.getPlayHintLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        videoPlayerView.setShowBack(false);
        final TextView exoMediaSpeed = videoPlayerView.findViewById(cn.valbetix.vod.R.id.exoMediaSpeed);
        exoMediaSpeed.setText("倍速");
        // Starts every session at normal speed and pitch; the popup can change this later.
        exoPlayerManager.setPlaybackParameters(1.0f, 1.0f);
        exoMediaSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates one popup on the first tap and reuses it, so the onPlayEnd callback can
                // dismiss the same instance.
                if (speedPopupWindow == null) {
                    speedPopupWindow = new SpeedPopupWindow(v.getContext(), exoPlayerManager);
                }
                speedPopupWindow.showBelowView(v, true, exoMediaSpeed);
            }
        });
        //播放器横竖屏切换监听
        videoPlayerView.setOnLandScapeChangListener(new OnLandScapeChangListener() {
            @Override
            public void landScapeChang(boolean isLandscape) {
                // Reapplies the layout-behind-status-bar flags after each orientation change. The
                // speed button is shown only in landscape.
                VideoJsonPlayActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (isLandscape) {
                    exoMediaSpeed.setVisibility(View.VISIBLE);
                } else {
                    exoMediaSpeed.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Null-safe because mFeedContainer is only looked up when the ad is enabled.
     */
    private void removeAdView() {
        if (mFeedContainer != null) {
            mFeedContainer.removeAllViews();
        }
    }

    @Override
    public void initAdLoader() {
        //创建feed广告管理类
        mAdFeedManager = new AdFeedManager(this, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                //load结果在广告load流程中只回调一次，此回调只代表cache广告加载成功
                mAdFeedManager.printLoadAdInfo();
                mAdFeedManager.printLoadFailAdnInfo();
                // An empty or null list leaves mLoadSuccess false, so showAd would refuse to
                // display anything.
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }
                mLoadSuccess = true;
                //获取广告对象
                mGMNativeAd = ads.get(0);
                for (GMNativeAd feedAd : ads) {
                    //获取广告ecpm等信息（需在广告对象的父级回到中调用）
                    Log.e("TTMediationSDK", "   ");
                    mAdFeedManager.printShowAdInfo(feedAd);
                }
                if (mIsLoadedAndShow) {
                    showAd();
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                //此回调只代表cache广告加载失败
                Log.e(TAG, "load feed ad error : " + adError.code + ", " + adError.message);
                mAdFeedManager.printLoadFailAdnInfo();
            }
        });
    }

    //展示广告
    private void showAd() {
        // Needs both a finished load and a manager. It also checks that the ad is still ready,
        // since a cached ad can stop being valid.
        if (mLoadSuccess && mAdFeedManager != null) {
            if (mGMNativeAd == null) {
                TToast.show(this, "请先加载广告");
                return;
            }
            if (mGMNativeAd != null && !mGMNativeAd.isReady()) {
                TToast.show(this, "广告已经无效，请重新请求");
                return;
            }
            //加载流程控制 防止展示多次出现
            mLoadSuccess = false;
            mIsLoadedAndShow = false;
            View adView = null;
            // Only express ads get a view here. For any other kind, adView stays null and the
            // container is left unchanged.
            if (mGMNativeAd.isExpressAd()) {
                adView = getExpressAdView(mFeedContainer, mGMNativeAd);
            }
            if (adView != null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                adView.setLayoutParams(params);
                mFeedContainer.removeAllViews();
                mFeedContainer.addView(adView);
            }
        } else {
            TToast.show(this, "请先加载广告");
        }
    }

    private static class ExpressAdViewHolder {

        FrameLayout mAdContainerView;
    }

    /**
     * Inflates a holder layout, attaches dislike, render and video listeners, and starts
     * rendering. The ad's own view is placed into the holder later in onRenderSuccess. Exceptions
     * are printed, and whatever was inflated is returned, or null if inflation itself failed.
     */
    private View getExpressAdView(ViewGroup adContainView, GMNativeAd gmFeedAd) {
        View expressView = null;
        try {
            expressView = LayoutInflater.from(getApplicationContext()).inflate(cn.valbetix.vod.R.layout.listitem_ad_native_express, adContainView, false);
            final ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            adViewHolder.mAdContainerView = expressView.findViewById(cn.valbetix.vod.R.id.iv_listitem_express);
            expressView.setTag(adViewHolder);

            //当存在dislike关联的dialog时，dislike一定需要重写
            //开发者自定义dislike交互 模版渲染时，dislike弹窗需要自行提供
             if (gmFeedAd.hasDislike()) {
                gmFeedAd.setDislikeCallback(this, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        //用户选择不喜欢原因后，移除广告展示
                        removeAdView();
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {

                    }

                    @Override
                    public void onShow() {
                    }
                });
            }
            gmFeedAd.setNativeAdListener(new GMNativeExpressAdListener() {

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");
                }

                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.d(TAG, "onRenderFail   code=" + code + ",msg=" + msg);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.d(TAG, "onRenderSuccess");
                    //返回view的宽高 单位 dp
                    if (adViewHolder.mAdContainerView != null) {
                        View expressView = gmFeedAd.getExpressView();
                        int targetWidth;
                        int targetHeight;
                        //当有视频时，view的宽高使用填充父布局，使用视频本身宽高会导致视频拉伸
                        if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                            targetWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                            targetHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            // Otherwise the ad is scaled to the screen width while keeping its
                            // aspect ratio. For example, 300x150 on a 1080-pixel-wide screen
                            // becomes 1080x540.
                            targetWidth = UIUtils.getScreenWidth(context);
                            targetHeight = (int) (targetWidth * height / width);
                        }
                        if (expressView != null) {
                            // A View may have only one parent, so it is detached before it is
                            // added to the holder.
                            UIUtils.removeFromParent(expressView);
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(targetWidth,
                                    targetHeight);
                            adViewHolder.mAdContainerView.removeAllViews();
                            adViewHolder.mAdContainerView.addView(expressView, lp);
                        }
                    }
                }
            });
            gmFeedAd.setVideoListener(new GMVideoListener() {

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted");
                }

                @Override
                public void onVideoError(AdError adError) {
                    Log.d(TAG, "onVideoError");
                }
            });
            // Starts rendering; success or failure comes back through the listener set above.
            gmFeedAd.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expressView;
    }

    @Override
    public void initAdListener() {
    }

    /**
     * 获取播放地址
     */
    private boolean getPlayUrl(String parseUrl, String targetUrl){
        String jsonUrl = parseUrl.replace("..", ".") + targetUrl;
        String body = httpService.getFormRequest(jsonUrl);
        // An empty body counts as a failed route and returns false without parsing.
        if (!StringUtils.isEmpty(body)){
            JSONObject jsonObject;
            try {
                jsonObject = JSON.parseObject(body);
            } catch (JSONException e) {
                // Not JSON (an HTML error page, say): this route failed.
                return false;
            }
            // getIntValue gives 0 when "code" is absent, so a reply without a code fails the check
            // below.
            int code = jsonObject.getIntValue("code");
            String jsonPlayUrl = jsonObject.getString("url");
            // Success needs both code 200 and a non-empty url; only then does playUrl change, so a
            // failed route leaves the playing address alone.
            if (code == 200 && !StringUtils.isEmpty(jsonPlayUrl)){
                playUrl = jsonPlayUrl;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Resumes the player first, then the ad if one was loaded.
        exoPlayerManager.onResume();
        if (mGMNativeAd != null) {
            mGMNativeAd.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        exoPlayerManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 视频播放释放回收
        exoPlayerManager.onDestroy();
        // The manager exists only if the ad was enabled in onCreate.
        if (mAdFeedManager != null) {
            mAdFeedManager.destroy();
        }
        mGMNativeAd = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The player adjusts its layout for the new configuration before the activity's own
        // handling runs.
        exoPlayerManager.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the player returns true; otherwise the press is used up
        // and the screen stays open.
        if (exoPlayerManager.onBackPressed()) {
            finish();
        }
    }
}
