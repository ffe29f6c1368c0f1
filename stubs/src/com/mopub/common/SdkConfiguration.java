/*
 * The builder gathers network class names in one map; withMediatedNetworkConfiguration replaces
 * any settings already held for a name, and build passes that same map to the configuration.
 */
package com.mopub.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MoPub's SDK configuration (com.mopub:mopub-sdk, not served): the ad unit id that
 * initialises the SDK and the mediated networks' class names with their settings.
 */
public class SdkConfiguration {
    private final String adUnitId;
    private final Map<String, Map<String, String>> networks;

    private SdkConfiguration(String adUnitId, Map<String, Map<String, String>> networks) {
        this.adUnitId = adUnitId;
        this.networks = networks;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Map<String, Map<String, String>> getMediatedNetworkConfigurations() {
        return networks;
    }

    public static class Builder {
        private final String adUnitId;
        private final Map<String, Map<String, String>> networks = new HashMap<>();

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withAdditionalNetwork(String className) {
            if (!networks.containsKey(className)) {
                networks.put(className, new HashMap<String, String>());
            }
            return this;
        }

        public Builder withMediatedNetworkConfiguration(String className, Map<String, String> configuration) {
            networks.put(className, configuration);
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId, networks);
        }
    }
}
