// Stand-in for the GSYVideoPlayer fork's source entry of the source popup.
package com.shuyu.gsyvideoplayer.video;

import java.util.List;

public class PlaySourcePopBean {
    private String title, re, ag, typeId, typeId1, vodName, url;
    private List<PlaySourceIndexBean> urls;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public String getAg() {
        return ag;
    }

    public void setAg(String ag) {
        this.ag = ag;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeId1(String typeId1) {
        this.typeId1 = typeId1;
    }

    public String getVodName() {
        return vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<PlaySourceIndexBean> getUrls() {
        return urls;
    }

    public void setUrls(List<PlaySourceIndexBean> urls) {
        this.urls = urls;
    }
}
