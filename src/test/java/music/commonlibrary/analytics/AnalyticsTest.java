/*
 * Sends six events through the Analytics helpers and checks what reaches the recorded
 * FirebaseAnalytics and AppsFlyerLib event lists. Both lists belong to shared instances, so they
 * are cleared first. The checks then read names and Bundle parameters in sending order.
 */
package music.commonlibrary.analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalvavo.music.events.dialog.LinkDialogButtonEvent;
import com.jalvavo.music.events.dialog.ShareDialogCloseEvent;
import com.jalvavo.music.events.notification.NotificationClickEvent;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventsReachTheStandIns() {
        List<FirebaseAnalytics.LoggedEvent> events =
                FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
        events.clear();
        AppsFlyerLib.getInstance().events.clear();

        Analytics.logEvent("tab_library_show");
        // The int 7 is read back with getString as "7", so parameters are stored as strings.
        Analytics.logEvent("play_music_source", "type", 7);
        Analytics.logEvent("scan_library", Collections.singletonMap("time", "12"));
        Analytics.track(LinkDialogButtonEvent.class);
        // withTypeOne sets the type parameter to "1".
        Analytics.create(ShareDialogCloseEvent.class).withTypeOne().send();
        Analytics.create(NotificationClickEvent.class).withType(3).withName("Song").send();

        assertEquals(6, events.size());
        assertEquals("tab_library_show", events.get(0).name);
        assertEquals(0, events.get(0).params.size());
        assertEvent(events.get(1), "play_music_source", "type", "7");
        assertEvent(events.get(2), "scan_library", "time", "12");
        assertEquals("link_dialog_button", events.get(3).name);
        assertEvent(events.get(4), "share_dialog_close", "type", "1");
        assertEvent(events.get(5), "notification_activity_click", "type", "3");
        assertEquals("Song", events.get(5).params.getString("name"));
        // Only the notification click also reaches AppsFlyerLib; the other five events go to
        // Firebase alone.
        assertEquals(1, AppsFlyerLib.getInstance().events.size());
        assertEquals("notification_activity_click", AppsFlyerLib.getInstance().events.get(0).name);
    }

    private static void assertEvent(FirebaseAnalytics.LoggedEvent event, String name, String key, String value) {
        assertEquals(name, event.name);
        Bundle params = event.params;
        // getString returns null for a missing or non-string value, so this check also fails if
        // the value was stored as a number.
        assertEquals(value, params.getString(key));
    }
}
