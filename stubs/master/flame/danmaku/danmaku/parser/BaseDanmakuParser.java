// Stand-in for the danmaku library's parser: holds the items read from a danmaku source.
package master.flame.danmaku.danmaku.parser;

import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class BaseDanmakuParser {
    private final List<BaseDanmaku> danmakus;

    public BaseDanmakuParser(List<BaseDanmaku> danmakus) {
        this.danmakus = danmakus;
    }

    /**
     * Returns the given list here; the library's parser builds IDanmakus by parsing.
     */
    public List<BaseDanmaku> getDanmakus() {
        return danmakus;
    }
}
