/*
 * One title as the detail call returns it, with its sources in vod_play_list and the server's
 * last-play state in playInfo. It is Serializable so fragments can carry it in argument Bundles.
 * That works only because every nested type it holds is Serializable too. A field of any other
 * type would make serialization throw NotSerializableException.
 */
package cn.valbetix.vod.bean;

import java.io.Serializable;
import java.util.List;

public class VodBean implements Serializable {
    private int vod_id;
    private int type_id;
    private int type_id_1;
    private String vod_name;
    private String vod_pic;
    private String vod_play_from;
    private String vod_play_url;
    private String vod_content;
    /**
     * VideoDetailFragment indexes this list by sourceIndex, so an index past its size throws
     * there.
     */
    private List<PlayFromBean> vod_play_list;
    private PlayInfoBean playInfo;

    public int getVod_id() {
        return vod_id;
    }

    public void setVod_id(int vod_id) {
        this.vod_id = vod_id;
    }

    public int getType_id() {
        return type_id;
    }

    public int getType_id_1() {
        return type_id_1;
    }

    public void setType_id_1(int type_id_1) {
        this.type_id_1 = type_id_1;
    }

    /**
     * Kotlin reads this getter as vod.vodName, so renaming it breaks that call site.
     */
    public String getVodName() {
        return vod_name;
    }

    public String getVodPic() {
        return vod_pic;
    }

    public String getVod_play_from() {
        return vod_play_from;
    }

    public String getVod_play_url() {
        return vod_play_url;
    }

    public String getVod_content() {
        return vod_content;
    }

    public List<PlayFromBean> getVod_play_list() {
        return vod_play_list;
    }

    public PlayInfoBean getPlayInfo() {
        return playInfo;
    }

    /** The server's last-play state of this title. */
    public static class PlayInfoBean implements Serializable {
        private int playSourceIndex;
        private int urlIndex;
        private long curProgress;

        public int getPlaySourceIndex() {
            return playSourceIndex;
        }

        public int getUrlIndex() {
            return urlIndex;
        }

        public long getCurProgress() {
            return curProgress;
        }
    }
}
