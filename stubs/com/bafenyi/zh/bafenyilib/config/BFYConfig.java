/*
 * Stand-in for the maker's remote configuration (com.bafenyi.zh.bafenyilib.config.BFYConfig). No
 * server is asked: the answers come from a small local table of the keys the app reads, and any
 * other key gets the caller's default. The addresses are neutral local pages.
 */
package com.bafenyi.zh.bafenyilib.config;

import java.util.HashMap;
import java.util.Map;

public final class BFYConfig {
    /** Newest published version code; the app offers an update when this is above its own. */
    private static final String UPDATE_VERSION = "1";
    /** Whether the extra permission explanations are shown on a refusal. */
    private static final boolean TENSE_CITY = true;
    /** No ad server: the ad stand-in shows no ads. */
    private static final String AD_SERVER = "";

    private static final Map<String, String> PARAMS = new HashMap<>();

    static {
        // version tag of the privacy policy; a change shows the "new" dot until the page is read
        PARAMS.put("PrivacyPolicy", "1");
        PARAMS.put("privacyUrl", "about:blank");
        PARAMS.put("notifyUrl", "about:blank");
        // ad settings: none
        PARAMS.put("adJson", "");
        PARAMS.put("splashAd", "one");
    }

    private BFYConfig() {
    }

    public static String getUpdateVersion() {
        return UPDATE_VERSION;
    }

    public static boolean getTenseCity() {
        return TENSE_CITY;
    }

    public static String getAdServer() {
        return AD_SERVER;
    }

    public static String getOtherParamsForKey(String key, String defaultValue) {
        String value = PARAMS.get(key);
        return value != null ? value : defaultValue;
    }
}
