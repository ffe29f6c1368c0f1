package com.bravotra.android.core.location;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Bravotra SDK's location buffer (the SDK is not served): the latest 50 locations,
 * oldest first.
 */
public class LocationBuffer {
    private static final int SIZE = 50;
    private final List<JSONObject> items = new ArrayList<>();

    public synchronized void put(JSONObject location) {
        if (items.size() == SIZE) {
            items.remove(0);
        }
        items.add(location);
    }

    public synchronized boolean hasItems() {
        return !items.isEmpty();
    }

    public synchronized JSONArray toJsonArray() {
        return new JSONArray(items);
    }
}
