/*
 * Runs the playback page for one title: a video player on top, with detail, comment, summary and
 * episode-list panels below, and the logic that resolves and plays each episode. onCreate reads
 * the title id from the intent, wires the player's listeners and starts the danmaku and detail
 * requests. When the detail arrives, getVideoDetail picks a source and an episode from server play
 * info or local history, then calls initPlayData, parseData, showVideoDetail and getCommentNum.
 * parseData plays a media URL directly or hands it to JieXiUtils2, whose backListener either
 * retries, falls over to the next source, or calls play to set headers and start. Most methods
 * read and write the shared position fields playSourceIndex, urlIndex, playFrom, playList,
 * curParseIndex and curProgressHistory. Leaving through finishSave writes a local history row that
 * getVideoDetail reads back on the next visit.
 */
package cn.valbetix.vod.gsy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valbetix.vod.ApiConfig;
import cn.valbetix.vod.App;
import cn.valbetix.vod.R;
import cn.valbetix.vod.bean.BaseResult;
import cn.valbetix.vod.bean.CommentBean;
import cn.valbetix.vod.bean.DanmuBean;
import cn.valbetix.vod.bean.GetScoreBean;
import cn.valbetix.vod.bean.Page;
import cn.valbetix.vod.bean.PlayFromBean;
import cn.valbetix.vod.bean.PlayScoreBean;
import cn.valbetix.vod.bean.UrlBean;
import cn.valbetix.vod.bean.VodBean;
import cn.valbetix.vod.lebo.LeboActivity;
import cn.valbetix.vod.netservice.VodService;
import cn.valbetix.vod.ui.play.CommentFragment;
import cn.valbetix.vod.ui.play.DanmukuDialog;
import cn.valbetix.vod.ui.play.PlayListFragment;
import cn.valbetix.vod.ui.play.SummaryFragment;
import cn.valbetix.vod.ui.play.VideoDetailFragment;
import cn.valbetix.vod.ui.share.ShareActivity;
import cn.valbetix.vod.ui.widget.HitDialog;
import cn.valbetix.vod.utils.HttpService;
import cn.valbetix.vod.utils.Retrofit2Utils;
import cn.valbetix.vod.viewlocal.ViewDB;
import cn.valbetix.vod.viewlocal.ViewDBManage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.StormWyrm.wanandroid.base.exception.ResponseException;
import com.github.StormWyrm.wanandroid.base.net.observer.BaseObserver;
import com.github.StormWyrm.wanandroid.base.sheduler.IoMainScheduler;
import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.PlayBackClickListener;
import com.shuyu.gsyvideoplayer.listener.PlayDanmuClickListener;
import com.shuyu.gsyvideoplayer.listener.PlayShareClickListener;
import com.shuyu.gsyvideoplayer.listener.PlaySourceClickListener;
import com.shuyu.gsyvideoplayer.listener.PlaySourceIndexClickListener;
import com.shuyu.gsyvideoplayer.listener.PlayTouPingClickListener;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.shuyu.gsyvideoplayer.utils.GifCreateHelper;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.utils.SPUtils;
import com.shuyu.gsyvideoplayer.video.PlaySourceIndexBean;
import com.shuyu.gsyvideoplayer.video.PlaySourcePopBean;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.jiexi.BackListener;
import com.shuyu.gsyvideoplayer.video.jiexi.JieXiUtils2;
import com.shuyu.gsyvideoplayer.video.jiexi.PlaySourceCallBack;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import permissions.dispatcher.PermissionRequest;

public class GsyPlayerDetailControlActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> implements PlaySourceCallBack {

    private final float speed = 1f;
    /**
     * The player view from detail_player; getGSYVideoPlayer also hands it to the base class.
     */
    SampleControlVideo videoPlayer;
    /**
     * Holds only the id from the intent until getVideoDetail succeeds; getVideoDetail and
     * showNewVideo then replace it with the server's record.
     */
    private VodBean mVodBean;
    private FrameLayout flContainer, flContainerMore;
    private TabLayout tab_message;
    /**
     * Preference key that the danmaku toggle in onCreate writes its on/off state under.
     */
    private final String IS_OPEN_DANMAKU = "IS_OPEN_DANMAKU";
    private List<PlayFromBean> playFromList;        //播放源
    private List<UrlBean> playList;            //当前播放源的播放列表
    private Context context;
    private VideoDetailFragment videoDetailFragment;
    private CommentFragment commentFragment;
    private SummaryFragment summaryFragment;
    private ImageView iv_danmaku;
    TextView tv_danmaku;
    TextView tv_comment_num;
    /**
     * Comment count as displayed; getCommentNum sets it to one plus the server's total.
     */
    private int total = 1;
    private String danmu;
    private PlayListFragment playListFragment;
    private ViewDBManage viewLogManage;
    private ViewDB viewDB;
    private RelativeLayout commonLayoutPop;
    /**
     * tabIndex is the selected tab (0 video, 1 comments); urlIndex is the episode's position
     * within playList.
     */
    private int tabIndex = 0, urlIndex = 0;
    /**
     * Cleared by parseData at the start of each resolve.
     */
    private boolean isParseSuccess = false;
    private String mediaType;    //媒体类型
    /**
     * Set false before a parser lookup and true once play() runs.
     */
    private boolean isSuccess = false;//是否嗅探成功
    /**
     * Used by the worker threads in m3u8downNew for their blocking GET requests.
     */
    private final HttpService httpService = new HttpService();
    private PlayFromBean playFrom;  //当前播放源
    /**
     * Cleared whenever the episode changes.
     */
    private boolean isSeekToHistory = false;
    /**
     * Index into playFromList. playFrom and playList must always be the entry at this index and
     * its URL list.
     */
    private int playSourceIndex = 0;          //播放源position
    /**
     * Start position for the next play() call, in the player's position unit; play() seeks here
     * when it is above zero, ahead of any head-skip setting.
     */
    private long curProgressHistory = 0;//历史进度
    private long videoNetProgress = 0; //每次跳转后的进度
    private boolean isShowPlayProgress = false;//是否有本地播放记录
    /**
     * Set when the source changes; a parser success clears it again.
     */
    private boolean reset = false;//更换播放源是否重置播放地址
    /**
     * Parser entry that JieXiUtils2 starts from. A success callback with an empty URL stores the
     * index it returns here and retries. Each source or episode switch resets it to 0.
     */
    public int curParseIndex = 0; //当前解析地址
    /**
     * Set only when parseData plays a direct media URL; m3u8down returns it.
     */
    private String curPlayUrl = "";  //当前播放地址
    /**
     * Local history row for this title; when present it overrides the server's play info in
     * getVideoDetail.
     */
    private PlayScoreBean playScoreInfo = null;
    private GifCreateHelper mGifCreateHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts in portrait; fullscreen goes through orientationUtils or the player's own
        // fullscreen window.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        setContentView(R.layout.activity_gsy_player_detail_control);
        viewLogManage = new ViewDBManage();
        // Local history database (name data.db, version 2); onDestroy closes it.
        viewDB = new ViewDB(context, "data.db", null, 2);
        mVodBean = new VodBean();

