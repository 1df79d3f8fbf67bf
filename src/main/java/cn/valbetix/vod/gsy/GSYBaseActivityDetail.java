/*
 * Base for a screen that plays video: the subclass supplies the player, its layout and its
 * options, and reacts to going fullscreen. After onCreate, initVideo wires the fullscreen button
 * to orientationUtils. Leaving fullscreen sends the screen back to portrait. Of the player
 * callbacks, only quitting fullscreen does anything here. The others are empty so subclasses can
 * override just the ones they need.
 */
package cn.valbetix.vod.gsy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** A screen with a player; the subclass creates orientationUtils in onCreate. */
public abstract class GSYBaseActivityDetail<T extends StandardGSYVideoPlayer> extends AppCompatActivity implements VideoAllCallBack {

    protected boolean isPlay;
    protected OrientationUtils orientationUtils;

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    public abstract void clickForFullScreen();

    public abstract boolean getDetailOrientationRotateAuto();

    protected abstract int getLayoutResID();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate returns, so an orientationUtils made there exists by
        // now; if it is still null, initVideo throws NullPointerException.
        initVideo();
    }

    /** Runs once the views exist: the fullscreen button turns to landscape and fullscreen. */
    public void initVideo() {
        orientationUtils.setEnable(getDetailOrientationRotateAuto());
        getGSYVideoPlayer().getFullscreenButton().setOnClickListener(v -> {
            orientationUtils.resolveByClick();
            getGSYVideoPlayer().startWindowFullscreen(this, true, true);
            // Called last, after the player has been asked to go fullscreen, so the subclass hook
            // runs once that switch has started.
            clickForFullScreen();
        });
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        orientationUtils.backToPortrait();
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}
