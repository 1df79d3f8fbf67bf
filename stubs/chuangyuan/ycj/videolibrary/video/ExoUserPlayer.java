// Stand-in for the ExoPlayer manager library's ExoUserPlayer (decodes and renders nothing): keeps
// the address, the play state, the position and the speed.
package chuangyuan.ycj.videolibrary.video;

import android.content.res.Configuration;
import android.net.Uri;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import java.util.List;

public class ExoUserPlayer {
    private final VideoPlayerView view;
    private final List<VideoInfoListener> infoListeners;
    private Uri uri;
    private boolean playing;
    private boolean resumeOnStart;
    private long position;
    private float speed = 1f;

    ExoUserPlayer(VideoPlayerView view, Uri uri, List<VideoInfoListener> infoListeners) {
        this.view = view;
        this.uri = uri;
        this.infoListeners = infoListeners;
    }

    public void setPlayUri(Uri uri) {
        this.uri = uri;
        position = 0;
    }

    public Uri getPlayUri() {
        return uri;
    }

    /** Plays from the current position (an empty address has nothing to play); returns this player. */
    public ExoUserPlayer startPlayer() {
        if (!uri.toString().isEmpty()) {
            playing = true;
            for (VideoInfoListener listener : infoListeners) {
                listener.onPlayStart(position);
            }
        }
        return this;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void onStop() {
        playing = false;
    }

    public void seekTo(long position) {
        this.position = position;
    }

    public long getCurrentPosition() {
        return position;
    }

    /**
     * The pitch argument is ignored in this stub and only the speed is kept, unlike the library,
     * which passes both speed and pitch on to ExoPlayer.
     */
    public void setPlaybackParameters(float speed, float pitch) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void onPause() {
        resumeOnStart = playing;
        playing = false;
    }

    public void onResume() {
        if (resumeOnStart) {
            startPlayer();
        }
    }

    public void onDestroy() {
        playing = false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        view.landscapeChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /** There is no full-screen mode to leave first, so the screen may close. */
    public boolean onBackPressed() {
        return true;
    }
}
