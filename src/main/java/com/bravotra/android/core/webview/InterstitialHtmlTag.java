/*
 * A WebView interstitial bound to the Activity that hosts it. The constructor stores adJson, the
 * close-button flag and the Moat flag, registers the object as the "bravotra" JavaScript
 * interface, stores the size in AdManager, and creates a tracker when Moat is enabled. The page
 * drives the lifecycle: onSuccess starts tracking and injects window.moat_init with adJson, and
 * onClose, whether reached from the page or through dismiss, stops tracking and finishes the
 * Activity. goBack forwards a back action to the page's window.OnBack.
 */
package com.bravotra.android.core.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.moat.analytics.mobile.mat.WebAdTracker;
import com.bravotra.android.core.AdManager;
import com.bravotra.android.core.Logger;
import com.bravotra.android.core.MoatSettings;
import com.bravotra.android.core.bridge.WebBridge;
import com.bravotra.android.core.moat.InterstitialMoatTracker;
import com.bravotra.android.core.utils.MainThreadTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialHtmlTag extends BaseWebTag
{
    Activity activity;
    WebAdTracker moatTracker;
    /**
     * Set from the same value as the base moatSupported flag, and this class checks only this
     * copy.
     */
    boolean moatEnabled = false;
    boolean closeButton = false;
    /**
     * Must be JSON object text. getAd parses it, and onSuccess inserts it verbatim into
     * JavaScript.
     */
    String adJson;

    public InterstitialHtmlTag (Activity activity,String initParameters, String html, String placementId, String adUnitId, String adJson, int width, int height, boolean closeButton, boolean moatEnabled, HashMap<String, String> clickMacros, PageLoadListener listener) throws Exception
    {
        super(activity, width, height, html, placementId, adUnitId, moatEnabled, listener);
        this.activity = activity;
        this.adJson = adJson;
        this.closeButton = closeButton;
        this.moatEnabled = moatEnabled;
        addJavascriptInterface(this, "bravotra");
        AdManager.getInstance(context  ).setInitParameters(context , initParameters);
        AdManager.getInstance(context  ).setAdSize(width, height, adUnitId);
        AdManager.getInstance(context  ).commit(context);
        if (this.moatEnabled) {
            // Left null when Moat is disabled, and both onSuccess and onClose check for that.
            this.moatTracker = InterstitialMoatTracker.createTracker(this);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="protected">
    @Override
    protected JSONObject getAd()
    {
        JSONObject ad = new JSONObject();

        try {
            ad.put("width", this.width);
            ad.put("height", this.height);
            // Invalid adJson makes this line throw, so "json" and "closeButton" are both missing
            // from the returned object, which keeps only width and height.
            ad.put("json", new JSONObject(this.adJson));
            ad.put("closeButton", this.closeButton);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ad;
    }

    @Override
    protected String getAdType()
    {
        return "Interstitial";
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="public">
    public void dismiss()
    {
        // Goes through the same posted path as a close from the page, so tracking stops before the
        // Activity finishes.
        onClose();
    }

    public void callJavascript(final String functionName, String args, final String callbackId)
    {
        final String stringCall = String.format("%s(%s)", functionName, args);

        // Runs directly on the handler's looper thread, otherwise posts. "ok" is sent as soon as
        // evaluation starts.
        if (Thread.currentThread() == this.handler.getLooper().getThread()) {
            evaluateJavascript(stringCall, null);
            if (callbackId != null) {
                Logger.verbose("BravotraSDK", "dbg: ### <== InterstitialHtmlTag calls callCallback for "+functionName+" ###");
                WebBridge.getInstance().runScript(callbackId, null, "ok");
            }
            return;
        }

        final InterstitialHtmlTag tag = this;

        this.handler.post(new Runnable()
        {
            public void run()
            {
                tag.evaluateJavascript(stringCall, null);
                if (callbackId != null) {
                    Logger.verbose("BravotraSDK", "dbg: ### <== InterstitialHtmlTag calls callCallback for "+functionName+" ###");
                    WebBridge.getInstance().runScript(callbackId, null, "ok");
                }
            }
        });
    }

    public void goBack()
    {
        // Depends on the page defining window.OnBack; the call goes through loadUrl with a
        // javascript: URL.
        String javascriptCall = "javascript:" + "window.OnBack();";
        loadUrl(javascriptCall);
    }

    public void onReady()
    {
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="overrides">
    @JavascriptInterface
    public void onSuccess()
    {
        final InterstitialHtmlTag tag = this;
        // Interface calls arrive on a WebView background thread, so tracking and loadUrl are
        // posted to the main looper.
        this.handler.post(new MainThreadTask(context)
        {
            @Override
            public void run()
            {
                if (moatEnabled && moatTracker != null) {
                    moatTracker.startTracking ();
                    String moatPidFromManifest = MoatSettings.getInstance(context).getPartnerId();
                    // For example, adUnitId "u1", partner id "p" and adJson "{\"a\":1}" produce
                    // javascript:window.moat_init('u1', 'p' ,{"a":1} );.
                    String javascriptCall = "javascript:" + "window.moat_init('" + adUnitId + "', '" + moatPidFromManifest + "' ," + adJson + " );";
                    tag.loadUrl(javascriptCall);
                }
            }
        });
    }

    @JavascriptInterface
    public void onFail(String message)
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
    public void onClose()
    {
        this.handler.post(new MainThreadTask(context)
        {
            @Override
            public void run()
            {
                // Tracking is stopped before finish so it ends while the view is still attached.
                if (moatEnabled && moatTracker != null) {
                    moatTracker.stopTracking ();
                }

                // Finishes the host Activity passed to the constructor, which closes the
                // interstitial.
                activity.finish();
            }
        });
    }
    // </editor-fold>
}
