// Stand-in for the GSYVideoPlayer fork's player view: keeps state, renders no video.
package com.shuyu.gsyvideoplayer.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.PlayBackClickListener;
import com.shuyu.gsyvideoplayer.listener.PlayDanmuClickListener;
import com.shuyu.gsyvideoplayer.listener.PlayShareClickListener;
import com.shuyu.gsyvideoplayer.listener.PlaySourceClickListener;
import com.shuyu.gsyvideoplayer.listener.PlaySourceIndexClickListener;
import com.shuyu.gsyvideoplayer.listener.PlayTouPingClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.jiexi.BackListener;
import com.shuyu.gsyvideoplayer.video.jiexi.JieXiUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final LinearLayout bar;
    private final TextView back, title, touPing, fullscreen, error, danmu;
    private String url, playUrl, playTitle;
    private Map<String, String> headers;
    private long seekOnStart, historyPro, position, duration;
    private boolean playing, isFullscreen, locked;
    private int checkedSource, checkedIndex;
    private List<PlaySourcePopBean> playData;
    private VideoAllCallBack callBack;
    private View.OnClickListener backFromFullScreenListener;
    private PlayBackClickListener backListener;
    private LockClickListener lockListener;
    private PlayTouPingClickListener touPingListener;
    private PlayShareClickListener shareListener;
    private PlaySourceClickListener sourceListener;
    private PlaySourceIndexClickListener sourceIndexListener;
    private PlayDanmuClickListener playDanmuListener;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        bar = new LinearLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        back = button("返回");
        title = button("");
        title.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        touPing = button("投屏");
        button("分享").setOnClickListener(v -> {
            if (shareListener != null) shareListener.onClick(v);
        });
        button("锁屏").setOnClickListener(v -> {
            locked = !locked;
            v.setSelected(locked);
            if (lockListener != null) lockListener.onClick(v, locked);
        });
        button("线路").setOnClickListener(v -> {
            if (playData == null) return;
            String[] titles = new String[playData.size()];
            for (int i = 0; i < titles.length; i++) titles[i] = playData.get(i).getTitle();
            choose(titles, checkedSource, (dialog, which) -> {
                checkedSource = which;
                if (sourceListener != null) sourceListener.onClick(v, which);
                playChecked(0);
            });
        });
        button("选集").setOnClickListener(v -> {
            if (playData == null) return;
            List<PlaySourceIndexBean> urls = playData.get(checkedSource).getUrls();
            String[] titles = new String[urls.size()];
            for (int i = 0; i < titles.length; i++) titles[i] = urls.get(i).getTitle();
            choose(titles, checkedIndex, (dialog, which) -> {
                checkedIndex = which;
                if (sourceIndexListener != null) sourceIndexListener.onClick(v, which);
                playChecked(0);
            });
        });
        danmu = button("弹幕");
        danmu.setOnClickListener(v -> {
            if (v.isSelected()) hideDanmuku(); else showDanmuku();
            if (playDanmuListener != null) playDanmuListener.onClick(v, v.isSelected());
        });
        fullscreen = button("全屏");
        back.setOnClickListener(v -> {
            if (isFullscreen && backFromFullScreenListener != null) {
                backFromFullScreenListener.onClick(v);
            } else if (backListener != null) {
                backListener.onClick(v);
            }
        });
        touPing.setOnClickListener(v -> {
            if (touPingListener != null) touPingListener.onClick(v);
        });
        error = button("播放失败");
        error.setVisibility(GONE);
    }

    private TextView button(String label) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{Color.YELLOW, Color.WHITE}));
        view.setPadding(16, 16, 16, 16);
        bar.addView(view);
        return view;
    }

    /** A plain single-choice list with the checked item marked; picking closes it. */
    private void choose(String[] items, int checked, DialogInterface.OnClickListener pick) {
        new AlertDialog.Builder(getContext()).setSingleChoiceItems(items, checked, (dialog, which) -> {
            dialog.dismiss();
            pick.onClick(dialog, which);
        }).show();
    }

    /**
     * Plays the checked episode of the checked source (its last one when the source has fewer),
     * asking the source's parse prefixes from parseIndex on, with the source's Referer and agent.
     */
    private void playChecked(int parseIndex) {
        PlaySourcePopBean source = playData.get(checkedSource);
        PlaySourceIndexBean episode = source.getUrls().get(Math.min(checkedIndex, source.getUrls().size() - 1));
        JieXiUtils2.INSTANCE.getPlayUrl(getContext(), source.getUrl(), episode.getUrl(), parseIndex, new BackListener() {
            @Override
            public void onSuccess(String found, int index, Map<String, String> playInfo) {
                if (found.isEmpty()) {
                    playChecked(index);
                    return;
                }
                Map<String, String> header = new HashMap<>();
                if (source.getRe() != null && !source.getRe().isEmpty() && !"r".equals(source.getRe())) {
                    header.put("Referer", source.getRe());
                }
                if (source.getAg() != null && !source.getAg().isEmpty()) header.put("User-Agent", source.getAg());
                String playing = source.getVodName() + " " + episode.getTitle();
                setPlayUrl(found);
                setPlayTitle(playing);
                setUp(found, false, null, header, playing);
                startPlayLogic();
            }

            @Override
            public void onProgressUpdate(String message) {
            }

            @Override
            public void onError() {
                showError();
            }
        }, -1);
    }

    /** Whether the danmaku are shown is the switch's state; the stand-in itself has none to draw. */
    public void showDanmuku() {
        danmu.setSelected(true);
    }

    public void hideDanmuku() {
        danmu.setSelected(false);
    }

    protected boolean isDanmakuShown() {
        return danmu.isSelected();
    }

    // Touch, rotation and animation options: the stand-in has no gestures or animations.
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public TextView getTitleTextView() {
        return title;
    }

    public View getBackButton() {
        return back;
    }

    public View getFullscreenButton() {
        return fullscreen;
    }

    public View getPlayTouPing() {
        return touPing;
    }

    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        backFromFullScreenListener = listener;
    }

    public void setPlayBackListener(PlayBackClickListener listener) {
        backListener = listener;
    }

    public void setLockClickListener(LockClickListener listener) {
        lockListener = listener;
    }

    public void setPlayTouPingListener(PlayTouPingClickListener listener) {
        touPingListener = listener;
    }

    public void setPlayShareListener(PlayShareClickListener listener) {
        shareListener = listener;
    }

    public void setPlaySourceListener(PlaySourceClickListener listener) {
        sourceListener = listener;
    }

    public void setPlaySourceIndexListener(PlaySourceIndexClickListener listener) {
        sourceIndexListener = listener;
    }

    public void setPlayDanmuListener(PlayDanmuClickListener listener) {
        playDanmuListener = listener;
    }

    public boolean isIfCurrentIsFullscreen() {
        return isFullscreen;
    }

    public boolean getIsLockCurScreen() {
        return locked;
    }

    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        isFullscreen = true;
    }

    public void onBackFullscreen() {
        if (!isFullscreen) return;
        isFullscreen = false;
        locked = false;
        if (callBack != null) callBack.onQuitFullscreen(url, playTitle);
    }

    public int getCheckPlaySourcePosition() {
        return checkedSource;
    }

    public void setCheckPlaySourcePosition(int position) {
        checkedSource = position;
    }

    public int getCheckPlaySourceIndexPosition() {
        return checkedIndex;
    }

    public void setCheckPlayIndexPosition(int position) {
        checkedIndex = position;
    }

    public void setPlayData(List<PlaySourcePopBean> playData) {
        this.playData = playData;
    }

    public void setHistoryPro(long historyPro) {
        this.historyPro = historyPro;
    }

    public void setPlayVodTitle(String vodTitle) {
        title.setText(vodTitle);
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPlayTitle(String playTitle) {
        this.playTitle = playTitle;
    }

    public String getPlayTitle() {
        return playTitle;
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> headers, String title) {
        this.url = url;
        this.headers = headers;
        this.title.setText(title);
        return true;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    /** "Plays" the url from setUp, from the seek-on-start position (used once). */
    public void startPlayLogic() {
        error.setVisibility(GONE);
        playing = true;
        position = seekOnStart;
        seekOnStart = 0;
    }

    public long getCurrentPositionWhenPlaying() {
        // The position is the seek-on-start or last seekTo value and never advances while playing,
        // unlike GSYVideoPlayer, where it follows the video as it plays.
        return playing ? position : 0;
    }

    public long getDuration() {
        // Stays 0 until onPrepared(long) is called, whereas GSYVideoPlayer reports the length of
        // the loaded media.
        return duration;
    }

    public void seekTo(long position) {
        this.position = position;
    }

    public void release() {
        playing = false;
        position = 0;
    }

    public void showError() {
        error.setVisibility(VISIBLE);
    }

    /** The view drawn into a bitmap (no video frame); null before layout. */
    public void taskShotPic(GSYVideoShotListener listener) {
        Bitmap bitmap = null;
        if (getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
        }
        listener.getBitmap(bitmap);
    }

    // What the absent media engine would call.
    public void onPrepared(long duration) {
        this.duration = duration;
        if (callBack != null) callBack.onPrepared(url, playTitle);
    }

    public void onAutoCompletion() {
        playing = false;
        if (callBack != null) callBack.onAutoComplete(url, playTitle);
    }

    public void onError(int what, int extra) {
        playing = false;
        showError();
        if (callBack != null) callBack.onPlayError(url, playTitle, what, extra);
    }
}
