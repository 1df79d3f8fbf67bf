// Stand-in for the GSYVideoPlayer fork's rotation helper: turns the activity by click or by the sensor.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final OrientationEventListener sensor;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        sensor = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN || player.getIsLockCurScreen()) {
                    return;
                }
                // Every tilt to either side asks for plain SCREEN_ORIENTATION_LANDSCAPE in this
                // stub, unlike GSYVideoPlayer's OrientationUtils, which turns one side to
                // SCREEN_ORIENTATION_REVERSE_LANDSCAPE.
                boolean land = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                boolean port = degrees < 30 || degrees > 330;
                if (land || port) {
                    setOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
    }

    private void setOrientation(int orientation) {
        if (activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public void setEnable(boolean enable) {
        if (enable) {
            sensor.enable();
        } else {
            sensor.disable();
        }
    }

    /** Fullscreen button: landscape from portrait and back. */
    public void resolveByClick() {
        boolean land = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void backToPortrait() {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void releaseListener() {
        sensor.disable();
    }
}
