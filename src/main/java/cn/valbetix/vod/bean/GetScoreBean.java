/*
 * Gson fills its one string field straight from the reply's data.
 */
package cn.valbetix.vod.bean;

/** The reply to a sent danmaku: the points it earned. */
public class GetScoreBean {
    private String score;
}
