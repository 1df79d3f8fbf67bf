/*
 * A play source filled by Gson. It is Serializable, like everything it holds, so it can travel
 * inside VodBean through fragment argument Bundles.
 */
package cn.valbetix.vod.bean;

import java.io.Serializable;
import java.util.List;

/** One play source of a title: its player settings and its episodes. */
public class PlayFromBean implements Serializable {
    private PlayerInfoBean player_info;
    private List<UrlBean> urls;

    public PlayerInfoBean getPlayer_info() {
        return player_info;
    }

    public List<UrlBean> getUrls() {
        return urls;
    }

    /**
     * VideoDetailFragment shows show as the source's label; every field is a raw string as the
     * server sends it, with no parsing here.
     */
    public static class PlayerInfoBean implements Serializable {
        private String show;
        private String re;
        private String ag;
        private String parse2;
        private String from;

        public String getShow() {
            return show;
        }

        public String getRe() {
            return re;
        }

        public String getAg() {
            return ag;
        }

        public String getParse2() {
            return parse2;
        }

        public String getFrom() {
            return from;
        }
    }
}
