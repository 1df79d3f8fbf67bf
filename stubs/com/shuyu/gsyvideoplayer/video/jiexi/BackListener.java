// Stand-in for the GSYVideoPlayer fork's parse result listener.
package com.shuyu.gsyvideoplayer.video.jiexi;

import java.util.Map;

public interface BackListener {
    void onSuccess(String url, int parseIndex, Map<String, String> playInfo);

    void onProgressUpdate(String message);

    void onError();
}
