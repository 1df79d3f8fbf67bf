package cn.valbetix.vod;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.shuyu.gsyvideoplayer.utils.SPUtils;

public class App extends Application {

    public static boolean DANMU_OPEN;

    @Override
    public void onCreate() {
        super.onCreate();
        // Library manifests are not merged, so utilcode is given the application here.
        Utils.init(this);
        DANMU_OPEN = SPUtils.getBoolean(this, "IS_OPEN_DANMAKU");
    }
}
