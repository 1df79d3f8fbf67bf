package cn.valbetix.vod;

import java.io.IOException;
import java.net.URL;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class Test {
    public static void main(String[] args) throws IOException, XPatherException {
        HtmlCleaner cleaner = new HtmlCleaner();
        // HtmlCleaner fetches the page (args[0] when given) and parses it into a TagNode tree; the
        // search term in the URL is already percent-encoded.
        TagNode data = cleaner.clean(new URL(args.length > 0 ? args[0] : "https://videosite.example/search-%E5%A4%A7%E5%A5%B6-0-0-1.html"));
        // Class matching is an exact string match, so an element with extra classes besides
        // 'detail' is not selected.
        Object[] objects = data.evaluateXPath("//div[@class='search_list']//dl[@class='detail']");
        for (int i = 0; i < objects.length; i++) {
            // The cast assumes this XPath only yields elements, never text or attribute values.
            TagNode dl = (TagNode) objects[i];

            dl.evaluateXPath("a[@target='_blank']");
        }
    }
}
