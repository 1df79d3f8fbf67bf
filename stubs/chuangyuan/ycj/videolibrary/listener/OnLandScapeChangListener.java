// Stand-in for the ExoPlayer manager library's OnLandScapeChangListener: the player turned.
package chuangyuan.ycj.videolibrary.listener;

public interface OnLandScapeChangListener {
    void landScapeChang(boolean isLandscape);
}
