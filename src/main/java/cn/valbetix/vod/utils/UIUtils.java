/*
 * Reads the screen width in pixels, and detaches a view from its parent group so it can be added
 * elsewhere; a view without a parent is left untouched.
 */
package cn.valbetix.vod.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
