/*
 * Checks ConfigManager's load in three cases: a full fetch of init, scripts and publications, a
 * fetch that fails, and a config without a TTL. Two tests pick the server through the
 * bravotra.adserver.url system property, and tearDown clears it so one test's address does not
 * leak into the next. Each test starts with the ad core singletons cleared, so ConfigManager and
 * MediaCache are built anew. load() turns the asynchronous callback into a return value by running
 * the main looper until the result arrives.
 */
package com.bravotra.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.adserver.AdServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AdTesting.resetAdCore();
    }

    @After
    public void tearDown() {
        System.clearProperty("bravotra.adserver.url");
    }

    /**
     * Returns {error, value} from the callback, with error null on success. waitFor keeps idling
     * the main looper, so a callback posted there still arrives, and it fails after ten seconds if
     * none does.
     */
    private String[] load() throws InterruptedException {
        final AtomicReference<String[]> result = new AtomicReference<>();
        ConfigManager.getInstance(context).load(context, new ConfigManager.ResultCallback() {
            @Override
            public void onResult(String error, String value) {
                result.set(new String[] {error, value});
            }
        });
        AdTesting.waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void loadFetchesConfigPublicationsAndScriptsAndAnswersZones() throws Exception {
        AdServerStandIn.startOnce();

        // A null error means the load succeeded, so the getters below answer from what was
        // fetched.
        assertNull(load()[0]);

        ConfigManager config = ConfigManager.getInstance(context);
        assertTrue(config.getControllerHtml(context).contains("function init()"));
        assertEquals("1.0.0", config.getConvoyVersion(context));
        assertEquals(20, config.getRefreshRate(context));
        // The lookup by "HOME_TOP" finds the zone whose invh is "home_top", so publication names
        // match regardless of case.
        JSONObject zone = config.getPublication("HOME_TOP");
        assertEquals("home_top", zone.getString("invh"));
        assertEquals(30, config.getPublicationRefreshRate("home_top"));
        // A zone the publications list does not name has refresh rate -1 and a null publication.
        assertEquals(-1, config.getPublicationRefreshRate("other"));
        assertFalse(config.isOpenInExternal("home_top"));
        assertNull(config.getPublication("other"));
        // The publications are also written to MediaCache under publications_array, which the
        // restart check below depends on.
        assertTrue(MediaCache.getInstance(context).getString("publications_array", "").contains("home_top"));

        // A new start reads the cached publications before any fetch.
        AdTesting.reset(ConfigManager.class, "instance");
        // Only ConfigManager's instance is cleared and MediaCache keeps its contents, so the 30
        // here comes from the cache with no load call.
        assertEquals(30, ConfigManager.getInstance(context).getPublicationRefreshRate("home_top"));
    }

    @Test
    public void failedFetchReportsNoConfig() throws Exception {
        // The fetch goes to port 1 on loopback, and the test expects it to fail so that load
        // reports "no config".
        System.setProperty("bravotra.adserver.url", "http://127.0.0.1:1");

        assertEquals("no config", load()[0]);

        ConfigManager config = ConfigManager.getInstance(context);
        // After a failed load the controller HTML is an empty string rather than null, and no
        // publication is known.
        assertEquals("", config.getControllerHtml(context));
        assertNull(config.getPublication("home_top"));
    }

    @Test
    public void configWithoutTtlIsNotFetchedAgainAtOnce() throws Exception {
        // Counts every request the local server receives, on all paths.
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            // init is served with its TTL entry removed, scripts unchanged, and any other path
            // gets the publications body.
            byte[] body = (path.equals("/api/init") ? AdServerStandIn.INIT.replace("\"TTL\":3600000,", "")
                    : path.equals("/api/scripts") ? AdServerStandIn.SCRIPTS : AdServerStandIn.PUBLICATIONS).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("bravotra.adserver.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            assertNull(load()[0]);
            // The number of requests the first load made.
            int served = requests.get();
            // Fifty one-second steps of the main looper give about 50 seconds of simulated time
            // for any timed refetch, and the short sleeps give network threads a chance to run.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(10);
            }
            // No request arrived after the first load: a config without a TTL is not fetched again
            // within that time.
            assertEquals(served, requests.get());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server bound to its
            // port.
            server.stop(0);
        }
    }
}
