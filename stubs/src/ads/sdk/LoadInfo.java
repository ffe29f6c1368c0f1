package ads.sdk;

/**
 * Stand-in for the ad SDK's load request (ads.sdk, not served): the ad id and the data its load
 * carries.
 */
public class LoadInfo {
    private final UAdid uAdid;
    private final Object loadData;

    public LoadInfo(UAdid uAdid, Object loadData) {
        this.uAdid = uAdid;
        this.loadData = loadData;
    }

    public UAdid getUAdid() {
        return uAdid;
    }

    public Object getLoadData() {
        return loadData;
    }
}
