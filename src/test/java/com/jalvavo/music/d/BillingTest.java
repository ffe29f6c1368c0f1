/*
 * Runs the BillingManager singleton against a BillingClient that keeps the account's bought SKUs
 * in a static set, and checks what its answers set. These are the SKU cache, the VIP flag read
 * through AppGlobalsKt.getMuzeEnable, the purchase path of the guide dialog and the reconnect
 * schedule. setUp takes the shared manager and empties the SKU cache, and unpay empties the bought
 * set afterwards through bought. resume connects and idles the main looper so the queries finish.
 * The reconnect tests then read the looper's scheduled task times to measure delays.
 */
package com.jalvavo.music.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.jalvavo.music.AppGlobalsKt;
import com.jalvavo.music.sku.SkuGuideDialog;
import com.jalvavo.music.sku2.SkuGuide;
import com.obveria.config.ControlConfig;
import com.obveria.music.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Billing's jobs through BillingManager against the Play billing stand-in of stubs/src, and what
 * its answer decides: the VIP flag and the SKU guide.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private Application app;
    private BillingManager manager;
    /**
     * Shadow of the main looper, used to drain posted work and to read the due times of scheduled
     * tasks.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = BillingManager.Companion.getInstance(app);
        // The manager is a singleton whose state carries between tests; only the SKU cache is
        // reset here.
        SkuDetailsCache.INSTANCE.setSkuDetails(null);
    }

    @After
    public void unpay() throws Exception {
        bought().clear();
    }

    /** The stand-in account's bought SKUs; only a test reaches them. */
    @SuppressWarnings("unchecked")
    private static Set<String> bought() throws Exception {
        // The set is static and private on the client, so it is reached through reflection.
        Field field = BillingClient.class.getDeclaredField("purchased");
        field.setAccessible(true);
        return (Set<String>) field.get(null);
    }

    /** As HomeActivity.onResume does. */
    private void resume() {
        manager.startDataSourceConnections();
        looper.idle();
    }

    private BillingClient client() throws Exception {
        // The manager's private client, read through reflection so that tests can drop its
        // connection and check isReady.
        Field field = BillingManager.class.getDeclaredField("playStoreBillingClient");
        field.setAccessible(true);
        return (BillingClient) field.get(manager);
    }

    @Test
    public void onResumeTheSkusAreCachedAndNothingIsBought() {
        ControlConfig.getInstance(app).setVp(true);
        resume();
        List<String> skus = new ArrayList<>();
        for (SkuDetails details : SkuDetailsCache.INSTANCE.getSkuDetails()) {
            skus.add(details.getSku() + " " + details.getPrice());
        }
        // Each entry is the SKU and its price; the cache keeps the order the client answered in:
        // week, month, year.
        assertEquals("[freemusic_week $1.99, freemusic_month $4.99, freemusic_year $29.99]", skus.toString());
        // With nothing bought, the VIP flag stays off.
        assertFalse(AppGlobalsKt.getMuzeEnable());
    }

    @Test
    public void buyingThroughTheGuideEndsUnpaid() {
        resume();
        List<Integer> answers = new ArrayList<>();
        // Records every response code the bus relays; it is unregistered in finally, so the shared
        // bus keeps no listener from this test.
        PurchasesUpdatedListener listener = (code, purchases) -> answers.add(code);
        BillingEventBus.Companion.getInstance().register(listener);
        try {
            Activity activity = Robolectric.setupActivity(Activity.class);
            View button = new View(activity);
            button.setId(R.id.btn_bottom);
            // A bare view with the bottom button's id drives the guide's buy path without
            // inflating the dialog.
            new SkuGuideDialog(activity).onClick(button);
            looper.idle();
        } finally {
            BillingEventBus.Companion.getInstance().unregister(listener);
        }
        // Exactly one answer, USER_CANCELED, reaches the bus, and the flag stays off.
        assertEquals(Arrays.asList(BillingResponse.USER_CANCELED), answers);
        assertFalse(AppGlobalsKt.getMuzeEnable());
    }

    @Test
    public void aPaidAccountTurnsVipOn() throws Exception {
        // Marking the month SKU as bought before resume makes the purchase query report it, which
        // turns the flag on.
        bought().add("freemusic_month");
        resume();
        assertTrue(AppGlobalsKt.getMuzeEnable());
    }

    @Test
    public void theGuideShowsFirstThenEveryIntervalTh() throws Exception {
        // counter is static on SkuGuide, so it is reset to 0 through reflection; without the
        // reset, earlier calls would shift which starts show the guide.
        Field counter = SkuGuide.class.getDeclaredField("counter");
        counter.setAccessible(true);
        ((AtomicInteger) counter.get(null)).set(0);
        assertEquals(3, AppGlobalsKt.getMuzeAgent().getOpValues().getSkuGuideInterval());
        List<Integer> shown = new ArrayList<>();
        // With an interval of 3, calls 1 to 7 show the guide on 1, 4 and 7: the first call, then
        // every third call after it.
        for (int start = 1; start <= 7; start++) {
            if (SkuGuide.INSTANCE.shouldShowSkuGuide()) shown.add(start);
        }
        assertEquals(Arrays.asList(1, 4, 7), shown);
    }

    @Test
    public void aLostConnectionIsRetriedAfterDoublingDelaysAtMostFourTimes() throws Exception {
        resume();
        // Ending the connection first keeps the client not ready while the retries are being
        // scheduled.
        client().endConnection();
        long start = SystemClock.uptimeMillis();
        // Five disconnect reports in a row, yet the distinct delays found below are only 1000,
        // 2000, 4000 and 8000 ms: doubling from one second and stopping after four.
        for (int i = 0; i < 5; i++) manager.onBillingServiceDisconnected();
        Set<Long> retries = new TreeSet<>();
        // Runs the scheduled tasks one at a time, recording each due time relative to start, until
        // nothing is left.
        while (!looper.getNextScheduledTaskTime().isZero()) {
            retries.add(looper.getNextScheduledTaskTime().toMillis() - start);
            looper.runToNextTask();
        }
        assertEquals("[1000, 2000, 4000, 8000]", retries.toString());
        // The last retry reconnected the client.
        assertTrue(client().isReady());

        // The reconnection succeeded, so the next loss starts from the first delay again.
        client().endConnection();
        start = SystemClock.uptimeMillis();
        // One report now schedules its retry 1000 ms out again.
        manager.onBillingServiceDisconnected();
        assertEquals(1000, looper.getNextScheduledTaskTime().toMillis() - start);
    }

    @Test
    public void aQueryWhileDisconnectedReconnectsAndRunsTwoSecondsLater() throws Exception {
        resume();
        client().endConnection();
        long start = SystemClock.uptimeMillis();
        // A query while disconnected reconnects at once, as isReady shows; the last task scheduled
        // is due 2000 ms later.
        manager.queryPurchases();
        assertTrue(client().isReady());
        assertEquals(2000, looper.getLastScheduledTaskTime().toMillis() - start);
    }
}
