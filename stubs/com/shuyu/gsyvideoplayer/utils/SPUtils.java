// Stand-in for the GSYVideoPlayer fork's preference helper, over SharedPreferences.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("player_config", Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    /** Null when the key is unset. */
    public static Long getLong(Context context, String key) {
        SharedPreferences sp = sp(context);
        return sp.contains(key) ? sp.getLong(key, 0) : null;
    }
}
