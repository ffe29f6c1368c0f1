/*
 * Drives MusicWebwiewActivity under Robolectric with a URL and title in its launch intent, then
 * feeds the page screen's WebView callbacks by hand. Each test builds the activity through start,
 * takes the WebViewClient or WebChromeClient from the shadow WebView, and calls its callbacks
 * directly. It then advances the main looper with idle, so that posted visibility changes have run
 * before the asserts. FailedRequest and refused supply the request and error objects a renderer
 * would pass, and the boolean given to start decides which of the two page screens is checked.
 */
package com.jalvavo.music.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvavo.music.fragments.AltWebViewFragment;
import com.jalvavo.music.fragments.WebViewFragment;
import com.jalvavo.music.views.ErrorView;
import com.obveria.music.R;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MusicWebwiewActivityTest {

    /**
     * Loopback address that the shadow WebView only records; tests compare against it through
     * getLastLoadedUrl and pass it back into the client callbacks.
     */
    private static final String URL = "http://127.0.0.1/page";

    /**
     * Launches without the extra, so the activity shows the screen that the fragment test casts to
     * AltWebViewFragment.
     */
    private ActivityController<MusicWebwiewActivity> start() {
        return start(false);
    }

    /** letter: the caller asks for the other page screen (WebViewFragment). */
    private ActivityController<MusicWebwiewActivity> start(boolean letter) {
        // Both extras use the keys exposed by the activity's companion, so a change to those keys
        // reaches the test too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicWebwiewActivity.class)
                .putExtra(MusicWebwiewActivity.Companion.getUrlKey(), URL)
                .putExtra(MusicWebwiewActivity.Companion.getTitleKey(), "Help");
        // When false, the extra is left out entirely rather than set to false.
        if (letter) intent.putExtra("letter_web", true);
        // setup runs create, start, postCreate, resume and visible, so the fragment's views exist
        // before any lookup.
        return Robolectric.buildActivity(MusicWebwiewActivity.class, intent).setup();
    }

    /** A request as the renderer reports a failed load: the page itself, or one of its images. */
    private static class FailedRequest implements WebResourceRequest {
        /**
         * Returned by isForMainFrame: true reports a failure of the page itself, false a failure
         * of one of its sub-resources.
         */
        private final boolean page;
        FailedRequest(boolean page) { this.page = page; }
        public Uri getUrl() { return Uri.parse(URL); }
        public boolean isForMainFrame() { return page; }
        /**
         * The other answers are fixed (a plain GET with no redirect, gesture or headers), because
         * the tests vary only the frame.
         */
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return false; }
        public String getMethod() { return "GET"; }
        public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    }

    /**
     * A connection error carrying only a code and a short description.
     */
    private static WebResourceError refused() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "refused"; }
        };
    }

    /**
     * Advances the paused main looper by the given time, so that anything the screen posted or
     * delayed up to then runs; without it the asserts would see the state from before those posts.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pageLoadsHidesOverlayShowsErrorAndRetries() {
        MusicWebwiewActivity activity = start().get();
        View root = activity.findViewById(R.id.page_container);
        WebView webView = root.findViewById(R.id.webview);
        View loading = root.findViewById(R.id.loading_layout);
        ErrorView errorView = root.findViewById(R.id.webview_error);
        // Setup alone has asked the WebView for the intent's URL and shown the loading overlay.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, loading.getVisibility());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Finishing the page and idling for a second lets the overlay go away.
        client.onPageFinished(webView, URL);
        idle(1000);
        assertEquals(View.GONE, loading.getVisibility());

        client.onPageStarted(webView, URL, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // A main-frame failure: after idling, the error view is visible and the overlay is gone.
        client.onReceivedError(webView, new FailedRequest(true), refused());
        idle(1000);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        // Loading another URL first means the next check can only pass if retry asks for the
        // original page again.
        webView.loadUrl("about:blank");
        errorView.getRetryButton().performClick();
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        // The load start that follows the retry brings the overlay back and hides the error view.
        client.onPageStarted(webView, URL, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, errorView.getVisibility());
    }

    @Test
    public void startedFragmentShowsOnTopAndBackReturnsToTheOneBelow() {
        // Stacks a second page screen on the root screen and pops it with back, checking that the
        // root's error state survives being hidden and shown.
        ActivityController<MusicWebwiewActivity> controller = start();
        MusicWebwiewActivity activity = controller.get();
        AltWebViewFragment root = (AltWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.page_container);
        // Puts the root screen into its error state so that the later check can show the state was
        // kept.
        root.showError();

        WebViewFragment next = WebViewFragment.Companion.newInstance(URL, "Next");
        root.startFragment(next);
        // Fragment transactions are posted, so idling lets the add and the hide commit before the
        // asserts.
        idle(500);
        assertTrue(next.isVisible());
        assertTrue(root.isHidden());

        // The first back removes only the top fragment and shows the root screen again, still on
        // its error view.
        activity.onBackPressed();
        idle(500);
        assertFalse(next.isAdded());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.page_container);
        assertSame(root, shown);
        assertFalse(root.isHidden());
        assertEquals(View.VISIBLE, root.getView().findViewById(R.id.webview_error).getVisibility());

        // With only the root screen left, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageWhoseImageFailsShowsLoadedOnBothPageScreens() {
        // Runs the same steps on both page screens, false first and then true.
        for (boolean letter : new boolean[] {false, true}) {
            View root = start(letter).get().findViewById(R.id.page_container);
            WebView webView = root.findViewById(R.id.webview);
            WebViewClient client = shadowOf(webView).getWebViewClient();
            // A sub-resource failure arrives before the page finishes; the page must still end up
            // shown, with neither the overlay nor the error view visible.
            client.onReceivedError(webView, new FailedRequest(false), refused());
            client.onPageFinished(webView, URL);
            idle(1000);
            assertEquals(View.GONE, root.findViewById(R.id.loading_layout).getVisibility());
            assertEquals(View.GONE, root.findViewById(R.id.webview_error).getVisibility());
        }
    }

    @Test
    public void aVideoGoesFullScreenAgainAfterLeavingIt() {
        View root = start(true).get().findViewById(R.id.page_container);
        WebChromeClient chrome = shadowOf((WebView) root.findViewById(R.id.webview)).getWebChromeClient();
        // lagre_parent is the container that receives the custom view.
        ViewGroup full = root.findViewById(R.id.lagre_parent);
        View video = new View(root.getContext());
        // Two rounds, so that entering full screen is checked again after onHideCustomView; in the
        // second round the container again holds exactly one child and is gone after hiding.
        for (int i = 0; i < 2; i++) {
            // An empty callback is passed, because the test leaves full screen itself through
            // onHideCustomView.
            chrome.onShowCustomView(video, () -> { });
            assertEquals(1, full.getChildCount());
            chrome.onHideCustomView();
            assertEquals(View.GONE, full.getVisibility());
        }
    }
}
