// Stand-in for the GSYVideoPlayer fork's episode entry of the source popup.
package com.shuyu.gsyvideoplayer.video;

public class PlaySourceIndexBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
