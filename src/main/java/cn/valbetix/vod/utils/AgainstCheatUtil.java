/*
 * Reads the http.proxyHost system property: unset or empty gives false; otherwise a long toast
 * asks the user to turn the proxy off and retry.
 */
package cn.valbetix.vod.utils;

import android.text.TextUtils;

import cn.valbetix.vod.netservice.VodService;

import com.blankj.utilcode.util.ToastUtils;

public class AgainstCheatUtil {

    /** Warns and returns true when the app's traffic goes through a proxy; no request is made then. */
    public static boolean showWarn(VodService service) {
        if (TextUtils.isEmpty(System.getProperty("http.proxyHost"))) {
            return false;
        }
        ToastUtils.showLong("检测到网络代理，请关闭代理后重试！");
        return true;
    }
}
