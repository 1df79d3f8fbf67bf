/*
 * The start config that App fetches once: its config map becomes ApiConfig.CONFIG_MAP, and ads
 * holds one status per ad slot.
 */
package cn.valbetix.vod.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class StartBean {
    private Ads ads;
    private Map<String, String> config;

    public Ads getAds() {
        return ads;
    }

    public Map<String, String> getConfig() {
        return config;
    }

    public static class Ads {
        private Ad touping;
        /**
         * Maps the JSON key jx_json onto the camel-case field; touping needs no annotation because
         * its field name matches its key.
         */
        @SerializedName("jx_json")
        private Ad jxJson;

        public Ad getTouping() {
            return touping;
        }

        public Ad getJxJson() {
            return jxJson;
        }
    }

    public static class Ad {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
