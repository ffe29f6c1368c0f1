package ads.sdk.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's registry of loaded ads (ads.sdk, not served), by ad id.
 */
public class AdRegistry {
    private static final AdRegistry instance = new AdRegistry();
    private final Map<String, Object> ads = new HashMap<>();

    public static AdRegistry getInstance() {
        return instance;
    }

    public synchronized Object getAd(String id) {
        return ads.get(id);
    }

    public synchronized void putAd(String id, Object ad) {
        ads.put(id, ad);
    }
}
