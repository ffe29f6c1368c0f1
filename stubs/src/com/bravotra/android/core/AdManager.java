package com.bravotra.android.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Bravotra SDK's ad parameters (the SDK is not served): the tags set the init
 * parameters, single parameters and an ad unit's size, and commit writes them to MediaCache as one
 * JSON object under "ad_parameters".
 */
public class AdManager {
    private static AdManager instance;
    private final Map<String, String> parameters = new HashMap<>();

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setInitParameters(Context context, String initParameters) {
        parameters.put("init", initParameters);
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void setAdSize(int width, int height, String adUnitId) {
        parameters.put("size." + adUnitId, width + "x" + height);
    }

    public void commit(Context context) {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            MediaCache.getInstance(context).putString("ad_parameters", json.toString());
        } catch (JSONException e) {
            Logger.error("BravotraSDK", "ad parameters: " + e.getMessage());
        }
    }
}
