// Stand-in for the ExoPlayer manager library's playback progress listener.
package chuangyuan.ycj.videolibrary.listener;

public interface UpdateProgressListener {
    void updateProgress(long position, long bufferedPosition, long duration);
}
