package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the AppsFlyer SDK, which reports to AppsFlyer's servers: it sends nothing and keeps
 * the in-app events it is handed. conversionData is the attribution data AppsFlyer gives the app
 * for its install (af_status, media_source, agency, is_first_launch...); tests set it through
 * setConversionData, and it reaches the registered listener on the main thread.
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

    /** Where the app takes the attribution data. */
    public interface ConversionListener {
        void onConversionDataLoaded(Map<String, String> conversionData);
    }

    public final List<TrackedEvent> events = new CopyOnWriteArrayList<>();
    public volatile Map<String, String> conversionData;
    private ConversionListener listener;

    public void registerConversionListener(Context context, ConversionListener listener) {
        this.listener = listener;
        deliver();
    }

    public void setConversionData(Map<String, String> conversionData) {
        this.conversionData = conversionData;
        deliver();
    }

    private void deliver() {
        Map<String, String> data = conversionData;
        ConversionListener target = listener;
        if (data != null && target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onConversionDataLoaded(data));
        }
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new TrackedEvent(eventName, eventValues));
    }
}
