// Stand-in for the GSYVideoPlayer fork's danmaku switch listener.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface PlayDanmuClickListener {
    void onClick(View view, boolean selected);
}
