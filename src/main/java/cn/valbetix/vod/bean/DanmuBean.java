/*
 * The danmu reply as Gson reads it: a list of items, each holding one raw XML element in its
 * content.
 */
package cn.valbetix.vod.bean;

import java.util.List;

public class DanmuBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /** A complete `<d p="time,…">text</d>` element. */
        private String content;

        public String getContent() {
            return content;
        }
    }
}
