// Stand-in for the GroMore ad SDK's dislike callback: the user's answer to "not interested".
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