        Intent dataIntent = this.getIntent();
        // A missing extra gives id 0, and every request below then uses 0.
        int vodId = dataIntent.getIntExtra("KEY_VOD", 0);
        mVodBean.setVod_id(vodId);
        // Stores the id as a string under DM_VOD_ID before any danmaku work starts.
        SPUtils.setString(context, "DM_VOD_ID", mVodBean.getVod_id() + "");
        videoPlayer = findViewById(R.id.detail_player);
        //外部辅助的旋转，帮助全屏
        videoPlayer.setRotateViewAuto(false);
        //设置是否打开触摸
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setVideoAllCallBack(this);
        // Runs before the detail request; at this point mVodBean holds only the id, which is all
        // the danmaku request reads.
        getDanmuData();
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);


        // Must exist before the lock and fullscreen listeners below run, since they call into it.
        orientationUtils = new OrientationUtils(this, videoPlayer);

        videoPlayer.setBackFromFullScreenListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In fullscreen, the source and episode picked in the player's popups are copied
                // into this activity's state before leaving fullscreen; otherwise the page is
                // closed with history saved.
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    changePlaySource(videoPlayer.getCheckPlaySourcePosition());
                    changePlaySourceIndex(videoPlayer.getCheckPlaySourceIndexPosition());
                    videoPlayer.onBackFullscreen();
                } else {
                    finishSave();
                }
            }

        });
        videoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // While the screen is locked, orientation tracking is off so the view does not
                // rotate under the lock.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });
        videoPlayer.setPlayTouPingListener(new PlayTouPingClickListener() {
            @Override
            public void onClick(View v) {
                showCastScreenDialog();
            }
        });

        videoPlayer.setPlaySourceIndexListener(new PlaySourceIndexClickListener() {
            @Override
            public void onClick(View v, int index) {
                // Records the chosen episode and clears the start position so the new episode
                // plays from 0; no parse is started here.
                changePlaySourceIndex(index);
                videoPlayer.setHistoryPro(0);
            }
        });
        videoPlayer.setPlaySourceListener(new PlaySourceClickListener() {
            @Override
            public void onClick(View v, int index) {
                // Updates the source state and the detail fragment only; it does not resolve a URL
                // itself.
                changePlaySource(index);

            }
        });
        videoPlayer.setPlayShareListener(new PlayShareClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        videoPlayer.setPlayBackListener(new PlayBackClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    finishFullScreen();
                } else {
                    finishSave();
                }
            }
        });
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orientationUtils.resolveByClick();
            }
        });
        videoPlayer.getPlayTouPing().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCastScreenDialog();
            }
        });


        tab_message = findViewById(R.id.video_detail_tab);
        flContainer = findViewById(R.id.flContainer);
        flContainerMore = findViewById(R.id.flContainerMore);
        iv_danmaku = findViewById(R.id.iv_av_danmaku_out);
        tv_danmaku = findViewById(R.id.tv_av_danmaku_out);
        tv_comment_num = findViewById(R.id.comment_num);


        // Position 0 is the video tab and position 1 the comment tab; onTabSelected maps positions
        // to hideComment and showComment.
        TabLayout.Tab tab_0 = tab_message.newTab().setText("视频");
        TabLayout.Tab tab_1 = tab_message.newTab().setText("评论");
        tab_message.addTab(tab_0);
        tab_message.addTab(tab_1);

        tab_message.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabIndex = tab_message.getSelectedTabPosition();

                if (tabIndex == 0) {
                    hideComment();
                } else {
                    showComment();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The first tab added is already selected, so this call goes to onTabReselected, which
        // does nothing.
        tab_message.getTabAt(tabIndex).select();
        // Asynchronous: the player, the source popup and the fragments get their data only in this
        // request's success callback.
        getVideoDetail();

        // The write-danmaku entry is visible only while danmaku is switched on.
        iv_danmaku.setSelected(App.DANMU_OPEN);
        if (App.DANMU_OPEN) {
            tv_danmaku.setVisibility(View.VISIBLE);
        } else {
            tv_danmaku.setVisibility(View.INVISIBLE);
        }
        iv_danmaku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the toggle, saves the new state under IS_OPEN_DANMAKU and shows
                // or hides danmaku on the player.
                if (iv_danmaku.isSelected()) {
                    tv_danmaku.setVisibility(View.INVISIBLE);
                    iv_danmaku.setSelected(false);
                    //隐藏弹幕
                    SPUtils.setBoolean(context, IS_OPEN_DANMAKU, false);
                    videoPlayer.hideDanmuku();
                } else {
                    tv_danmaku.setVisibility(View.VISIBLE);
                    iv_danmaku.setSelected(true);
                    //显示弹幕
                    SPUtils.setBoolean(context, IS_OPEN_DANMAKU, true);
                    videoPlayer.showDanmuku();
                }
            }
        });
        tv_danmaku.setOnClickListener(new View.OnClickListener() {
            //写弹幕
            @Override
            public void onClick(View view) {
                DanmukuDialog dialog = new DanmukuDialog(context);
                // The submitted text and type go to the player along with the current title id.
                dialog.setOnCommentSubmitClickListener((text, type) -> videoPlayer.sendDanmaku(text, type, String.valueOf(mVodBean.getVod_id())));
                dialog.show();
            }
        });
        videoPlayer.setPlayDanmuListener(new PlayDanmuClickListener() {
            @Override
            public void onClick(View v, boolean selected) {
                // Keeps the outer toggle and the write entry in step when danmaku is switched from
                // inside the player.
                iv_danmaku.setSelected(selected);
                if (selected) {
                    tv_danmaku.setVisibility(View.VISIBLE);
                } else {
                    tv_danmaku.setVisibility(View.INVISIBLE);
                }
            }

        });


    }

    /*隐藏评论列表*/
    public void hideComment() {
        // Expects showComment to have created commentFragment already; the commit is asynchronous
        // and allows state loss.
        getSupportFragmentManager().beginTransaction().hide(commentFragment).commitAllowingStateLoss();
    }

    /*展示评论列表*/
    public void showComment() {
        // Created on the first visit to the comment tab and added into flContainer, the container
        // the detail fragment also uses; later visits only show it. commitNow puts it in place
        // before this method returns.
        if (commentFragment == null) {
            commentFragment = CommentFragment.newInstance(mVodBean);
            getSupportFragmentManager().beginTransaction().add(R.id.flContainer, commentFragment).commitNowAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(commentFragment).commitNowAllowingStateLoss();
        }
    }


    /*获取详情*/
    public void getVideoDetail() {
        Retrofit2Utils.INSTANCE.createByGson(VodService.class)
                .getVideoDetail(mVodBean.getVod_id(), 10)
                .compose(new IoMainScheduler<>())
                .subscribe(new BaseObserver<BaseResult<VodBean>>(true) {
                    @Override
                    public void onError(ResponseException e) {
                        // Any failure of the detail request closes the page.
                        finish();
                    }

                    @Override
                    public void onSuccess(BaseResult<VodBean> result) {
                        mVodBean = result.getData();
                        // A type_id_1 of 0 counts as unset and takes type_id, so the title rules
                        // in getActivityPlayTitle and showNewVideo can test either field.
                        if (mVodBean.getType_id_1() == 0) {
                            mVodBean.setType_id_1(mVodBean.getType_id());
                        }
                        //判断播放记录中是否有该条记录
                        try {
                            // A failed history lookup is only logged; playScoreInfo keeps its
                            // previous value, which is null after showNewVideo.
                            playScoreInfo = viewLogManage.getViewByVodId(viewDB.getReadableDatabase(), String.valueOf(mVodBean.getVod_id()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //获取上次播放记录
                        VodBean.PlayInfoBean playInfo = result.getData().getPlayInfo();
                        // Server play info is applied first and local history then overwrites all
                        // three values. Example: server says source 1, episode 4, and local
                        // history says source 0, episode 2; playback starts at source 0, episode
                        // 2.
                        if (playInfo != null) {
                            playSourceIndex = playInfo.getPlaySourceIndex();
                            urlIndex = playInfo.getUrlIndex();
                            curProgressHistory = playInfo.getCurProgress();
                        }
                        if (playScoreInfo != null) {
                            // Marks that a local record was found.
                            isShowPlayProgress = true;
                            urlIndex = playScoreInfo.getUrlIndex();
                            playSourceIndex = playScoreInfo.getPlaySourceIndex();
                            curProgressHistory = playScoreInfo.getCurProgress();
                        }
                        // Hands the restored position to the player before any URL is set up.
                        videoPlayer.setHistoryPro(curProgressHistory);


                        playFromList = mVodBean.getVod_play_list();
                        // The title counts as unavailable when it has no sources, no play URL, or
                        // play_from is "no". Both dialog buttons close the page, and the return
                        // skips all player setup.
                        if (CollectionUtils.isEmpty(playFromList) || StringUtils.isEmpty(mVodBean.getVod_play_url()) || "no".equals(mVodBean.getVod_play_from())) {
                            //视频已经失效
                            HitDialog dialog = new HitDialog(context);
                            dialog.setTitle(StringUtils.getString(R.string.tip)).setMessage("视频已失效，联系客服添加").setOnHitDialogClickListener(new HitDialog.OnHitDialogClickListener() {
                                @Override
                                public void onOkClick(HitDialog dialog) {
                                    super.onOkClick(dialog);
                                    finish();
                                }

                                @Override
                                public void onCancelClick(HitDialog dialog) {
                                    super.onCancelClick(dialog);
                                    finish();
                                }
                            });
                            dialog.show();
                            return;
                        }

                        if (CollectionUtils.isNotEmpty(mVodBean.getVod_play_list())) {
                            // playSourceIndex comes from history here and is used as a list
                            // position; one the title no longer has falls back to the first source.
                            if (playSourceIndex >= playFromList.size()) {
                                playSourceIndex = 0;
                            }
                            playFrom = mVodBean.getVod_play_list().get(playSourceIndex);
                        }
                        // playList always follows playFrom; parseData and play read both.
                        playList = playFrom.getUrls();
                        // The source popup is filled first, then the URL is resolved. The detail
                        // fragment is created with the same indices, and the comment count is
                        // requested last.
                        initPlayData();
                        parseData();
                        showVideoDetail();
                        getCommentNum();
                    }
                });
    }

    /*获取弹幕*/
    public void getDanmuData() {
        // The id is sent as text; the other arguments are fixed values.
        Retrofit2Utils.INSTANCE.createByGson(VodService.class).getDanmu("1000", "0", mVodBean.getVod_id() + "", "0")
                .compose(new IoMainScheduler<>())
                .subscribe(new BaseObserver<BaseResult<DanmuBean>>(true) {
                    @Override
                    public void onSuccess(BaseResult<DanmuBean> result) {
                        List<DanmuBean.ListBean> list = result.getData().getList();
                        // Joins each item's content with no separator, so each content string must
                        // already be a complete danmaku XML entry.
                        StringBuilder sb = new StringBuilder();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                sb.append(list.get(i).getContent());
                            }
                        } else {
                            // With no danmaku from the server, two fixed placeholder entries are
                            // used so the parser still gets input.
                            sb.append("<d p=\"20,5,25,16777215,1422201001,0,D6673695,757075520\">请文明发弹幕！</d>\n");
                            sb.append("<d p=\"35.26400756836,5,25,16777215,1422200985,0,D4c73761,757075551\">一发弹幕也没有，快来一发吧！</d>\n");
                        }
                        // The player's XML parser reads the bytes in the platform default charset.
                        // The same text is kept in preferences under DAN_MU_DATA.
                        BaseDanmakuParser parser = videoPlayer.createParserXml(new ByteArrayInputStream(sb.toString().getBytes()));
                        SPUtils.setString(context, "DAN_MU_DATA", sb.toString());
                        videoPlayer.setParser(parser);
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    /*向播放器设置播放源数据*/
    public void initPlayData() {
        //初始化播放列表
        String vod_name = mVodBean.getVodName();
        String type_id = mVodBean.getType_id() + "";
        String type_id_1 = mVodBean.getType_id_1() + "";
        List<PlayFromBean> playFromBeans = mVodBean.getVod_play_list();
        // Builds the player's source popup from playFromList, including each source's title,
        // referer and agent values and its episode list.
        if (CollectionUtils.isNotEmpty(playFromBeans)) {
            List<PlaySourcePopBean> playSourcePopBeanList = new ArrayList<>();
            for (int i = 0; i < playFromBeans.size(); i++) {
                PlayFromBean playFromBean = playFromBeans.get(i);
                PlaySourcePopBean playSourcePopBean = new PlaySourcePopBean();
                // Expects every source to carry player_info; its parse2 value becomes the popup
                // entry's URL.
                playSourcePopBean.setTitle(playFromBean.getPlayer_info().getShow());
                playSourcePopBean.setRe(playFromBean.getPlayer_info().getRe());
                playSourcePopBean.setAg(playFromBean.getPlayer_info().getAg());
                playSourcePopBean.setTypeId(type_id);
                playSourcePopBean.setTypeId1(type_id_1);
                playSourcePopBean.setVodName(vod_name);
                playSourcePopBean.setUrl(playFromBean.getPlayer_info().getParse2());
                // Only sources that have at least one episode are added to the popup list.
                if (CollectionUtils.isNotEmpty(playFromBean.getUrls())) {
                    List<PlaySourceIndexBean> playUrlBeans = new ArrayList<>();
                    List<UrlBean> urlBeans = playFromBean.getUrls();
                    for (int j = 0; j < urlBeans.size(); j++) {
                        UrlBean urlBean = urlBeans.get(j);
                        PlaySourceIndexBean playUrlBean = new PlaySourceIndexBean();
                        playUrlBean.setTitle(urlBean.getName());
                        playUrlBean.setUrl(urlBean.getUrl());
                        playUrlBeans.add(playUrlBean);
                    }
                    playSourcePopBean.setUrls(playUrlBeans);
                    playSourcePopBeanList.add(playSourcePopBean);
                }
            }
            // Left unset when the title has no sources.
            videoPlayer.setPlayData(playSourcePopBeanList);
        }
    }

    public void changePlaySource(PlayFromBean playFromBean, int index) {
        // Switches to the given source and restarts resolution from parser entry 0.
        reset = true;
        curParseIndex = 0;
        playFrom = playFromBean;
        playList = playFrom.getUrls();
        playSourceIndex = index;
        // Falls back to episode 0 when the old episode index exceeds the new source's episode
        // count. Example: urlIndex 5 with 3 episodes resets to 0 and shows a toast. With urlIndex
        // 3 and 3 episodes, the reset does not happen and parseData plays the last episode.
        if (playFromBean == null || playFrom.getUrls().size() < urlIndex) {
            urlIndex = 0;
            parseData();
            // Updates the fragment's source and its highlighted episode to match the reset index.
            videoDetailFragment.changePlaysource(index);
            changeVideoUrlIndex(urlIndex);
            Toast.makeText(context, "此源暂无此集，正在播放第一集，请重新选集", Toast.LENGTH_SHORT).show();
            return;
        }
        parseData();
        videoDetailFragment.changePlaysource(index);
    }

    public void changeVideoUrlIndex(Integer value) {
        // Needs the detail fragment to exist; showVideoDetail creates it.
        videoDetailFragment.changeCurIndex(value);
    }

    /*m3u8down*/
    public String m3u8down() {
        // Returns the last direct-play URL. It is empty until one is played, and URLs resolved by
        // the parser never land here.
        return curPlayUrl;
    }


    /*m3u8down*/
    public String m3u8downNew(int index, String url) {
        // Tries each comma-separated prefix in order. For each it requests prefix plus episode URL
        // on a new thread and waits for it. The first reply that is JSON with code 200 and a
        // non-empty url wins; "" is returned when none does. Blocks the calling thread for up to
        // 10 seconds per prefix.
        String episodeUrl = playList.get(index).getUrl();
        List<String> jxList = getUrlList(url);
        if (jxList != null) {
            for (int i = 0; i < jxList.size(); i++) {
                final CountDownLatch latch = new CountDownLatch(1);
                final List<String> playUrls = new ArrayList<String>();
                String jx = jxList.get(i);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Any ".." in the prefix is collapsed to "." before the episode URL is
                        // appended; a null or empty body counts as no URL.
                        String html = httpService.getFormRequest(jx.replace("..", ".") + episodeUrl);
                        if (html != null && !html.isEmpty()) {
                            JSONObject object;
                            try {
                                object = JSON.parseObject(html);
                            } catch (JSONException e) {
                                // Not JSON (an HTML error page, say): this prefix gave no URL.
                                latch.countDown();
                                return;
                            }
                            int code = object.getIntValue("code");
                            String url = object.getString("url");
                            if (code == 200) {
                                if (!StringUtils.isEmpty(url)) {
                                    playUrls.add(url);
                                }
                            }
                        }
                        // Counted down on every path so await returns as soon as the request is
                        // done instead of waiting out the timeout.
                        latch.countDown();
                    }
                });
                thread.start();
                try {
                    // The await result is not checked; the list is read whether the thread
                    // finished or the wait timed out.
                    latch.await(10, TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!CollectionUtils.isEmpty(playUrls)) {
                    return playUrls.get(0);
                }
            }
        }
        return "";
    }

    private List<String> getUrlList(String urls) {
        // Splits on commas without trimming. Example: "a,b" gives [a, b] and "a" gives [a].
        // String.split drops trailing empty parts, so "a,b," also gives [a, b]. urls must be
        // non-null.
        List<String> urlList = new ArrayList<>();
        if (urls.contains(",")) {
            urlList.addAll(Arrays.asList(urls.split(",")));
        } else {
            urlList.add(urls);
        }
        return urlList;
    }


    /*获取评论数量*/
    public void getCommentNum() {
        Retrofit2Utils.INSTANCE.createByGson(VodService.class).getCommentList(mVodBean.getVod_id(), "1", 1, 10)
                .compose(new IoMainScheduler<>())
                .subscribe(new BaseObserver<BaseResult<Page<CommentBean>>>(true) {

                    @Override
                    public void onSuccess(BaseResult<Page<CommentBean>> result) {
                        // Displays the server total plus one. Example: a total of 7 shows "8", and
                        // a response with no data shows "1".
                        total = 1;
                        if (result.getData() != null) {
                            total += result.getData().getTotal();
                        }
                        tv_comment_num.setText("" + total);
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    //展示视频详情界面
    public void showVideoDetail() {
        // Created once per title with the current episode and source; after that only the episode
        // index is pushed and the fragment shown. showNewVideo clears it so the next title gets a
        // fresh one.
        if (videoDetailFragment == null) {
            videoDetailFragment = VideoDetailFragment.Companion.newInstance(mVodBean, urlIndex, playSourceIndex);
            getSupportFragmentManager().beginTransaction().add(R.id.flContainer, videoDetailFragment).commitNowAllowingStateLoss();
        } else {
            videoDetailFragment.changeCurIndex(urlIndex);
            getSupportFragmentManager().beginTransaction().show(videoDetailFragment).commitNowAllowingStateLoss();
        }
    }

    /*hideSummary*/
    public void hideSummary() {
        // flContainerMore is shared with the play list; its visibility is switched together with
        // the fragment. Expects summaryFragment to exist.
        flContainerMore.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().hide(summaryFragment).commitAllowingStateLoss();
    }

    public void showSummary() {
        // Created on first use, then reused for later shows of the same title.
        if (summaryFragment == null) {
            summaryFragment = SummaryFragment.newInstance(mVodBean);
            flContainerMore.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.flContainerMore, summaryFragment).commitAllowingStateLoss();
        } else {
            flContainerMore.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().show(summaryFragment).commitAllowingStateLoss();
        }
    }

    /*显示展示列表*/
    public void showPlayList() {
        if (playListFragment == null) {
            int type = 5;
            if (mVodBean.getType_id() == 3) {
                type = 2;
            }
            flContainerMore.setVisibility(View.VISIBLE);
            playListFragment = PlayListFragment.Companion.newInstance(type);
            // Gets the current playList and urlIndex on every show, so the list reflects source or
            // episode changes made since it was created.
            playListFragment.showPlayList(playList, urlIndex);
            getSupportFragmentManager().beginTransaction().add(R.id.flContainerMore, playListFragment).commitAllowingStateLoss();
        } else {
            flContainerMore.setVisibility(View.VISIBLE);
            playListFragment.showPlayList(playList, urlIndex);
            getSupportFragmentManager().beginTransaction().show(playListFragment).commitAllowingStateLoss();
        }
    }

    /*隐藏展示列表*/
    public void hidePlayList() {
        // Expects playListFragment to exist, which showPlayList ensures.
        flContainerMore.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().hide(playListFragment).commitAllowingStateLoss();
    }

    public void showNewVideo(VodBean vod) {
        // Opens another title in this same activity. It first saves the current title's position
        // without finishing, then clears every position field and the current history row.
        savePlayRecord(false);
        videoPlayer.setHistoryPro(0);
        playSourceIndex = 0;
        curProgressHistory = 0;
        urlIndex = 0;
        curParseIndex = 0;
        App.curPlayScoreBean = null;
        playScoreInfo = null;
        mVodBean = vod;
        // Every panel is removed so the next detail load builds fresh fragments for the new title.
        // The detail fragment is removed without a null check.
        getSupportFragmentManager().beginTransaction().remove(videoDetailFragment).commitNowAllowingStateLoss();
        videoDetailFragment = null;
        if (null != summaryFragment) {
            getSupportFragmentManager().beginTransaction().remove(summaryFragment).commitNowAllowingStateLoss();
            summaryFragment = null;
        }
        if (null != playListFragment) {
            getSupportFragmentManager().beginTransaction().remove(playListFragment).commitNowAllowingStateLoss();
            playListFragment = null;
        }
        if (null != commentFragment) {
            getSupportFragmentManager().beginTransaction().remove(commentFragment).commitNowAllowingStateLoss();
            commentFragment = null;
        }

        String vodName = mVodBean.getVodName();
        // A provisional title is built before the reload, from the old playList and urlIndex 0.
        // Types 2 and 4 get episode number urlIndex+1, so "第1集". Type 3 gets the episode name with
        // 期 appended unless it already contains it.
        if (mVodBean.getType_id_1() == 2 || mVodBean.getType_id() == 2 || mVodBean.getType_id_1() == 4 || mVodBean.getType_id() == 4) {
            if (null != playList) {
                vodName += " 第" + (urlIndex + 1) + "集";
            }
        }
        if (mVodBean.getType_id_1() == 3 || mVodBean.getType_id() == 3) {
            if (null != playList && urlIndex < playList.size()) {
                if (playList.get(urlIndex).getName().contains("期")) {
                    vodName += " " + playList.get(urlIndex).getName();
                } else {
                    vodName += " " + playList.get(urlIndex).getName() + "期";
                }
                vodName.replace("集", "");
            }
        }
        videoPlayer.setPlayVodTitle(vodName);
        // The reload replaces mVodBean, playFromList and playList and starts a new resolve.
        getVideoDetail();
    }


    /*播放记录*/
    public void savePlayRecord(Boolean needFinish) {
        long curProgress = videoPlayer.getCurrentPositionWhenPlaying();
        // A position of 0 means nothing has played; no record is written and the page is finished
        // only when asked.
        if (curProgress == 0) {
            if (needFinish) {
                finish();
            }
            return;
        }
        if (curProgress != 0) {
            curProgressHistory = curProgress;
        }
        String vodId = mVodBean.getVod_id() + "";
        // Fraction watched, with one decimal in Locale.ROOT so the point is '.' for
        // Double.valueOf. Example: 600000 of 1800000 gives "0.3".
        String progressRate = String.format(Locale.ROOT, "%.1f", (double) curProgress / videoPlayer.getDuration());
        if (CollectionUtils.isNotEmpty(playList) || !needFinish) {
            // An episode index past the list end writes nothing and only finishes when asked.
            if (urlIndex < playList.size()) {
                UrlBean urlBean = playList.get(urlIndex);
                String urlName = urlBean.getName();
                // The record keeps the episode, source and position that getVideoDetail reads back
                // through getViewByVodId.
                viewLogManage.insertViewLog(viewDB.getReadableDatabase(), "123456789", vodId, mVodBean.getVodName(),
                        mVodBean.getVodPic(), mVodBean.getType_id_1(), urlName, Double.valueOf(progressRate), curProgress,
                        urlIndex, playSourceIndex);
                // Sends a broadcast after each insert to announce the new record.
                sendBroadcast(new Intent("android.intent.action.AddPlayScore"));
                if (needFinish) {
                    finish();
                }
            } else if (needFinish) {
                finish();
            }
        } else {
            finish();
        }
    }

    /*根据设置变更集数*/
    public void changeSelection(int index) {
        // Switches episode within the current source, clears all progress so it starts from 0, and
        // resolves it at once.
        urlIndex = index;
        curProgressHistory = 0;
        videoNetProgress = 0;
        isSeekToHistory = false;
        videoPlayer.setHistoryPro(0);  //切集数进度为0
        parseData();
    }

    /*发送弹幕*/
    public void sendDanmuForServer(String text, int type, String id, String vodId) {
        Retrofit2Utils.INSTANCE.createByGson(VodService.class).sendDanmu(text, id, vodId)
                .compose(new IoMainScheduler<>())
                .subscribe(new BaseObserver<BaseResult<GetScoreBean>>(true) {
                    // Both the result and any error are ignored.
                    @Override
                    public void onSuccess(BaseResult<GetScoreBean> result) {
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }


    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // No option builder is supplied; the player is configured directly in onCreate and play().
        return null;
    }


    @Override
    public void clickForFullScreen() {

    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }



    @Override
    public boolean getDetailOrientationRotateAuto() {
        //是否监听横竖屏
        return false;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_gsy_player_detail_control;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // Closes the history database opened in onCreate.
        viewDB.close();
    }


    @Override
    public void initVideo() {
        super.initVideo();

        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fullscreen button opens the player's own fullscreen window instead of
                    // rotating through orientationUtils.
                    videoPlayer.startWindowFullscreen(GsyPlayerDetailControlActivity.this, true, true);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation tracking is switched off after every configuration change, until the lock
        // listener turns it on again.
        orientationUtils.setEnable(false);
    }


    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
    }

    void startGif() {
        mGifCreateHelper.startGif(new File(FileUtils.getPath()));
    }


    /**
     * The positive button lets the permission request proceed; the negative one cancels it.
     */
    void showRationaleForCamera(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("快给我权限")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    void showDeniedForCamera() {
        Toast.makeText(this, "没有权限啊", Toast.LENGTH_SHORT).show();
    }

    void showNeverAskForCamera() {
        Toast.makeText(this, "再次授权", Toast.LENGTH_SHORT).show();
    }

    void shotImage(View view) {
        // A null bitmap, a failed save and a successful save each get their own toast.
        videoPlayer.taskShotPic(new GSYVideoShotListener() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    try {
                        CommonUtil.saveBitmap(GsyPlayerDetailControlActivity.this, bitmap);
                    } catch (FileNotFoundException e) {
                        showToast("save fail ");
                        e.printStackTrace();
                        return;
                    }
                    showToast("save success ");
                } else {
                    showToast("get bitmap fail ");
                }
            }
        });
    }

    private void showToast(final String tip) {
        // Posts to the player view's queue so it can be called from the screenshot callback
        // whatever thread that runs on.
        videoPlayer.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GsyPlayerDetailControlActivity.this, tip, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取真实播放地址
     */
    private void parseData() {
        // Releases the current playback before a new URL is set up.
        if (isPlay) {
            videoPlayer.release();
        }
        if (playSourceIndex == playFromList.size()) { //获取解析失败
            ToastUtils.showLong("获取播放地址失败");
            return;
        }
        // Both flags are cleared here; play() sets isPlay again.
        isParseSuccess = false;
        isPlay = false;

        //解析地址
        String parse2 = playFrom.getPlayer_info().getParse2();
        //播放地址
        String episodeUrl = "";
        // An episode index past the list end falls back to the last episode. An empty list leaves
        // the URL empty, and it then goes to the parser.
        if (CollectionUtils.isNotEmpty(playList)) {
            if (urlIndex < playList.size()) {
                UrlBean urlBean = playList.get(urlIndex);
                episodeUrl = urlBean.getUrl();
            } else {
                UrlBean urlBean = playList.get(playList.size() - 1);
                episodeUrl = urlBean.getUrl();
            }
        }
        String lowerUrl = episodeUrl.toLowerCase(Locale.ROOT);

        //可直接播放的地址不经过解析
        if (lowerUrl.contains(".m3u8") || lowerUrl.contains(".mp4") || lowerUrl.contains("/m3u8?") || lowerUrl.contains(".flv")) {
            isPlay = true;
            curPlayUrl = episodeUrl;
            play(episodeUrl);
        } else {
            isSuccess = false;
            // Asynchronous; the result arrives in backListener. curParseIndex picks the parser
            // entry to start from.
            JieXiUtils2.INSTANCE.getPlayUrl(getApplicationContext(), parse2, episodeUrl, curParseIndex, backListener, -1);
        }
    }


    private final BackListener backListener = new BackListener() {
        @Override
        public void onSuccess(String url, int parseIndex, Map<String, String> playInfo) {
            // An empty URL means the entry at that index gave nothing; the returned index is
            // stored and parsing reruns, looping until a URL comes back or onError fires.
            if (StringUtils.isEmpty(url)) {
                curParseIndex = parseIndex;
                parseData();
                return;
            }
            if (!MapUtils.isEmpty(playInfo)) {
                // mediaType keeps its previous value when the map is empty.
                mediaType = playInfo.get("videoType");
            }
            play(url);
            reset = false;
        }

        @Override
        public void onProgressUpdate(String s) {
        }

        @Override
        public void onError() {
            //变更播放源
            if (playSourceIndex < playFromList.size() - 1) {
                curParseIndex = 0;
                playSourceIndex++;
                videoPlayer.setCheckPlaySourcePosition(playSourceIndex);
                playFrom = playFromList.get(playSourceIndex);
                playList = playFrom.getUrls();
                // parseData works with the player's views, so it runs on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reset = true;
                        parseData();
                    }
                });
            } else {
                videoPlayer.showError();
            }
        }
    };


    /**
     * Casting works only while something is playing. The episode URL is always resolved through
     * the parser again; one that plays directly comes back as it is.
     */
    public void showCastScreenDialog() {
        if (isPlay) {
            String parse2 = playFrom.getPlayer_info().getParse2();
            String episodeUrl = "";
            if (null != playList) {
                if (urlIndex < playList.size()) {
                    UrlBean urlBean = playList.get(urlIndex);
                    episodeUrl = urlBean.getUrl();
                } else {
                    UrlBean urlBean = playList.get(playList.size() - 1);
                    episodeUrl = urlBean.getUrl();
                }
            }
            //点击投屏 获取播放按钮返回值解析
            JieXiUtils2.INSTANCE.getPlayUrl(getApplicationContext(), parse2, episodeUrl, curParseIndex, new BackListener() {
                @Override
                public void onError() {
                    ToastUtils.showLong("获取播放地址失败");
                }

                @Override
                public void onProgressUpdate(String s) {

                }

                @Override
                public void onSuccess(String url, int i, Map<String, String> playInfo) {
                    Intent intent = new Intent(context, LeboActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("playUrl", url);
                    bundle.putString("name", videoPlayer.getPlayTitle());
                    bundle.putLong("duration", videoPlayer.getDuration());
                    intent.putExtras(bundle);
                    ActivityUtils.startActivity(intent);
                }
            }, -1);

        } else {
            ToastUtils.showLong("请正常播放后再投屏！");
        }
    }

    public void showShareDialog() {
        ActivityUtils.startActivity(new Intent(context, ShareActivity.class));
    }

    public String getActivityPlayTitle() {
        // Example: name "X" of type 2 at urlIndex 2 gives "X 第3集". Type 3 with episode "12" or
        // "12期" gives "X 12期", since any 期 is removed before one is appended. A title matching
        // both type rules gets both suffixes.
        String vodName = mVodBean.getVodName();
        if (mVodBean.getType_id_1() == 2 || mVodBean.getType_id() == 2 || mVodBean.getType_id_1() == 4 || mVodBean.getType_id() == 4) {
            if (null != playList) {
                vodName += " 第" + (urlIndex + 1) + "集";
            }
        }
        if (mVodBean.getType_id_1() == 3 || mVodBean.getType_id() == 3) {
            if (null != playList && urlIndex < playList.size()) {
                if (playList.get(urlIndex).getName().contains("期")) {
                    vodName += " " + playList.get(urlIndex).getName().replaceAll("期", "") + "期";
                } else {
                    vodName += " " + playList.get(urlIndex).getName() + "期";
                }
                vodName.replace("集", "");
            }
        }
        return vodName;
    }

    public void play(String url) {
        isPlay = true;
        isSuccess = true;
        if (!StringUtils.isEmpty(mediaType)) {
            if ("hls".equals(mediaType.toLowerCase(Locale.ROOT))) {

            }
            if ("m3u8".equals(mediaType.toLowerCase(Locale.ROOT))) {

            }
        }
        // The episode's list URL is the default Referer; an empty playList or an index past its
        // end leaves it empty.
        String referer = "";
        if (!CollectionUtils.isEmpty(playList) && urlIndex < playList.size()) {
            UrlBean urlBean = playList.get(urlIndex);
            referer = urlBean.getUrl();
        }
        String from = playFrom.getPlayer_info().getFrom();
        Map<String, String> header = new HashMap<>();
        //header中的referer和User-Agent可由配置或播放源修改
        //默认header
        header.put("Referer", referer);

        // Config entries keyed by the source's from value plus "_a" or "_r" take precedence over
        // the source's own ag and re values.
        String agSPKey = from + "_a";
        String reSPKey = from + "_r";
        String agSPValue = ApiConfig.CONFIG_MAP == null ? null : ApiConfig.CONFIG_MAP.get(agSPKey);
        String reSPValue = ApiConfig.CONFIG_MAP == null ? null : ApiConfig.CONFIG_MAP.get(reSPKey);
        if (!StringUtils.isEmpty(agSPValue)) {
            header.put("User-Agent", agSPValue);
        } else if (!StringUtils.isEmpty(playFrom.getPlayer_info().getAg())) {
            header.put("User-Agent", playFrom.getPlayer_info().getAg());
        }
        if (!StringUtils.isEmpty(reSPValue) && reSPValue.equals("r")) {
            header.remove("Referer");
        } else if (!StringUtils.isEmpty(reSPValue) && !reSPValue.equals("r")) {
            header.remove("Referer");
            header.put("Referer", reSPValue);
        } else if (!StringUtils.isEmpty(playFrom.getPlayer_info().getRe()) && playFrom.getPlayer_info().getRe().equals("r")) {
            header.remove("Referer");
        } else if (!StringUtils.isEmpty(playFrom.getPlayer_info().getRe()) && !playFrom.getPlayer_info().getRe().equals("r")) {
            header.remove("Referer");
            header.put("Referer", playFrom.getPlayer_info().getRe());
        }
        String activityPlayTitle = getActivityPlayTitle();
        // Tells the player which source and episode are current, for its popups.
        videoPlayer.setCheckPlayIndexPosition(urlIndex);
        videoPlayer.setCheckPlaySourcePosition(playSourceIndex);
        videoPlayer.setPlayUrl(url);
        videoPlayer.setPlayTitle(activityPlayTitle);
        videoPlayer.setUp(url, false, null, header, activityPlayTitle);
        boolean headVal = SPUtils.getBoolean(context, "HEAD_SETTING_OPEN");
        // A history position wins; otherwise, with the head-skip setting on, HEAD_HEAD_VAL is
        // stored in seconds and converted to milliseconds, so 90 starts at 90000. A history
        // position is not cleared by play(), so a failover resolve of the same episode resumes at
        // it.
        if (curProgressHistory > 0) {
            videoPlayer.setSeekOnStart(curProgressHistory);
        } else if (headVal) {
            Long headHead = SPUtils.getLong(context, "HEAD_HEAD_VAL");
            if (null != headHead && headHead > 0) {
                videoPlayer.setSeekOnStart(headHead * 1000);
            }
        }
        videoPlayer.startPlayLogic();
    }

    public void playNext() {
        // Clears all progress so the next episode starts from 0.
        curProgressHistory = 0;
        isSeekToHistory = false;
        videoNetProgress = 0;
        urlIndex++;
        // Wraps past the last episode to the first. Example: with 10 episodes, index 9 becomes 0.
        if (urlIndex >= playFrom.getUrls().size()) {
            urlIndex = 0;
        }
        videoPlayer.setCheckPlayIndexPosition(urlIndex);
        changeVideoUrlIndex(urlIndex);
        parseData();
    }

    public void showDanmu() {
        videoPlayer.showMyDanmaKuInput();
    }

    @Override
    public void getPlaySource(int index) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        // Auto-advance runs only outside fullscreen.
        if (!videoPlayer.isIfCurrentIsFullscreen()) {
            videoPlayer.setHistoryPro(0);
            playNext();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the screen is locked, back is swallowed.
            if (videoPlayer.getIsLockCurScreen()) {
                return true;
            }
            if (videoPlayer.isIfCurrentIsFullscreen()) {
                finishFullScreen();
                return true;
            }
            // finishSave closes the page and super is not called, so the default back handling is
            // skipped.
            finishSave();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void changePlaySource(int index) {
        // An index at or past the source count is ignored. Resolution is not started here.
        if (index < playFromList.size()) {
            playSourceIndex = index;
            curParseIndex = 0;
            playFrom = playFromList.get(index);
            playList = playFromList.get(index).getUrls();
            videoPlayer.setCheckPlaySourcePosition(index);
            videoDetailFragment.changePlaySourceIndex(playSourceIndex);
            videoDetailFragment.changeGsyPlaySource(playSourceIndex);
        }
    }

    public void changePlaySourceIndex(int index) {
        // Sets the episode and clears progress and the parser index; resolution is not started
        // here.
        urlIndex = index;
        curProgressHistory = 0;
        videoNetProgress = 0;
        curParseIndex = 0;
        isSeekToHistory = false;
        changeVideoUrlIndex(urlIndex);
    }

    public void finishSave() {
        // Clears the app-wide current-play record and the local history row before saving.
        App.curPlayScoreBean = null;
        playScoreInfo = null;
        // savePlayRecord(true) finishes the activity itself on most paths; the finish() below
        // covers the rest. The result is set first, since finish() sends the one set by then.
        setResult(3);
        savePlayRecord(true);
        finish();
    }

    public void finishFullScreen() {
        // Copies the episode and source chosen in the fullscreen popups into this activity's
        // state, then leaves fullscreen without resolving a new URL.
        changePlaySourceIndex(videoPlayer.getCheckPlaySourceIndexPosition());
        changePlaySource(videoPlayer.getCheckPlaySourcePosition());
        videoPlayer.onBackFullscreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
