// Stand-in for the ExoPlayer manager library's volume gesture listener: a vertical drag on the right half.
package chuangyuan.ycj.videolibrary.listener;

public interface OnGestureVolumeListener {
    void setVolumePosition(int max, int current);
}
