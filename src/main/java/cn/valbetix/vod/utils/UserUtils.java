/*
 * Hands every caller the same UserInfoBean, created once when the class loads.
 */
package cn.valbetix.vod.utils;

import cn.valbetix.vod.bean.UserInfoBean;

public class UserUtils {
    private static final UserInfoBean userInfo = new UserInfoBean();

    public static UserInfoBean getUserInfo() {
        return userInfo;
    }
}
