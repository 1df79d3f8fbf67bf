// Stand-in for the ExoPlayer manager library's OnGestureProgressListener: a horizontal drag seeks.
package chuangyuan.ycj.videolibrary.listener;

public interface OnGestureProgressListener {
    void showProgressDialog(long seekTimePosition, long totalTimeDuration, String seekTime, String totalTime);

    /** The drag ended at this position. */
    void endGestureProgress(long seekTimePosition);
}
