// Stand-in for the GSYVideoPlayer fork's play source callback.
package com.shuyu.gsyvideoplayer.video.jiexi;

public interface PlaySourceCallBack {
    void getPlaySource(int index);
}
