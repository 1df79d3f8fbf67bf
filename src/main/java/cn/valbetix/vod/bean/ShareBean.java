/*
 * The share reply: Gson fills the earned score, kept as a string.
 */
package cn.valbetix.vod.bean;

public class ShareBean {
    private String score;

    public String getScore() {
        return score;
    }
}
