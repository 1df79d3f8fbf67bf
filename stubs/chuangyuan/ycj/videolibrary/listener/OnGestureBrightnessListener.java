// Stand-in for the ExoPlayer manager library's brightness gesture listener: a vertical drag on the left half.
package chuangyuan.ycj.videolibrary.listener;

public interface OnGestureBrightnessListener {
    void setBrightnessPosition(int max, int current);
}
