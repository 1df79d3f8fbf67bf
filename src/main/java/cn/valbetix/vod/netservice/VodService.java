package cn.valbetix.vod.netservice;

import cn.valbetix.vod.bean.BaseResult;
import cn.valbetix.vod.bean.ShareBean;
import cn.valbetix.vod.bean.StartBean;
import io.reactivex.Observable;
import retrofit2.http.GET;

public interface VodService {
    @GET("api/start")
    Observable<BaseResult<StartBean>> getStartBean();

    @GET("api/share_score")
    Observable<BaseResult<ShareBean>> shareScore();
}
