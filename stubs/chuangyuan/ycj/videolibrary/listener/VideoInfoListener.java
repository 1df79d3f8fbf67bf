// Stand-in for the ExoPlayer manager library's VideoInfoListener: playback events.
package chuangyuan.ycj.videolibrary.listener;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface VideoInfoListener {
    void onPlayStart(long currentPosition);

    void isPlaying(boolean playWhenReady);

    void onPlayerError(ExoPlaybackException error);

    void onPlayEnd();

    void onLoadingChanged();
}
