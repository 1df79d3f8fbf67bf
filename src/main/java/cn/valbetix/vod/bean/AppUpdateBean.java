/*
 * A mutable holder for an update notice, with its summary text and its url, offering plain
 * accessors and no checks.
 */
package cn.valbetix.vod.bean;

public class AppUpdateBean {
    private String summary;
    private String url;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
