// Stand-in for the GSYVideoPlayer fork's cast button listener.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface PlayTouPingClickListener {
    void onClick(View view);
}
