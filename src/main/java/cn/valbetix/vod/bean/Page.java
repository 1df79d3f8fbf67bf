/*
 * One page of a server list: its items plus the total the server reports.
 */
package cn.valbetix.vod.bean;

import java.util.List;

public class Page<T> {
    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
