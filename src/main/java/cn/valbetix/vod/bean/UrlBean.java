/*
 * One episode: the name shown in the episode lists and its play url.
 */
package cn.valbetix.vod.bean;

import java.io.Serializable;

public class UrlBean implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
