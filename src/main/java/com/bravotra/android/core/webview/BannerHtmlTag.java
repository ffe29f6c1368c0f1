/*
 * A WebView banner that shows HTML supplied from outside and has no ad JSON of its own. The base
 * constructor sets up the view and loads the HTML. This constructor then registers the object as
 * the "bravotra" JavaScript interface, starts MoatAnalytics when the context is an Activity, and
 * stores the init parameters and display-adjusted size in AdManager. When the page calls onSuccess
 * and Moat support is on, a tracker is created and window.moat_init is injected. callJavascript
 * runs native-requested script on the main looper and reports "ok" through WebBridge.
 */
package com.bravotra.android.core.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.moat.analytics.mobile.mat.MoatAnalytics;
import com.moat.analytics.mobile.mat.MoatFactory;
import com.moat.analytics.mobile.mat.MoatOptions;
import com.moat.analytics.mobile.mat.TrackerListener;
import com.moat.analytics.mobile.mat.WebAdTracker;
import com.bravotra.android.core.AdManager;
import com.bravotra.android.core.Logger;
import com.bravotra.android.core.MoatSettings;
import com.bravotra.android.core.bridge.WebBridge;
import com.bravotra.android.core.utils.DisplayUtil;
import com.bravotra.android.core.utils.MainThreadTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerHtmlTag extends BaseWebTag
{
    // A banner gets its HTML from the controller and no ad JSON of its own.
    private String adJson = "{}";
    private String namespace = "core";

    /**
     * Set by startMoatTracking. It stays null when the Moat classes are missing at runtime.
     */
    WebAdTracker moatTracker = null;

    public BannerHtmlTag(Context context, String initParameters, int width, int height, String html, String placementId, String adUnitId, PageLoadListener listener) throws Exception
    {
        // false is passed as moatSupported, so onSuccess skips tracking unless setMoatSupported
        // later turns the flag on.
        super(context, width, height, html, placementId, adUnitId, false, listener);
        MoatSettings.getInstance(context);
        addJavascriptInterface(this, "bravotra");
        this.html = html;
        initTag();
        setDefaultParams(initParameters);
    }

    protected void initTag() {
        startMoat(this.context);
    }

    /**
     * Only turns support on and never off. {"moat":1} sets the flag, while {"moat":0}, a missing
     * key, invalid JSON or a non-integer value leave it unchanged, and JSON errors are printed.
     */
    void setMoatSupported(String initParams) {
        try {
            JSONObject initParamsObj = new JSONObject(initParams);
            if (initParamsObj.has("moat")) {
                if (initParamsObj.getInt("moat") == 1) {
                    moatSupported = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void setDefaultParams(String initParameters) {
        // AdManager receives the size after DisplayUtil.adjustSize, not the raw width and height
        // passed to the constructor.
        Point displaySize = DisplayUtil.adjustSize(new Point(this.width, this.height), false);

        AdManager.getInstance(context).setInitParameters(context, initParameters);
        AdManager.getInstance(context).setParameter( "useMoat", "true");
        AdManager.getInstance(context).setAdSize(displaySize.x, displaySize.y, adUnitId);
        // commit is called after the parameter, size and flag setters.
        AdManager.getInstance(context).commit(context);
    }

    // <editor-fold defaultstate="collapsed" desc="public">
    public void close()
    {
        destroy();
    }

    public void callJavascript(final String functionName, String args, final String callbackId)
    {
        // args is inserted verbatim, so it must already be JavaScript source. For example,
        // functionName "update" with args "1,'a'" produces the call update(1,'a').
        final String stringCall = String.format("%s(%s)", functionName, args);

        // When already on the handler's looper thread, the script runs at once. Otherwise it is
        // posted there. The "ok" callback fires after evaluation starts, without waiting for the
        // script's result, since no result callback is passed.
        if (Thread.currentThread() == this.handler.getLooper().getThread()) {
            evaluateJavascript(stringCall, null);
            if (callbackId != null) {
                WebBridge.getInstance().runScript(callbackId, null, "ok");
            }
            return;
        }

        final BannerHtmlTag tag = this;

        this.handler.post(new Runnable()
        {
            public void run()
            {
                tag.evaluateJavascript(stringCall, null);
                if (callbackId != null) {
                    Logger.verbose("BravotraSDK", "dbg: ### <== BannerHtmlTag calls callCallback for "+functionName+" ###");
                    WebBridge.getInstance().runScript(callbackId, null, "ok");
                }
            }
        });
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="protected">
    @Override
    protected JSONObject getAd()
    {
        JSONObject ad = new JSONObject();

        try {
            ad.put("width", this.width);
            ad.put("height", this.height);
            // adJson is always "{}", so "json" is an empty object.
            ad.put("json", new JSONObject(this.adJson));
            ad.put("closeButton", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ad;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="moat">
    void startMoatTracking() {

        moatTracker = createTracker(BannerHtmlTag.this);
        if (moatTracker != null) {
            moatTracker.startTracking();
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="statics">
    private static WebAdTracker createTracker(WebView view) {
        try {
            // NoClassDefFoundError is caught so the banner still works without the Moat library on
            // the classpath, in which case null is returned.
            WebAdTracker trackerObj = MoatFactory.create().createWebAdTracker(view);

            trackerObj.setListener(new TrackerListener() {});
            return trackerObj;
        } catch (NoClassDefFoundError error) {
            return null;
        }
    }

    private static void startMoat(Context context) {
        // The Moat SDK is started with the Activity's Application, so non-Activity contexts skip
        // starting it without any log. Location services and ad-ID collection are switched off in
        // the options.
        if (context instanceof Activity) {
            try {
                // Create an options object
                MoatOptions options = new MoatOptions();

                // Disable participation in location services
                options.disableLocationServices = true;

                options.disableAdIdCollection = true;

                // Now start the SDK
                MoatAnalytics.getInstance().start(options, ((Activity)context).getApplication());

                Logger.debug("startMoat", "Starting MoatAnalytics");

            } catch (NoClassDefFoundError error) {
                Logger.verbose("startMoat", "NO MOAT!!!");
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="overrides">
    @JavascriptInterface
    public void onSuccess()
    {
        final BannerHtmlTag tag = this;
        // JavaScript interface methods run on a WebView background thread, so the work is posted
        // to the main-looper handler.
        this.handler.post(new MainThreadTask(context)
        {
            @Override
            public void run()
            {
                if (moatSupported) {
                    startMoatTracking();
                    String moatPidFromManifest = MoatSettings.getInstance(BannerHtmlTag.this.context).getPartnerId();
                    // With adUnitId "u1" and partner id "p", this builds
                    // javascript:window.moat_init('u1', 'p' ,{} ); because adJson is "{}".
                    String javascriptCall = "javascript:" + "window.moat_init('" + adUnitId + "', '" + moatPidFromManifest + "' ," + adJson + " );";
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

    @Override
    protected String getAdType()
    {
        // The base class also uses this type for the controller bridge and for the click event
        // name "BannerListener.Clicked".
        return "Banner";
    } // </editor-fold>
}
