/*
 * Holds a user's point total as an int, with plain read and write accessors.
 */
package cn.valbetix.vod.bean;

public class UserInfoBean {
    private int user_points;

    public int getUser_points() {
        return user_points;
    }

    public void setUser_points(int user_points) {
        this.user_points = user_points;
    }
}
