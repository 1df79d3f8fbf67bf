/*
 * One comment as Gson reads it; CommentFragment joins the name, time and content into one text
 * entry.
 */
package cn.valbetix.vod.bean;

public class CommentBean {
    private String user_name;
    private String comment_content;
    private String comment_time;

    public String getUser_name() {
        return user_name;
    }

    public String getComment_content() {
        return comment_content;
    }

    public String getComment_time() {
        return comment_time;
    }
}
