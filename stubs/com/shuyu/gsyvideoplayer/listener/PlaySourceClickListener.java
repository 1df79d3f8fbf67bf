// Stand-in for the GSYVideoPlayer fork's source pick listener.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface PlaySourceClickListener {
    void onClick(View view, int index);
}
