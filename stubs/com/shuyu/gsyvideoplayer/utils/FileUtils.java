// Stand-in for the GSYVideoPlayer fork's file helper: where captures are written.
package com.shuyu.gsyvideoplayer.utils;

import android.os.Environment;

public class FileUtils {
    public static String getPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    }
}
