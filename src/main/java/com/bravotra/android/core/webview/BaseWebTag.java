/*
 * An abstract WebView base for the ad tags. The constructor initializes Analytics and SdkInit,
 * stores the tag's parameters, creates a main-looper handler, and calls setupLayout. setupLayout
 * sizes the view, configures the settings, bridges, clients and touch listener, and starts loading
 * the HTML. All of this runs before any subclass constructor body, so getAdType, which is called
 * here, must not depend on subclass fields. Navigation is allowed only after a user touch, each
 * navigation is turned into an in-app browser open plus a click event, and the page reads the
 * subclass's ad description through adJSONString.
 */
package com.bravotra.android.core.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.bravotra.android.core.InAppBrowser;
import com.bravotra.android.core.Logger;
import com.bravotra.android.core.bridge.WebBridge;
import com.bravotra.android.core.bridge.js.ControllerBridge;
import com.bravotra.android.core.bridge.js.StorageBridge;
import com.bravotra.android.core.bridge.js.SystemBridge;
import com.bravotra.android.core.services.Analytics;
import com.bravotra.android.core.services.SdkInit;
import com.bravotra.android.core.utils.DensityUtil;

import org.json.JSONObject;

public abstract class BaseWebTag extends WebView
{
    /**
     * Called once, after the first onPageFinished for this view.
     */
    public interface PageLoadListener
    {
        public void onPageLoaded(BaseWebTag baseWebTag);
    }

    Handler handler;
    String placementId;
    String html;
    boolean pageLoaded;
    Context context;
    int width;
    int height;
    String adUnitId;
    PageLoadListener listener;
    boolean moatSupported;
    /**
     * Becomes true on the first touch and is never reset, so every navigation after one touch
     * counts as a click.
     */
    boolean userTouched=false;

    // <editor-fold defaultstate="collapsed" desc="constructor">
    public BaseWebTag(Context context, int width, int height, String html, String placementId, String adUnitId, boolean moatSupported, PageLoadListener listener) throws Exception
    {
        super(context);
        Analytics.getInstance().initialize(context,adUnitId,null);
        SdkInit.initialize(context);

        this.pageLoaded = false;
        this.placementId = placementId;
        this.html = html;
        this.adUnitId = adUnitId;
        this.context = context;
        this.width = width;
        this.height = height;
        // Bound to the main looper. Subclasses post JavaScript callbacks to it and compare the
        // current thread against its looper.
        this.handler = new Handler(this.context.getMainLooper());
        this.moatSupported = moatSupported;
        this.listener = listener;

        setupLayout();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="privates">
    protected void setupLayout()
    {
        final BaseWebTag tag = this;

        // width and height are treated as dp and converted to pixels for the layout parameters.
        setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.toPixels(width, context), DensityUtil.toPixels(height, context)));

        setWebViewSettings(tag);
    }

    private void setWebViewSettings(BaseWebTag tag) {
        tag.setBackgroundColor(Color.TRANSPARENT);

        // Remote WebView debugging is turned on only on KitKat or later, and only when the app is
        // built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (this.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }

        tag.getSettings().setJavaScriptEnabled(true);
        // for enabling cache for webview js fetch
        tag.getSettings().setAppCacheEnabled(true);
        tag.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop, so older versions keep their default.
            tag.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets ad media autoplay without a tap; the setting needs API 17.
            tag.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // "Android" exposes adJSONString and log to the page, and the three MFX bridges receive
        // the application context, the placement and the ad type.
        addJavascriptInterface(this, "Android");
        addJavascriptInterface(new ControllerBridge(this.context, placementId, getAdType()), "MFXController");
        addJavascriptInterface(new SystemBridge(this.context), "MFXSystem");
        addJavascriptInterface(new StorageBridge(this.context), "MFXStorage");

        tag.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // notify the listener only for the first load
                if (tag.pageLoaded) {
                    // onPageFinished can fire again after later loads, such as another loadHtml
                    // call, and this return keeps the listener to a single call.
                    return;
                }

                tag.pageLoaded = true;

                if (listener != null)
                    listener.onPageLoaded(tag);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Navigations before any touch are cancelled. After a touch, the URL opens in the
                // in-app browser and "<type>Listener.Clicked" (for example
                // "InterstitialListener.Clicked") is sent to the controller. Returning true means
                // the WebView itself never navigates.
                if (!tag.userTouched) {
                    return true;
                }

                InAppBrowser.open(tag.context, url, adUnitId);
                WebBridge.callController(context, placementId, getAdType() + "Listener.Clicked");

                return true;
            }
        });

        tag.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alert, confirm and prompt dialogs are all cancelled without being shown.
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, final String url, String message, JsResult result) {
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.cancel();
                return true;
            }

        });

        tag.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                tag.userTouched = true;
                // Returning false leaves the touch to normal WebView handling; the listener only
                // records it.
                return false;
            }
        });

        loadHtml(html);
    }

    public void loadHtml(String html) {
        this.html = html;

        // A null html string loads a placeholder document instead.
        String content = this.html != null ? this.html : "<html><body></body></html";

        loadData(content, "text/html", "UTF-8");
    }


    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="protected">
    protected abstract JSONObject getAd();

    protected abstract String getAdType();
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="public">
    @JavascriptInterface
    public String adJSONString()
    {
        // Rebuilt from the subclass's getAd on every call from the page.
        return getAd().toString();
    }

    @JavascriptInterface
    public void log (String logstring)
    {
        Logger.debug("BravotraSDK", logstring);
    }
    // </editor-fold>
}
