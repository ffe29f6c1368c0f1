/*
 * A process-wide LocationListener that collects location fixes as compact JSON objects and also
 * serves one-off last-known-location lookups. startUpdates and getLastLocation both run
 * initLocationManager first, which obtains the LocationManager only when coarse or fine permission
 * is granted. Callers then return early while the manager is still null. Each passive update goes
 * through locationToJson, and every non-empty result is appended to the shared LocationBuffer.
 * Consumers read the buffer with getLocations or hasLocations, empty it with clearLocations, and
 * end the subscription with stopUpdates.
 */
package com.bravotra.android.core.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.bravotra.android.core.Logger;
import com.bravotra.android.core.utils.TimeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationService
        implements LocationListener
{
    //singleton
    private static LocationService instance;
    /**
     * The buffer that collected fixes are appended to. The constructor assigns it, and
     * clearLocations replaces it with a new one, so readers always see the current instance.
     */
    static LocationBuffer locations;
    /**
     * Stays null until initLocationManager succeeds with a permission granted, so every method
     * that uses it checks for null first.
     */
    private LocationManager locationManager;

    private LocationService() {
        this.locations = new LocationBuffer();
    }

    /**
     * Created on the first call, and later calls return the same object, so the manager, the
     * listener registration and the buffer are shared by all callers.
     */
    public static LocationService getInstance() {
        if(instance == null) {
            instance = new LocationService();
        }
        return instance;
    }



    /**
     * Does nothing once a manager exists. With neither permission granted the field stays null,
     * which makes startUpdates and getLastLocation return without doing any work. Exceptions are
     * logged and never rethrown.
     */
    public void initLocationManager(Context context) {
        try {
            if(locationManager != null) {
                return;
            }

            int checkFineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            int checkCoarseLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

            if((checkFineLocationPermission == PackageManager.PERMISSION_GRANTED) || (checkCoarseLocationPermission == PackageManager.PERMISSION_GRANTED)) {
                this.locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
            }
        } catch (Exception e) {
            Logger.error("UAM Loc Error", "Error on init location service: " + e.getMessage());
        }
    }

    /**
     * Returns true if either permission is granted, so coarse permission alone counts as
     * permitted.
     */
    public boolean hasLocationPermission(Context context) {
        boolean isFineLocationPermitted;
        boolean isCoarseLocationPermitted;

        isCoarseLocationPermitted = ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED;
        isFineLocationPermitted = ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED;

        return isCoarseLocationPermitted || isFineLocationPermitted;
    }

    public void startUpdates(Context context) {
        // The application context is used for the permission checks and for the system-service
        // lookup, rather than the caller's context.
        context = context.getApplicationContext();

        initLocationManager(context);

        if (this.locationManager == null) {
            return;
        }

        // initLocationManager accepts coarse permission alone, but updates are requested only with
        // fine permission. With coarse permission only, this method registers nothing.
        int checkFineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkFineLocationPermission == PackageManager.PERMISSION_GRANTED) {
            // The passive provider only receives fixes that other requesters cause. Updates arrive
            // at most every 60000 ms and only after a move of 100 m, and they are delivered on the
            // main looper, so onLocationChanged runs on the main thread.
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER,60000,100, this, Looper.getMainLooper());
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        if(location==null) {
            return;
        }
        try {
            JSONObject jsonObject = locationToJson(location);
            // locationToJson returns an empty object for a null location, so comparing against
            // "{}" keeps empty entries out of the buffer.
            if (jsonObject != null && !jsonObject.toString().equals("{}")) {
                locations.put(jsonObject);
            }
        } catch (Exception e) {
            Logger.error("BravoTraLocationService", "onLocationChanged exception " + e.getLocalizedMessage());
        } catch (Throwable t) {
            // Throwable is caught as well, so no failure from conversion or buffering escapes into
            // the LocationManager callback.
            Logger.error("BravoTraLocationService", "onLocationChanged throwable " + t.getLocalizedMessage());
        }
    }

    /**
     * Does nothing if the manager was never obtained.
     */
    public void stopUpdates() {
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onProviderDisabled(String provider)
    {
        // not supported
    }

    @Override
    public void onProviderEnabled(String provider)
    {
        // not supported
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        // not supported
    }

    /**
     * Returns the buffer's contents without removing them; call clearLocations after sending them
     * to avoid sending the same fixes twice.
     */
    public JSONArray getLocations() {
        return this.locations.toJsonArray();
    }

    public boolean hasLocations() {
        return this.locations != null && this.locations.hasItems();
    }

    /**
     * Replaces the buffer with a new one instead of emptying it in place.
     */
    public void clearLocations() {
        synchronized(this.locations) {
            this.locations = new LocationBuffer();
        }
    }

    /**
     * Returns "{}" when getLastLocation finds nothing.
     */
    public JSONObject getLocationJson(Context context) {
        Location location = getLastLocation(context);
        return locationToJson(location);
    }

    /**
     * Short keys: lat and lon, horizontal accuracy (hAcc), altitude (alt), provider (pro) and
     * speed (spd). uTm is the time of conversion and lTm is the fix's own time, and dirc is added
     * only when the fix has a bearing.
     */
    private JSONObject locationToJson(Location location) {
        JSONObject jsonObject = new JSONObject();
        if (location == null) {
            // no permission, no provider on or no fix yet
            return jsonObject;
        }

        try {
            jsonObject.put("lat", location.getLatitude());
            jsonObject.put("lon", location.getLongitude());
            jsonObject.put("hAcc",location.getAccuracy());
            jsonObject.put("alt", location.getAltitude());
            jsonObject.put("pro", location.getProvider());
            jsonObject.put("spd", location.getSpeed());
            jsonObject.put("uTm", TimeUtil.getCurrentTime());
            jsonObject.put("lTm", TimeUtil.formatTime(location.getTime()));

            if(location.hasBearing()) {
                jsonObject.put("dirc", location.getBearing());
            }
        } catch (JSONException e) {
            // On a JSON error, the keys added before the failure stay in the returned object.
            Logger.debug("", "Error in location data: "+e.getLocalizedMessage());
        }

        return jsonObject;
    }

    /**
     * Prefers the cached GPS fix and falls back to the network provider only when GPS is disabled
     * or has no cached fix. Returns null when there is no manager, no enabled provider or no
     * cached fix, or when an exception such as a SecurityException is thrown.
     */
    public Location getLastLocation(Context context) {
        Location location = null;

        try {
            initLocationManager(context.getApplicationContext());

            if (this.locationManager == null) {
                return null;
            }
            // getting GPS status
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPSEnabled && !isNetworkEnabled) {
                // no provider is enabled
            } else {
                // First get location from GPS Provider
                if (isGPSEnabled) {
                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                }
                // Then fall back to the Network Provider
                if (isNetworkEnabled) {
                    if (location == null) {
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return location;
    }

    /**
     * The fixed event name "LocEv" under which location data is identified.
     */
    public String getEventName() {
        return "LocEv";
    }
}
