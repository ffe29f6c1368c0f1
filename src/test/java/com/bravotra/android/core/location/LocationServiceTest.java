/*
 * Checks that LocationService collects passive device locations as JSON, and only while updates
 * are on and location permission is granted. setUp clears the service's instance and its stored
 * locations by reflection, since both live in static fields. deviceReports feeds one fix to the
 * shadow LocationManager and then advances the main looper, and the tests read what the service
 * kept.
 */
package com.bravotra.android.core.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.bravotra.android.core.AdTesting;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AdTesting.reset(LocationService.class, "instance", "locations");
    }

    private void deviceReports(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(12f);
        // A fixed fix time keeps the lTm value asserted below the same on every run.
        location.setTime(1700000000000L);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Past the 60 s that the service asks between updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    }

    @Test
    public void collectsPassiveLocationsAsJson() throws Exception {
        // Fine location permission is granted here; the permission test grants none.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService service = LocationService.getInstance();
        service.startUpdates(context);

        deviceReports(52.5, 13.4);
        deviceReports(48.1, 11.6);

        assertTrue(service.hasLocations());
        JSONArray locations = service.getLocations();
        // One entry for each reported fix, in the order they were reported.
        assertEquals(2, locations.length());
        JSONObject first = locations.getJSONObject(0);
        assertEquals(52.5, first.getDouble("lat"), 0.0);
        assertEquals(13.4, first.getDouble("lon"), 0.0);
        // pro holds the provider name, and lTm holds the fix time as an ISO-8601 UTC string.
        assertEquals("gps", first.getString("pro"));
        assertEquals("2023-11-14T22:13:20Z", first.getString("lTm"));

        service.stopUpdates();
        // After stopUpdates, a further fix is not added.
        deviceReports(40.4, -3.7);
        assertEquals(2, service.getLocations().length());
        // clearLocations empties the list, so hasLocations turns false.
        service.clearLocations();
        assertFalse(service.hasLocations());
    }

    @Test
    public void withoutPermissionNothingIsCollected() throws Exception {
        LocationService service = LocationService.getInstance();
        // Without a grant, startUpdates still runs, but no fix is collected.
        assertFalse(service.hasLocationPermission(context));
        service.startUpdates(context);

        deviceReports(52.5, 13.4);

        assertFalse(service.hasLocations());
        assertEquals(0, service.getLocations().length());
    }

    @Test
    public void locationJsonWithoutAFixIsEmpty() {
        // With no fix available, the location JSON is an empty object rather than null.
        assertEquals("{}", LocationService.getInstance().getLocationJson(context).toString());
    }
}
