// Stand-in for the GSYVideoPlayer fork's GIF recorder: the stand-in player renders no frames to record.
package com.shuyu.gsyvideoplayer.utils;

import java.io.File;

public class GifCreateHelper {
    public void startGif(File dir) {
    }
}
