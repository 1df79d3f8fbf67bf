// Stand-in for the ExoPlayer manager library's VideoPlayerView (renders no video): holds the overlay
// layouts given as tagged children and turns drags into gestures: horizontal seeks, vertical sets the
// brightness on the left half and the volume on the right half.
package chuangyuan.ycj.videolibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import chuangyuan.ycj.videolibrary.listener.OnGestureBrightnessListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureProgressListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureVolumeListener;
import chuangyuan.ycj.videolibrary.listener.OnLandScapeChangListener;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;

import java.util.Locale;

public class VideoPlayerView extends FrameLayout {
    /** A drag across the whole width moves playback this far. */
    private static final long SEEK_SPAN_MS = 90_000;
    private static final int NONE = 0, PROGRESS = 1, BRIGHTNESS = 2, VOLUME = 3;
    private ExoUserPlayer player;
    private OnGestureBrightnessListener brightnessListener;
    private OnGestureVolumeListener volumeListener;
    private OnGestureProgressListener progressListener;
    private OnLandScapeChangListener landScapeListener;
    private int mode;
    private float downX, downY, startBrightness;
    private int startVolume;
    private long seekPosition;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attach(ExoUserPlayer player, OnGestureBrightnessListener brightness, OnGestureVolumeListener volume,
                       OnGestureProgressListener progress) {
        this.player = player;
        brightnessListener = brightness;
        volumeListener = volume;
        progressListener = progress;
    }

    public ExoUserPlayer getPlayer() {
        return player;
    }

    /**
     * Gives the child tagged this way, or null when there is none (as do the three getters below);
     * the library's view falls back to its own built-in gesture and hint layouts instead.
     */
    public View getGestureProgressLayout() {
        return findViewWithTag("gesture_progress");
    }

    public View getGestureBrightnessLayout() {
        return findViewWithTag("gesture_brightness");
    }

    public View getGestureAudioLayout() {
        return findViewWithTag("gesture_audio");
    }

    public View getPlayHintLayout() {
        return findViewWithTag("play_hint");
    }

    /** The stand-in has no back button of its own. */
    public void setShowBack(boolean showBack) {
    }

    public void setOnLandScapeChangListener(OnLandScapeChangListener listener) {
        landScapeListener = listener;
    }

    public void landscapeChanged(boolean landscape) {
        landScapeListener.landScapeChang(landscape);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == NONE && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mode = Math.abs(dx) > Math.abs(dy) ? PROGRESS : downX < getWidth() / 2f ? BRIGHTNESS : VOLUME;
                    float current = window().screenBrightness;
                    startBrightness = current < 0 ? 0.5f : current;
                    startVolume = audio().getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                drag(dx / getWidth(), -dy / getHeight());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == PROGRESS) {
                    progressListener.endGestureProgress(seekPosition);
                }
                mode = NONE;
                getGestureProgressLayout().setVisibility(GONE);
                getGestureBrightnessLayout().setVisibility(GONE);
                getGestureAudioLayout().setVisibility(GONE);
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    /** across: share of the width dragged right; up: share of the height dragged up. */
    private void drag(float across, float up) {
        if (mode == PROGRESS) {
            seekPosition = Math.max(0, player.getCurrentPosition() + (long) (across * SEEK_SPAN_MS));
            // Nothing is decoded, so the duration is unknown (0).
            progressListener.showProgressDialog(seekPosition, 0, time(seekPosition), time(0));
        } else if (mode == BRIGHTNESS) {
            WindowManager.LayoutParams lp = window();
            lp.screenBrightness = Math.min(1f, Math.max(0.01f, startBrightness + up));
            ((Activity) getContext()).getWindow().setAttributes(lp);
            brightnessListener.setBrightnessPosition(100, Math.round(lp.screenBrightness * 100));
        } else if (mode == VOLUME) {
            AudioManager audio = audio();
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.min(max, Math.max(0, startVolume + Math.round(up * max)));
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            volumeListener.setVolumePosition(max, volume);
        }
    }

    private WindowManager.LayoutParams window() {
        return ((Activity) getContext()).getWindow().getAttributes();
    }

    private AudioManager audio() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private static String time(long ms) {
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
