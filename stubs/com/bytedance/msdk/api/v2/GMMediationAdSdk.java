// Stand-in for the GroMore ad SDK entry point: the stand-in ads need no permission.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {
    public static void requestPermissionIfNecessary(Context context) {
    }
}
