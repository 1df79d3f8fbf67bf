// Stand-in for the ExoPlayer manager library's VideoPlayerManager: its Builder wires the view, the
// address and the listeners into a player.
package chuangyuan.ycj.videolibrary.video;

import android.net.Uri;

import chuangyuan.ycj.videolibrary.listener.OnGestureBrightnessListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureProgressListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureVolumeListener;
import chuangyuan.ycj.videolibrary.listener.UpdateProgressListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerManager {
    public static class Builder {
        private final VideoPlayerView view;
        private final List<VideoInfoListener> infoListeners = new ArrayList<>();
        private Uri uri;
        private OnGestureBrightnessListener brightnessListener;
        private OnGestureVolumeListener volumeListener;
        private OnGestureProgressListener progressListener;

        /**
         * The type is ignored in this stub, so create() always builds an ExoUserPlayer, unlike the
         * library, where the type chooses which player class the builder makes.
         */
        public Builder(int type, VideoPlayerView view) {
            this.view = view;
        }

        /** The stand-in has no switch button to show. */
        public Builder setShowVideoSwitch(boolean show) {
            return this;
        }

        public Builder setPlayUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setOnGestureBrightnessListener(OnGestureBrightnessListener listener) {
            brightnessListener = listener;
            return this;
        }

        public Builder setOnGestureVolumeListener(OnGestureVolumeListener listener) {
            volumeListener = listener;
            return this;
        }

        public Builder setOnGestureProgressListener(OnGestureProgressListener listener) {
            progressListener = listener;
            return this;
        }

        public Builder addVideoInfoListener(VideoInfoListener listener) {
            infoListeners.add(listener);
            return this;
        }

        /** Nothing is decoded, so there is no progress to report. */
        public Builder addUpdateProgressListener(UpdateProgressListener listener) {
            return this;
        }

        public ExoUserPlayer create() {
            ExoUserPlayer player = new ExoUserPlayer(view, uri, infoListeners);
            view.attach(player, brightnessListener, volumeListener, progressListener);
            return player;
        }
    }
}
