// Stand-in for the GSYVideoPlayer fork's back button listener.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface PlayBackClickListener {
    void onClick(View view);
}
