/*
 * A WebView banner that plays video. getAd exposes the vastXml text, parsed as a JSON array,
 * together with fixed muted and non-fullscreen flags. The constructor registers the object as the
 * "bravotra" JavaScript interface, stores the raw width and height in AdManager, and creates a
 * Moat tracker when moatSupported is set. The page's callbacks run on the main looper: onSuccess
 * starts tracking and injects window.moat_init with the vastXml text, onClick opens the in-app
 * browser, and the other callbacks are empty.
 */
package com.bravotra.android.core.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.moat.analytics.mobile.mat.WebAdTracker;
import com.bravotra.android.core.AdManager;
import com.bravotra.android.core.InAppBrowser;
import com.bravotra.android.core.Logger;
import com.bravotra.android.core.MoatSettings;
import com.bravotra.android.core.bridge.WebBridge;
import com.bravotra.android.core.moat.BannerMoatTracker;
import com.bravotra.android.core.utils.MainThreadTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerVideoTag extends BaseWebTag
{
    /**
     * Must hold JSON array text. getAd parses it with JSONArray, and onSuccess pastes it verbatim
     * into JavaScript.
     */
    String vastXml;
    WebAdTracker moatTracker;
    /**
     * The constructor's context, kept so onClick can open the in-app browser with it.
     */
    Context browserContext;
    private String sdkName = "core";

    public BannerVideoTag(Context context, String initParameters, String html, int width, int height, String vastXml, String placementId, String adUnitId, boolean moatSupported, PageLoadListener listener) throws Exception
    {
        super(context, width, height, html, placementId, adUnitId, moatSupported, listener);
        this.browserContext = context;
        this.vastXml = vastXml;
        addJavascriptInterface(this, "bravotra");
        AdManager.getInstance(context).setInitParameters(context, initParameters);
        AdManager.getInstance(context).setAdSize(width, height, adUnitId);
        AdManager.getInstance(context).commit(context);
        if (moatSupported) {
            // Created only when Moat support is requested, so moatTracker stays null otherwise.
            // onSuccess checks for that.
            this.moatTracker = BannerMoatTracker.createTracker(this);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="public">
    public void callJavascript(final String functionName, String args, final String callbackId)
    {
        final String stringCall = String.format("%s(%s)", functionName, args);

        Logger.verbose("BravotraSDK", "dbg: ### ==> BannerVideoTag calls " + stringCall);

        // Runs directly when already on the handler's looper, otherwise posts the call. In both
        // cases "ok" is reported once evaluation starts, not once it completes.
        if (Thread.currentThread() == this.handler.getLooper().getThread()) {
            evaluateJavascript(stringCall, null);
            if (callbackId != null) {
                Logger.verbose("BravotraSDK", "dbg: ### <== BannerVideoTag calls callCallback for "+functionName+" ###");
                WebBridge.getInstance().runScript(callbackId, null, "ok");
            }
            return;
        }

        final BannerVideoTag tag = this;

        this.handler.post(new Runnable()
        {
            public void run()
            {
                tag.evaluateJavascript(stringCall, null);
                if (callbackId != null) {
                    Logger.verbose("BravotraSDK", "dbg: ### <== BannerVideoTag calls callCallback for "+functionName+" ###");
                    WebBridge.getInstance().runScript(callbackId, null, "ok");
                }
            }
        });
    }

    public void close()
    {
        destroy();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="protected">
    @Override
    protected JSONObject getAd()
    {
        JSONObject ad = new JSONObject();

        try {
            // If vastXml is not valid array text, the exception is printed and the returned object
            // has none of the three keys, because the failing call comes first.
            ad.put("vastArray", new JSONArray(this.vastXml));
            ad.put("muted", true);
            ad.put("fullscreen", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ad;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="overrides">
    @JavascriptInterface
    public void onComplete()
    {
        // Posted to the main looper because interface calls arrive on a WebView background thread;
        // the task itself does nothing.
        this.handler.post(new MainThreadTask(context)
        {
            @Override
            public void run()
            {
                // video complete
            }
        });
    }

    @JavascriptInterface
    public void onFinished()
    {
        this.handler.post(new MainThreadTask(context)
        {
            @Override
            public void run()
            {
                // video finished
            }
        });
    }

    @JavascriptInterface
    public void onSuccess()
    {
        final BannerVideoTag tag = this;
        this.handler.post(new MainThreadTask(context)
        {
            @Override
            public void run()
            {
                // Both conditions are needed: the flag can be true while the tracker is null if
                // creating it produced nothing.
                if (moatSupported && moatTracker != null) {
                    moatTracker.startTracking();
                    String moatPidFromManifest = MoatSettings.getInstance(context).getPartnerId();
                    // For example, adUnitId "u1", partner id "p" and vastXml "[]" produce
                    // javascript:window.moat_init('u1', 'p' ,[] );.
                    String javascriptCall = "javascript:" + "window.moat_init('" + adUnitId + "', '" + moatPidFromManifest + "' ," + vastXml + " );";
                    tag.loadUrl(javascriptCall);
                }
            }
        });
    }

    @JavascriptInterface
    public void onFail(String errorMessage)
    {
        this.handler.post(new MainThreadTask(context)
        {
            @Override
            public void run()
            {
                // call failed
            }
        });
    }

    @JavascriptInterface
    public void onClick(String url)
    {
        // Called from the page's JavaScript thread and opens the URL directly without posting to
        // the main looper.
        InAppBrowser.open(browserContext, url, adUnitId);
    }

    @Override
    protected String getAdType()
    {
        return "Banner";
    }
    // </editor-fold>
}
