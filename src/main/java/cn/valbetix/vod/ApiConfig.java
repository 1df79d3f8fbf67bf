/*
 * Holds settings shared across the whole process: the server base URL and the per-source header
 * map that App fills in once the start reply arrives.
 */
package cn.valbetix.vod;

import java.util.Map;

public class ApiConfig {
    /** The API server; the vod.api system property points it elsewhere (default: this machine). */
    public static String BASE_URL = System.getProperty("vod.api", "http://127.0.0.1:8787/");
    /** Per-source header overrides from the start config: "<from>_a" (User-Agent), "<from>_r" (Referer). */
    public static Map<String, String> CONFIG_MAP;
}
