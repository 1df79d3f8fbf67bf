// Stand-in for the GroMore ad SDK's express (SDK-rendered) native ad listener.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    /** Size of the rendered view in dp. */
    void onRenderSuccess(float width, float height);
}
