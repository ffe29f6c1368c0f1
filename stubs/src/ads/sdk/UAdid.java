package ads.sdk;

/**
 * Stand-in for the ad SDK's ad id (ads.sdk, not served): the id an ad is registered under, and
 * whether a new load starts each time its view is taken.
 */
public class UAdid {
    private final String id;
    private final boolean cacheable;

    public UAdid(String id, boolean cacheable) {
        this.id = id;
        this.cacheable = cacheable;
    }

    public String getId() {
        return id;
    }

    public boolean getCacheable() {
        return cacheable;
    }
}
