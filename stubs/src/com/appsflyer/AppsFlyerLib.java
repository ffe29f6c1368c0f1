package com.appsflyer;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the AppsFlyer SDK, which reports to AppsFlyer's servers: it sends nothing and keeps
 * the in-app events it is handed. conversionData is the attribution data AppsFlyer gives the app
 * for its install (af_status, media_source, agency, is_first_launch...); tests set it.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Each tracked event: its name and its values. */
    public static class TrackedEvent {
        public final String name;
        public final Map<String, Object> values;

        TrackedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    public final List<TrackedEvent> events = new CopyOnWriteArrayList<>();
    public volatile Map<String, String> conversionData;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new TrackedEvent(eventName, eventValues));
    }
}
