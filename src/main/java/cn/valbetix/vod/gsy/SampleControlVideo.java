/*
 * Keeps a list of danmaku items for the player, filled from server XML through createParserXml and
 * setParser and grown by sendDanmaku. A sent item is stored at the current play position. When the
 * player sits on the detail screen, the item is also reported to that screen with the position in
 * whole seconds. App.DANMU_OPEN decides at construction whether danmaku is shown.
 * getShownDanmakuTexts reads this same list, so parsed and sent items come back together.
 */
package cn.valbetix.vod.gsy;

import android.content.Context;
import android.util.AttributeSet;

import cn.valbetix.vod.App;
import cn.valbetix.vod.ui.play.DanmukuDialog;

import com.shuyu.gsyvideoplayer.utils.SPUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** The detail screen's player with danmaku: parsed and sent items, shown or hidden together. */
public class SampleControlVideo extends StandardGSYVideoPlayer {

    private final List<BaseDanmaku> danmakus = new ArrayList<>();

    public SampleControlVideo(Context context) {
        this(context, null);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // App.DANMU_OPEN is checked once per player, when it is built.
        if (App.DANMU_OPEN) showDanmuku();
    }

    /** Reads d elements, p="time (s),type,size,color,…"; on bad XML keeps the items read so far. */
    public BaseDanmakuParser createParserXml(InputStream in) {
        List<BaseDanmaku> items = new ArrayList<>();
        try {
            // The elements come without a root, so one is put around them.
            InputStream doc = new SequenceInputStream(Collections.enumeration(Arrays.asList(
                    new ByteArrayInputStream("<i>".getBytes()), in, new ByteArrayInputStream("</i>".getBytes()))));
            // Only d elements are read, at any depth under the added root; other tags are skipped.
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(doc).getElementsByTagName("d");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element d = (Element) nodes.item(i);
                String[] p = d.getAttribute("p").split(",");
                // The time is in seconds with fractions and is kept as milliseconds: p="12.5,1,…"
                // gives 12500 and type 1. A p with fewer than two parts throws, which ends the
                // loop.
                items.add(new BaseDanmaku((long) (Double.parseDouble(p[0]) * 1000), Integer.parseInt(p[1]), d.getTextContent()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new BaseDanmakuParser(items);
    }

    public void setParser(BaseDanmakuParser parser) {
        // Replaces everything, including items sent earlier.
        danmakus.clear();
        danmakus.addAll(parser.getDanmakus());
    }

    /** Adds the item at the current position; on the detail screen it also goes to the server. */
    public void sendDanmaku(String text, int type, String vodId) {
        danmakus.add(new BaseDanmaku(getCurrentPositionWhenPlaying(), type, text));
        // The server gets the position by integer division, so a position of 83,500 ms is sent as
        // "83".
        if (getContext() instanceof GsyPlayerDetailControlActivity) {
            ((GsyPlayerDetailControlActivity) getContext()).sendDanmuForServer(text, type, String.valueOf(getCurrentPositionWhenPlaying() / 1000), vodId);
        }
    }

    public void showMyDanmaKuInput() {
        DanmukuDialog dialog = new DanmukuDialog(getContext());
        // The title id comes from the "DM_VOD_ID" preference rather than from the player, so it is
        // whatever was last stored under that key.
        dialog.setOnCommentSubmitClickListener((text, type) -> sendDanmaku(text, type, SPUtils.getString(getContext(), "DM_VOD_ID")));
        dialog.show();
    }

    /** Texts of the items on screen: all of them while shown, none while hidden. */
    public List<String> getShownDanmakuTexts() {
        List<String> texts = new ArrayList<>();
        if (isDanmakuShown()) {
            for (BaseDanmaku danmaku : danmakus) {
                texts.add(danmaku.text);
            }
        }
        return texts;
    }
}
