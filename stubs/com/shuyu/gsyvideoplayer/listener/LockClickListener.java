// Stand-in for the GSYVideoPlayer fork's lock button listener.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
