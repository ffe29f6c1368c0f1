/*
 * Models the ad objects that a web controller drives. Each ad gets a random guid when it is built
 * and keeps its zone, size, listener and last response. A banner puts the first HTML it is given
 * into a new tag, reloads that tag with any later HTML, and drops the tag on close.
 */
package com.bravotra.android;

import android.app.Activity;
import android.content.Context;

import com.bravotra.android.core.Logger;
import com.bravotra.android.core.webview.BannerHtmlTag;

import java.util.UUID;

/**
 * Stand-in for the Bravotra SDK's ad objects (the SDK is not served): a banner, an interstitial,
 * the interstitial's screen and a native ad, each with its guid, zone (invh) and listener, as
 * WebBridge reads and calls them. The ads are loaded through WebBridge (README); a banner shows the
 * HTML the controller sets in a BannerHtmlTag.
 */
public class Ads {

    static abstract class Ad {
        final Context context;
        final String guid = UUID.randomUUID().toString();
        final String invh;
        final int width;
        final int height;
        String response;

        Ad(Context context, String invh, int width, int height) {
            this.context = context;
            this.invh = invh;
            this.width = width;
            this.height = height;
        }

        public String getGuid() {
            return guid;
        }

        public String getInvh() {
            return invh;
        }

        public int getAdWidth() {
            return width;
        }

        public int getAdHeight() {
            return height;
        }

        public float getBannerFloorPrice() {
            return -1f;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public String getResponse() {
            return response;
        }
    }

    public static class BannerInner extends Ad {
        public interface BannerListener {
            void onBannerLoaded(BannerInner banner);
            void onBannerFailed(BannerInner banner, String error);
            void onBannerShown(BannerInner banner);
            void onBannerClicked(BannerInner banner, String url);
            void onBannerFinished(BannerInner banner);
            void onBannerClosed(BannerInner banner);
        }

        private final BannerListener listener;
        private BannerHtmlTag tag;
        private int refreshRate = -1;

        public BannerInner(Context context, String invh, int width, int height, BannerListener listener) {
            super(context, invh, width, height);
            this.listener = listener;
        }

        public BannerListener getListener() {
            return listener;
        }

        /** The HTML the controller sets: a new tag for the first, a reload of it afterwards. */
        public void setHtml(String guid, String html, String baseUrl, String filename) {
            try {
                if (tag == null) {
                    tag = new BannerHtmlTag(context, "{}", width, height, html, guid, invh, null);
                } else {
                    tag.loadHtml(html);
                }
            } catch (Exception e) {
                Logger.error("BravotraSDK", "banner tag: " + e.getMessage());
            }
        }

        public BannerHtmlTag getTag() {
            return tag;
        }

        public void callFunc(String methodName, String argument, String callback) {
            if (tag != null) {
                tag.callJavascript(methodName, argument, callback);
            }
        }

        /** -1: the app sets no refresh rate of its own. */
        public int getAppRefreshRate() {
            return -1;
        }

        public void setRefreshRate(int refreshRate) {
            this.refreshRate = refreshRate;
        }

        public int getRefreshRate() {
            return refreshRate;
        }

        public void close() {
            if (tag != null) {
                tag.close();
                tag = null;
            }
        }
    }

    public static class Interstitial extends Ad {
        public interface InterstitialListener {
            void onInterstitialLoaded(Interstitial interstitial);
            void onInterstitialFailed(Interstitial interstitial, String error);
            void onInterstitialShown(Interstitial interstitial);
            void onInterstitialClicked(Interstitial interstitial, String url);
            void onInterstitialFinished(Interstitial interstitial);
            void onInterstitialClosed(Interstitial interstitial);
        }

        private final InterstitialListener listener;
        private String html;

        public Interstitial(Context context, String invh, int width, int height, InterstitialListener listener) {
            super(context, invh, width, height);
            this.listener = listener;
        }

        public InterstitialListener getListener() {
            return listener;
        }

        public void setHtml(String guid, String html, String baseUrl, String filename) {
            this.html = html;
        }

        public String getHtml() {
            return html;
        }
    }

    /** The screen an interstitial shows in, known by the interstitial's guid. */
    public static class InterstitialActivity {
        private final Activity activity;
        private final String guid;

        public InterstitialActivity(Activity activity, String guid) {
            this.activity = activity;
            this.guid = guid;
        }

        public String getGuid() {
            return guid;
        }

        public void callFunc(String methodName, String argument, String callback) {
            Logger.verbose("BravotraSDK", "interstitial screen: " + methodName + "(" + argument + ")");
        }

        public void close() {
            activity.finish();
        }
    }

    public static class NativeAd extends Ad {
        public interface NativeAdListener {
            void onNativeFailed(NativeAd nativeAd, String error);
            void onNativeClicked(NativeAd nativeAd);
        }

        private final NativeAdListener listener;

        public NativeAd(Context context, String invh, NativeAdListener listener) {
            super(context, invh, 0, 0);
            this.listener = listener;
        }

        public NativeAdListener getListener() {
            return listener;
        }
    }
}
