/*
 * Robolectric tests of priority-ranked notifications: NotificationProvider picks one item to post,
 * and taps and dismissals raise or lower that item's priority. setUp restores shared state before
 * each test. It clears the analytics events, sets the two topic-update items to 61 and 62, turns
 * the local-music flag off, and zeroes PriorityNotification's static lastClickTime through
 * reflection. fetch drives the provider's callback by idling the main looper between short polls
 * of a queue. lastShownType reads which item was shown from the newest logged analytics event.
 */
package com.jalvavo.music.module.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalvavo.music.activities.SplashActivity;
import com.jalvavo.music.module.notification.item.HotTopicUpdate;
import com.jalvavo.music.module.notification.item.LastTopicUpdate;
import com.jalvavo.music.module.notification.item.PriorityNotification;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.MediaBackendStandIn;

/**
 * The priority notifications against the media backend stand-in: which one is posted, and what a
 * tap or a dismissal does to its priority.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationProviderTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        MediaBackendStandIn.startOnce();
        app = RuntimeEnvironment.getApplication();
        // Cleared so lastShownType sees only events from this test.
        FirebaseAnalytics.getInstance(app).events.clear();
        // A priority set through one instance is read back through new instances later (see the
        // tap tests), so these two lines fix the ranking: LastTopicUpdate at 62 above
        // HotTopicUpdate at 61.
        new HotTopicUpdate().setPriority(61);
        new LastTopicUpdate().setPriority(62);
        // A scan in an earlier test may have left the local-music flag set.
        music.commonlibrary.accessor.MusicPreferences.getInstance(app).setMusicUpdate(false);
        // lastClickTime is a static field, set with a null target. Zeroing it keeps a click time
        // recorded in an earlier test out of this one.
        Field last = PriorityNotification.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The provider's answer; the main looper runs meanwhile. */
    private static NotificationResult fetch(NotificationProvider provider, Context context) throws InterruptedException {
        // LinkedBlockingQueue rejects null elements, so a null result is queued as the string
        // "none" and turned back into null on return.
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        provider.fetchNotification(context, result -> queue.add(result == null ? "none" : result));
        // At most 3000 rounds of idling plus a 10 ms poll, about 30 seconds of polling, before the
        // test fails with no answer.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object answer = queue.poll(10, TimeUnit.MILLISECONDS);
            if (answer != null) return answer instanceof NotificationResult ? (NotificationResult) answer : null;
        }
        throw new AssertionError("no answer");
    }

    private String lastShownType() {
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(app).events;
        // Takes the newest event, so it must be called right after show(); the assertion fails if
        // anything else was logged after the show.
        FirebaseAnalytics.LoggedEvent event = events.get(events.size() - 1);
        assertEquals("notification_activity_show", event.name);
        return event.params.getString("type");
    }

    @Test
    public void postsTheHighestTopicUpdateWhoseFirstVideoChanged() throws Exception {
        NotificationProvider provider = new NotificationProvider();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        fetch(provider, app).show();
        assertEquals("1003", lastShownType()); // latest music (62) before hot music (61)
        // The shown notification is read back under id 10101, and the channel it names must also
        // have been created on the manager.
        Notification posted = shadowOf(manager).getNotification(10101);
        assertEquals("hi_channel_01", posted.getChannelId());
        assertNotNull(manager.getNotificationChannel("hi_channel_01"));

        fetch(provider, app).show();
        assertEquals("1004", lastShownType()); // latest music's first video is the one seen
        // A third fetch yields null: neither item has a changed first video left to post.
        assertNull(fetch(provider, app));
    }

    @Test
    public void tapOpensTheScreenAndRaisesPriorityOnceDismissLowersIt() throws Exception {
        HotTopicUpdate item = new HotTopicUpdate();
        Notification notification = item.buildNotification(app);

        // A tap sends the content PendingIntent, and idling the main looper lets it run. After
        // that SplashActivity has been started and the priority has gone from 61 to 70.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(70, item.getPriority());

        // A second tap on the same notification starts no activity and leaves the priority at 70.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(70, item.getPriority());

        // Dismissal sends the delete intent, which lowers the priority from 70 to 51.
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51, item.getPriority());
    }

    @Test
    public void priorityStaysWithinOneAndHundred() {
        HotTopicUpdate item = new HotTopicUpdate();
        // Checks the bounds at both ends: a tap from 95 stops at 100, and lowering from 10 stops
        // at 1.
        item.setPriority(95);
        item.onNotificationClicked();
        assertEquals(100, item.getPriority());
        item.setPriority(10);
        item.lowerPriority();
        assertEquals(1, item.getPriority());
    }

    /** An item that can always be built, or never. */
    private static class Item extends PriorityNotification {
        private final boolean buildable;

        Item(String name, int priority, boolean buildable) {
            // Every Item shares the id 1 and differs only by name, priority and whether it builds.
            super(1, priority, name);
            this.buildable = buildable;
            setPriority(priority);
        }

        @Override
        public Notification buildNotification(Context context) {
            return buildable ? new Notification() : null;
        }

        @Override
        protected Intent createIntent() {
            return new Intent();
        }
    }

    @Test
    public void tiesAtTheTopArePickedAtRandomOthersNever() throws Exception {
        NotificationProvider provider = new NotificationProvider();
        // The provider's private notifications list is emptied in place through reflection, so
        // fetch ranks only the four items added below.
        Field field = NotificationProvider.class.getDeclaredField("notifications");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<PriorityNotification> items = (List<PriorityNotification>) field.get(provider);
        items.clear();
        Item a = new Item("tie-a", 50, true);
        Item b = new Item("tie-b", 50, true);
        items.add(new Item("tie-low", 40, true));
        items.add(a);
        // tie-none has the highest priority, 80, but builds null. That leaves 50, shared by a and
        // b, as the top buildable priority, and tie-low at 40 must never be picked.
        items.add(new Item("tie-none", 80, false));
        items.add(b);

        Field picked = NotificationResult.class.getDeclaredField("priorityNotification");
        picked.setAccessible(true);
        Set<Object> picks = new HashSet<>();
        // If each pick were an even coin flip between a and b, missing one of them in all 40
        // fetches would have a chance of about 2 in 10^12.
        for (int i = 0; i < 40; i++) {
            picks.add(picked.get(fetch(provider, app)));
        }
        assertEquals(new HashSet<Object>(java.util.Arrays.asList(a, b)), picks);
    }

    @Test
    public void aTapOnTheEarlierOfTwoTypesActsForThatType() throws Exception {
        // The HotTopicUpdate notification is built first, then the fetch builds LastTopicUpdate's.
        // Tapping the earlier one must still raise HotTopicUpdate from 61 to 70 and leave
        // LastTopicUpdate at 62.
        Notification hot = new HotTopicUpdate().buildNotification(app);
        assertNotNull(fetch(new NotificationProvider(), app)); // builds the latest music one (1003)
        hot.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(70, new HotTopicUpdate().getPriority());
        assertEquals(62, new LastTopicUpdate().getPriority());
    }

    @Test
    public void aParceledHotTopicUpdateLeavesTheValuesAfterIt() {
        Parcel parcel = Parcel.obtain();
        // A string is written after the parcelable. Reading it back passes only if reading the
        // HotTopicUpdate consumes exactly the bytes that writing it produced.
        parcel.writeParcelable(new HotTopicUpdate(), 0);
        parcel.writeString("next");
        parcel.setDataPosition(0);
        assertNotNull(parcel.readParcelable(HotTopicUpdate.class.getClassLoader()));
        assertEquals("next", parcel.readString());
    }
}
