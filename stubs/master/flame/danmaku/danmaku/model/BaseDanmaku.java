// Stand-in for the danmaku library's item: time in ms, type (1 scroll, 5 top, 4 bottom) and text.
package master.flame.danmaku.danmaku.model;

/**
 * Concrete here, while the library's BaseDanmaku is abstract.
 */
public class BaseDanmaku {
    public final long time;
    public final int type;
    public final String text;

    public BaseDanmaku(long time, int type, String text) {
        this.time = time;
        this.type = type;
        this.text = text;
    }
}
