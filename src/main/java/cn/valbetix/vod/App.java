package cn.valbetix.vod;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Library manifests are not merged, so utilcode is given the application here.
        Utils.init(this);
    }
}
