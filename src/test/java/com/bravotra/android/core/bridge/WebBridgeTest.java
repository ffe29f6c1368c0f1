/*
 * Drives WebBridge, which links ads to a JavaScript controller page in a WebView, through
 * Robolectric's ShadowWebView. setUp builds the bridge from a cached controller page, and the
 * tests load banners, interstitials and native ads, play the controller's answers and listener
 * calls, and check which scripts the bridge runs. The controller calls the bridge from its own
 * thread, so fromJs makes each call on a new thread and then idles the main looper, and event()
 * marks any listener call that still arrives off the main thread. Each test gets new ad core,
 * WebBridge and AppSettings singletons, so no bridge or settings outlive a test.
 */
package com.bravotra.android.core.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bravotra.android.Ads.BannerInner;
import com.bravotra.android.Ads.Interstitial;
import com.bravotra.android.Ads.NativeAd;
import com.bravotra.android.AppSettings;
import com.bravotra.android.core.AdTesting;
import com.bravotra.android.core.MediaCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Listener calls in arrival order. Tests compare the whole list, so an extra, missing or
     * reordered call fails them.
     */
    private final List<String> events = new ArrayList<>();
    private WebBridge bridge;
    private ShadowWebView controller;

    /** Records each event with whether it arrived on the main thread. */
    private void event(String name) {
        // The " (off main)" suffix makes an off-thread callback break the list comparison.
        events.add(name + (Looper.myLooper() == Looper.getMainLooper() ? "" : " (off main)"));
    }

    private final BannerInner.BannerListener bannerListener = new BannerInner.BannerListener() {
        public void onBannerLoaded(BannerInner banner) { event("banner loaded"); }
        public void onBannerFailed(BannerInner banner, String error) { event("banner failed " + error); }
        public void onBannerShown(BannerInner banner) { event("banner shown"); }
        public void onBannerClicked(BannerInner banner, String url) { event("banner clicked " + url); }
        public void onBannerFinished(BannerInner banner) { event("banner finished"); }
        public void onBannerClosed(BannerInner banner) { event("banner closed"); }
    };

    private final Interstitial.InterstitialListener interstitialListener = new Interstitial.InterstitialListener() {
        public void onInterstitialLoaded(Interstitial ad) { event("interstitial loaded " + ad.getResponse()); }
        public void onInterstitialFailed(Interstitial ad, String error) { event("interstitial failed " + error); }
        public void onInterstitialShown(Interstitial ad) { event("interstitial shown"); }
        public void onInterstitialClicked(Interstitial ad, String url) { event("interstitial clicked " + url); }
        public void onInterstitialFinished(Interstitial ad) { event("interstitial finished"); }
        public void onInterstitialClosed(Interstitial ad) { event("interstitial closed"); }
    };

    private final NativeAd.NativeAdListener nativeListener = new NativeAd.NativeAdListener() {
        public void onNativeFailed(NativeAd ad, String error) { event("native failed " + error); }
        public void onNativeClicked(NativeAd ad) { event("native clicked"); }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the JS controller calls the bridge: from its own thread. */
    private static void fromJs(Runnable call) throws InterruptedException {
        // join waits until the call returns, and the idle that follows runs whatever the bridge
        // posted to the main looper, so its events are recorded before the next call.
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        idle();
    }

    @Before
    public void setUp() throws Exception {
        // Clears the ad core, WebBridge's instance and AppSettings' settings, so that getOrCreate
        // below builds a new bridge.
        AdTesting.resetAdCore();
        AdTesting.reset(WebBridge.class, "instance");
        AdTesting.reset(AppSettings.class, "settings");
        // The controller page and the publications come from MediaCache, so no fetch is needed.
        // The publication gives home_top a refresh rate of 30, which controllerCommandsAct relies
        // on.
        MediaCache.getInstance(context).putString("controller.html", "<script>function init(){}</script>");
        MediaCache.getInstance(context).putString("publications_array",
                "[{\"invh\":\"home_top\",\"refreshRate\":30,\"features\":{\"openInExternal\":true}}]");
        // A one-element array, so that the anonymous callback can store the bridge it receives.
        final WebBridge[] initialized = new WebBridge[1];
        bridge = WebBridge.getOrCreate(context, "KEY", new InitCallback() {
            public void onInitialized(WebBridge b) { initialized[0] = b; }
        });
        idle();
        // The shadow of the bridge's WebView records the page it loaded and each script it
        // evaluated.
        controller = shadowOf(bridge.webView);
        // The loaded page carries the API key as window.MFXApiKey, next to the cached controller
        // script.
        assertTrue(controller.getLastLoadDataWithBaseURL().data.contains("window.MFXApiKey=\"KEY\""));
        assertTrue(controller.getLastLoadDataWithBaseURL().data.contains("function init()"));
        // Not ready until the controller page has loaded: a load asks nothing of it.
        assertFalse(WebBridge.isReady());
        bridge.loadBanner(context, new BannerInner(context, "home_top", 320, 50, bannerListener), bannerListener);
        // No script was evaluated, because the banner load came before the page had finished.
        assertNull(controller.getLastEvaluatedJavascript());
        // Finishing the page by hand is what makes the bridge ready and fires the init callback
        // with the same bridge.
        controller.getWebViewClient().onPageFinished(bridge.webView, "https://localhost/");
        assertSame(bridge, initialized[0]);
        assertTrue(WebBridge.isReady());
    }

    /** Answers the controller's last call and returns the script it then runs. */
    private String answer() {
        // Completes the pending evaluateJavascript with the result "null", which lets the bridge
        // run its next script.
        controller.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        return controller.getLastEvaluatedJavascript();
    }

    @Test
    public void loadsABannerAndHandsItsEventsToTheListenerOnTheMainThread() throws Exception {
        final BannerInner banner = new BannerInner(context, "home_top", 320, 50, bannerListener);
        WebBridge.registerBanner(banner);
        bridge.loadBanner(context, banner, bannerListener);
        // The first script of a load is init(), and BannerLoad follows only once init's result
        // comes back.
        assertEquals("init();", controller.getLastEvaluatedJavascript());
        String load = answer();
        assertTrue(load, load.startsWith("BannerLoad("));
        // Strips "BannerLoad(" and the trailing ");" to parse the argument object. The minus 2
        // drops those two closing characters.
        JSONObject args = new JSONObject(load.substring("BannerLoad(".length(), load.length() - 2));
        assertEquals(banner.getGuid(), args.getString("guid"));
        assertEquals("home_top", args.getString("invh"));
        assertEquals(320, args.getInt("adspace_width"));

        // MFXListener is the name under which the bridge exposes its listener bridge to the page.
        final WebBridge.ListenerBridge js = (WebBridge.ListenerBridge) controller.getJavascriptInterface("MFXListener");
        fromJs(() -> js.bannerLoaded(banner.getGuid()));
        fromJs(() -> js.bannerShown(banner.getGuid()));
        fromJs(() -> js.bannerClicked(banner.getGuid(), "http://127.0.0.1/ad"));
        fromJs(() -> js.bannerFailed(banner.getGuid(), "No fill"));
        fromJs(() -> js.bannerClosed(banner.getGuid()));
        // An unknown guid finds no registered banner, so it adds no event.
        fromJs(() -> js.bannerLoaded("unknown"));
        // All five events arrive in order on the main thread, and the failure carries the
        // controller's message.
        assertEquals(List.of("banner loaded", "banner shown", "banner clicked http://127.0.0.1/ad",
                "banner failed No fill", "banner closed"), events);
    }

    @Test
    public void loadsAnInterstitialAndANativeAd() throws Exception {
        final Interstitial interstitial = new Interstitial(context, "full", 320, 480, interstitialListener);
        WebBridge.registerInterstitial(interstitial);
        bridge.loadInterstitial(context, interstitial, interstitialListener);
        assertTrue(answer().startsWith("InterstitialLoad({"));
        final WebBridge.ListenerBridge js = (WebBridge.ListenerBridge) controller.getJavascriptInterface("MFXListener");
        // The response "<ad/>" is stored on the interstitial; the loaded event reads it through
        // getResponse, and showInterstitial below passes it back.
        fromJs(() -> js.interstitialLoaded(interstitial.getGuid(), "<ad/>"));
        bridge.showInterstitial(context, interstitial, interstitial.getResponse(), interstitialListener);
        assertTrue(controller.getLastEvaluatedJavascript().startsWith("ShowInterstitial({"));
        fromJs(() -> js.interstitialShown(interstitial.getGuid()));
        fromJs(() -> js.interstitialClosed(interstitial.getGuid()));

        final NativeAd nativeAd = new NativeAd(context, "feed", nativeListener);
        WebBridge.registerNative(nativeAd);
        bridge.loadNative(context, nativeAd, new JSONObject().put("guid", nativeAd.getGuid()), nativeListener);
        // The native request JSON goes into NativeLoad as it was given.
        assertEquals("NativeLoad({\"guid\":\"" + nativeAd.getGuid() + "\"});", answer());
        fromJs(() -> js.nativeReady(nativeAd.getGuid(), "{\"title\":\"t\"}"));
        // nativeReady stores its JSON string as the ad's response.
        assertEquals("{\"title\":\"t\"}", nativeAd.getResponse());
        fromJs(() -> js.nativeClick(nativeAd.getGuid()));
        fromJs(() -> js.nativeError(nativeAd.getGuid(), "No fill"));
        bridge.deallocateNative(nativeAd);
        // Deallocation removes the native ad from the bridge's registry.
        assertNull(WebBridge.getNative(nativeAd.getGuid()));

        // nativeReady adds no event, since the native listener records only clicks and failures.
        assertEquals(List.of("interstitial loaded <ad/>", "interstitial shown", "interstitial closed",
                "native clicked", "native failed No fill"), events);
    }

    @Test
    public void controllerCommandsAct() throws Exception {
        BannerInner banner = new BannerInner(context, "home_top", 320, 50, bannerListener);
        WebBridge.registerBanner(banner);
        // MFXController is the name of the command interface the controller page calls on the
        // bridge.
        WebBridge.ControllerBridge commands = (WebBridge.ControllerBridge) controller.getJavascriptInterface("MFXController");

        // readPublication matches the zone name regardless of case and returns "{}" for an unknown
        // zone.
        assertEquals("home_top", new JSONObject(commands.readPublication("HOME_TOP")).getString("invh"));
        assertEquals("{}", commands.readPublication("other"));

        // setHTML gives the banner a tag, a WebView holding the ad HTML.
        commands.setHTML(banner.getGuid(), "<html>ad</html>", null, null);
        assertNotNull(banner.getTag());
        assertEquals("<html>ad</html>", shadowOf(banner.getTag()).getLastLoadData().data);

        commands.callFunc(banner.getGuid(), "show", "1");
        assertEquals("show(1)", shadowOf(banner.getTag()).getLastEvaluatedJavascript());
        // The guid "MFXController" targets the controller page itself rather than a banner's tag.
        commands.callFunc("MFXController", "Refresh", "{}");
        assertEquals("Refresh({})", controller.getLastEvaluatedJavascript());
        // callController wraps the guid in an argument object for the named controller function.
        WebBridge.callController(context, banner.getGuid(), "BannerListener.Clicked");
        assertEquals("BannerListener.Clicked({\"guid\":\"" + banner.getGuid() + "\"})", controller.getLastEvaluatedJavascript());

        // The publication's own refresh rate wins over the SDK's.
        commands.SetRefreshTimeout(banner.getGuid());
        assertEquals(30, banner.getRefreshRate());

        // CloseAd removes the banner's tag and unregisters the banner.
        commands.CloseAd(banner.getGuid());
        assertNull(banner.getTag());
        assertNull(WebBridge.getBanner(banner.getGuid()));
    }
}
