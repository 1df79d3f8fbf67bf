/*
 * An immutable record set once through the constructor, so a new position means a new instance.
 * Only the progress, the episode index and the source index can be read back. These match the
 * three fields of VodBean.PlayInfoBean, the server's copy of the same state.
 */
package cn.valbetix.vod.bean;

/** A title's row in the local play history. */
public class PlayScoreBean {
    private final String vodId;
    private final String vodName;
    private final String vodPic;
    private final int typeId;
    private final String urlName;
    private final double rate;
    private final long curProgress;
    private final int urlIndex;
    private final int playSourceIndex;

    public PlayScoreBean(String vodId, String vodName, String vodPic, int typeId, String urlName, double rate,
                         long curProgress, int urlIndex, int playSourceIndex) {
        this.vodId = vodId;
        this.vodName = vodName;
        this.vodPic = vodPic;
        this.typeId = typeId;
        this.urlName = urlName;
        this.rate = rate;
        this.curProgress = curProgress;
        this.urlIndex = urlIndex;
        this.playSourceIndex = playSourceIndex;
    }

    public long getCurProgress() {
        return curProgress;
    }

    public int getUrlIndex() {
        return urlIndex;
    }

    public int getPlaySourceIndex() {
        return playSourceIndex;
    }
}
