// Stand-in for the GSYVideoPlayer fork's share button listener.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface PlayShareClickListener {
    void onClick(View view);
}
