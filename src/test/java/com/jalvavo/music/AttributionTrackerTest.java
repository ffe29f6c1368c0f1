/*
 * Checks how attribution data reaches analytics and the app's settings. The first test feeds
 * conversion data through AppsFlyerLib to the listener the application registered. It then expects
 * a first_open event in Answers, a Firebase user property, the values in AppConfig, and ads
 * switched on in control_config. The second test calls trackAttribution twice and expects the
 * later launch to report the saved status beside the new one. Answers' logged list is cleared
 * before each test, and the conversion data is reset afterwards.
 */
package com.jalvavo.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obveria.AdSdk;
import com.obveria.config.AppConfig;

import java.lang.reflect.Field;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttributionTrackerTest {

    /** The app's start also reports its process status to Answers, from another thread. */
    private static CustomEvent logged(String name) {
        // Searches by name because other events, such as the process status, may be logged too; it
        // fails when none matches.
        for (CustomEvent event : Answers.getInstance().logged) {
            if (name.equals(event.getName())) return event;
        }
        throw new AssertionError(name + " not logged");
    }

    @After
    public void noMoreData() {
        AppsFlyerLib.getInstance().conversionData = null;
    }

    @Test
    public void firstLaunchDataReachesAnswersFirebaseAppConfigAndAdSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AdSdk keeps the context of the first application that asked for it, an earlier test's.
        Field sdk = AdSdk.class.getDeclaredField("INSTANCE");
        sdk.setAccessible(true);
        // A new AdSdk for this application replaces the instance held in its INSTANCE field.
        sdk.set(null, new AdSdk(app));
        Answers.getInstance().logged.clear();
        Map<String, String> data = new HashMap<>();
        data.put("is_first_launch", "true");
        data.put("af_status", "Non-organic");
        data.put("media_source", "campaign_a");

        // AppsFlyer hands its data to the listener the application registered.
        AppsFlyerLib.getInstance().setConversionData(data);
        // Runs the listener work that was posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        CustomEvent event = logged("first_open");
        assertEquals("Non-organic", event.getAttributes().get("af_status"));
        // The data names no agency, so af_agency is "None".
        assertEquals("None", event.getAttributes().get("af_agency"));
        assertEquals("campaign_a", event.getAttributes().get("af_media_source"));
        assertEquals("Non-organic", FirebaseAnalytics.getInstance(app).userProperties.get("af_status"));
        AppConfig config = AppConfig.getOrCreate(app);
        // isOrganic returns the status string, not a boolean.
        assertEquals("Non-organic", config.isOrganic());
        assertEquals("None", config.getAfAgency());
        assertEquals("campaign_a", config.getAfMediaSource());
        // ads_on defaults to false in this lookup, so true means the tracker set it.
        assertTrue(app.getSharedPreferences("control_config", Context.MODE_PRIVATE).getBoolean("ads_on", false));
    }

    @Test
    public void laterLaunchReportsTheSavedStatusBesideTheNewOne() {
        Answers.getInstance().logged.clear();
        Map<String, String> first = new HashMap<>();
        first.put("is_first_launch", "true");
        first.put("af_status", "Organic");
        // The first launch saves its status, "Organic", for later launches.
        AttributionTrackerKt.trackAttribution(first);
        Map<String, String> later = new HashMap<>();
        later.put("af_status", "Non-organic");

        AttributionTrackerKt.trackAttribution(later);

        // Without is_first_launch the event is not_first_open, and it carries the saved status as
        // saved_af_status.
        CustomEvent event = logged("not_first_open");
        assertEquals("Non-organic", event.getAttributes().get("af_status"));
        assertEquals("Organic", event.getAttributes().get("saved_af_status"));
    }
}
