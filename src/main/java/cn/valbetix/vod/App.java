/*
 * Starts the app: it sets up utilcode, reads the saved danmaku switch, then fetches the start
 * config in the background. Its static fields are state shared by every screen. startBean and
 * ApiConfig.CONFIG_MAP stay null until that reply arrives. They stay null for the whole run if the
 * request fails, since onError does nothing.
 */
package cn.valbetix.vod;

import android.app.Application;

import cn.valbetix.vod.bean.BaseResult;
import cn.valbetix.vod.bean.PlayScoreBean;
import cn.valbetix.vod.bean.StartBean;
import cn.valbetix.vod.netservice.VodService;
import cn.valbetix.vod.utils.Retrofit2Utils;

import com.blankj.utilcode.util.Utils;
import com.github.StormWyrm.wanandroid.base.exception.ResponseException;
import com.github.StormWyrm.wanandroid.base.net.observer.BaseObserver;
import com.github.StormWyrm.wanandroid.base.sheduler.IoMainScheduler;
import com.shuyu.gsyvideoplayer.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    public static StartBean startBean;
    public static PlayScoreBean curPlayScoreBean;
    public static boolean DANMU_OPEN;
    /**
     * Starts as an empty list, so readers never get null before a setter runs; setParseJsonList
     * stores the given reference itself rather than a copy.
     */
    private static List<String> parseJsonList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Library manifests are not merged, so utilcode is given the application here.
        Utils.init(this);
        DANMU_OPEN = SPUtils.getBoolean(this, "IS_OPEN_DANMAKU");
        Retrofit2Utils.INSTANCE.createByGson(VodService.class).getStartBean()
                .compose(new IoMainScheduler<>())
                .subscribe(new BaseObserver<BaseResult<StartBean>>(false) {
                    @Override
                    public void onSuccess(BaseResult<StartBean> result) {
                        startBean = result.getData();
                        // The same map object is shared by reference, so a later change through
                        // either field shows in the other.
                        ApiConfig.CONFIG_MAP = startBean.getConfig();
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }
                });
    }

    public static List<String> getParseJsonList() {
        return parseJsonList;
    }

    public static void setParseJsonList(List<String> list) {
        parseJsonList = list;
    }
}
