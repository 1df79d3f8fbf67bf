// Stand-in for the GSYVideoPlayer fork's episode pick listener.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface PlaySourceIndexClickListener {
    void onClick(View view, int index);
}
