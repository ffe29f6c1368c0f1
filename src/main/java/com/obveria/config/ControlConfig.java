package com.obveria.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's control settings, kept in preferences: the VIP flag that the billing answer sets and
 * the times of the last status events.
 */
public class ControlConfig {
    private static ControlConfig instance;
    private final SharedPreferences prefs;

    public static synchronized ControlConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ControlConfig(context.getApplicationContext());
        }
        return instance;
    }

    private ControlConfig(Context context) {
        prefs = context.getSharedPreferences("control_config", Context.MODE_PRIVATE);
    }

    public boolean isVp() {
        return prefs.getBoolean("vp", false);
    }

    public void setVp(boolean vp) {
        prefs.edit().putBoolean("vp", vp).apply();
    }

    public long getPlaTime() {
        return prefs.getLong("pla_time", 0);
    }

    public void setPlaTime(long time) {
        prefs.edit().putLong("pla_time", time).apply();
    }

    public long getMlaTime() {
        return prefs.getLong("mla_time", 0);
    }

    public void setMlaTime(long time) {
        prefs.edit().putLong("mla_time", time).apply();
    }
}
