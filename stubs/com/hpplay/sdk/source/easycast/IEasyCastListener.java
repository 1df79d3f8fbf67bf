// Stand-in for the Lelink casting SDK's IEasyCastListener: the browse UI's and the cast's callbacks.
package com.hpplay.sdk.source.easycast;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.easycast.bean.EasyCastBean;

public interface IEasyCastListener {
    void onDismiss();

    /** A receiver was picked; returns what to cast to it. */
    EasyCastBean onCast(LelinkServiceInfo info);

    void onCastLoading(LelinkServiceInfo info, EasyCastBean bean);

    void onCastStart(LelinkServiceInfo info, EasyCastBean bean);

    void onCastPause(LelinkServiceInfo info, EasyCastBean bean);

    void onCastStop(LelinkServiceInfo info, EasyCastBean bean);

    void onCastCompletion(LelinkServiceInfo info, EasyCastBean bean);

    void onCastError(LelinkServiceInfo info, EasyCastBean bean, int errorCode, int extra);

    void onCastPositionUpdate(LelinkServiceInfo info, EasyCastBean bean, long position, long duration);
}
