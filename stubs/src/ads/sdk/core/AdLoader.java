package ads.sdk.core;

import android.content.Context;

import ads.sdk.LoadInfo;

/**
 * Stand-in for the ad SDK's loader (ads.sdk, not served): load registers an AdHolder with the
 * request's data under its ad id.
 */
public class AdLoader {
    private final LoadInfo loadInfo;

    public AdLoader(Context context, LoadInfo loadInfo) {
        this.loadInfo = loadInfo;
    }

    public void load() {
        AdRegistry.getInstance().putAd(loadInfo.getUAdid().getId(), new AdHolder(loadInfo.getLoadData()));
    }
}
