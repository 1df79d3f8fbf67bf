/*
 * Sorts trimmed input into an address to load as it is, a bare domain to prefix, or a search.
 */
package cn.valbetix.vod.utils;

import android.net.Uri;
import android.util.Patterns;

public class UrlUtils {

    /**
     * Keeps a URL with a scheme, puts http:// before a bare domain such as "www.example.com" and
     * turns any other text into a web-search URL.
     */
    public static String converKeywordLoadOrSearch(String keyword) {
        String text = keyword.trim();
        // Both tests are needed: "localhost:8080" parses with scheme "localhost" but has no "://",
        // so it is not returned as it is.
        if (Uri.parse(text).getScheme() != null && text.contains("://")) {
            return text;
        }
        if (Patterns.WEB_URL.matcher(text).matches()) {
            return "http://" + text;
        }
        // Uri.encode percent-encodes spaces and non-ASCII text for the query parameter.
        return "https://www.baidu.com/s?wd=" + Uri.encode(text);
    }
}
