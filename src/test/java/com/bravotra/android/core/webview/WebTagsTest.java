/*
 * Exercises the ad WebView tags. BannerVideoTag, BannerHtmlTag and InterstitialHtmlTag load their
 * HTML, report the first page load, hand their page an ad JSON, start and stop a moat tracker, and
 * open clicked links as VIEW intents. Each test runs in a fresh Activity after the ad core
 * singletons are cleared. Clicks are observed through the application's started-activity queue,
 * and closes through the activity's finishing state.
 */
package com.bravotra.android.core.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebViewClient;

import com.bravotra.android.core.AdTesting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebTagsTest {

    private Activity activity;
    private final List<BaseWebTag> loaded = new ArrayList<>();
    /**
     * Collects each tag that reports a page load, so the tests can check how often a tag reports.
     */
    private final BaseWebTag.PageLoadListener pageListener = tag -> loaded.add(tag);

    @Before
    public void setUp() throws Exception {
        AdTesting.resetAdCore();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerVideoTagLoadsItsHtmlReportsTheFirstPageLoadAndOpensClicks() throws Exception {
        BannerVideoTag tag = new BannerVideoTag(activity, "{}", "<html>video</html>", 320, 50, "[\"<VAST/>\"]",
                "guid-1", "zone", true, pageListener);
        assertEquals("<html>video</html>", shadowOf(tag).getLastLoadData().data);
        // Two page finishes give one report, because only the first load is passed on.
        shadowOf(tag).getWebViewClient().onPageFinished(tag, "about:blank");
        shadowOf(tag).getWebViewClient().onPageFinished(tag, "about:blank");
        assertEquals(List.of(tag), loaded);
        // The VAST strings, passed in as a JSON array, come back under vastArray in the ad JSON.
        assertEquals("<VAST/>", new JSONObject(tag.adJSONString()).getJSONArray("vastArray").getString(0));

        tag.onSuccess();
        // Idling runs the work onSuccess posted to the main looper before tracking is checked.
        idle();
        assertTrue(tag.moatTracker.isTracking());

        tag.onClick("http://127.0.0.1/landing");
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/landing", opened.getDataString());
    }

    @Test
    public void aLinkOpensOnlyAfterTheUserTouchedTheTag() throws Exception {
        BannerHtmlTag tag = new BannerHtmlTag(activity, "{}", 320, 50, "<html>ad</html>", "guid-2", "zone", pageListener);
        WebViewClient client = shadowOf(tag).getWebViewClient();

        // Before any touch the URL load is still overridden, but no activity starts, so the page
        // cannot open a link on its own.
        assertTrue(client.shouldOverrideUrlLoading(tag, "http://127.0.0.1/auto"));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        long now = SystemClock.uptimeMillis();
        // A down event at (1,1) counts as the user's touch, which lets the next link open.
        tag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(client.shouldOverrideUrlLoading(tag, "http://127.0.0.1/clicked"));
        assertEquals("http://127.0.0.1/clicked", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void interstitialTagTracksOnSuccessAndClosesItsActivity() throws Exception {
        InterstitialHtmlTag tag = new InterstitialHtmlTag(activity, "{}", "<html>full</html>", "guid-3", "zone",
                "{\"id\":7}", 320, 480, true, true, null, pageListener);
        JSONObject ad = new JSONObject(tag.adJSONString());
        // The json argument is nested as an object under "json", and the closeButton flag is
        // passed through.
        assertEquals(7, ad.getJSONObject("json").getInt("id"));
        assertTrue(ad.getBoolean("closeButton"));

        tag.onSuccess();
        idle();
        assertTrue(tag.moatTracker.isTracking());
        assertFalse(activity.isFinishing());

        // onClose stops tracking and finishes the hosting activity.
        tag.onClose();
        idle();
        assertFalse(tag.moatTracker.isTracking());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerTagHandsItsPageTheAd() throws Exception {
        BannerHtmlTag tag = new BannerHtmlTag(activity, "{}", 320, 50, "<html>ad</html>", "guid-4", "zone", pageListener);
        JSONObject ad = new JSONObject(tag.adJSONString());
        // The banner's width and height go into the ad JSON.
        assertEquals(320, ad.getInt("width"));
        assertEquals(50, ad.getInt("height"));
    }
}
