/*
 * The Retrofit interface for the server API. Every call is a GET with query parameters and returns
 * an Observable of a BaseResult around the typed data.
 */
package cn.valbetix.vod.netservice;

import cn.valbetix.vod.bean.BaseResult;
import cn.valbetix.vod.bean.CommentBean;
import cn.valbetix.vod.bean.DanmuBean;
import cn.valbetix.vod.bean.GetScoreBean;
import cn.valbetix.vod.bean.Page;
import cn.valbetix.vod.bean.ShareBean;
import cn.valbetix.vod.bean.StartBean;
import cn.valbetix.vod.bean.VodBean;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VodService {
    @GET("api/start")
    Observable<BaseResult<StartBean>> getStartBean();

    @GET("api/share_score")
    Observable<BaseResult<ShareBean>> shareScore();

    @GET("api/vod_detail")
    Observable<BaseResult<VodBean>> getVideoDetail(@Query("vod_id") int vodId, @Query("limit") int limit);

    /**
     * All four danmu parameters are strings; Retrofit leaves a null one out of the query.
     */
    @GET("api/danmu")
    Observable<BaseResult<DanmuBean>> getDanmu(@Query("limit") String limit, @Query("offset") String offset,
                                               @Query("vod_id") String vodId, @Query("time") String time);

    /**
     * CommentFragment asks for type "1", page 1 and a limit of 20.
     */
    @GET("api/comments")
    Observable<BaseResult<Page<CommentBean>>> getCommentList(@Query("vod_id") int vodId, @Query("type") String type,
                                                             @Query("page") int page, @Query("limit") int limit);

    /**
     * The content goes into the query string, so Retrofit URL-encodes it.
     */
    @GET("api/send_danmu")
    Observable<BaseResult<GetScoreBean>> sendDanmu(@Query("content") String text, @Query("time") String time,
                                                   @Query("vod_id") String vodId);
}
