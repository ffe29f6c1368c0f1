package com.bravotra.android.core.bridge;

import android.content.Context;
import android.os.Handler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravotra.android.core.ConfigManager;

import org.json.JSONObject;

/**
 * Stand-in for the Bravotra SDK's controller WebView (the SDK is not served). It loads the
 * controller.html that ConfigManager cached, with the app key as window.MFXApiKey; once the page
 * has loaded the bridge is initialised and the InitCallback told. evaluate runs a script in the
 * controller on the main thread; addBridge exposes an object to its JavaScript.
 */
public class BridgeBase {
    protected final Handler handler;
    protected final WebView webView;
    private boolean initialized;

    public BridgeBase(Context context, String apiKey, final InitCallback initCallback) throws BridgeException {
        String html = ConfigManager.getInstance(context).getControllerHtml(context);
        if (apiKey == null || apiKey.length() == 0) {
            throw new BridgeException("no api key");
        }
        if (html.length() == 0) {
            throw new BridgeException("no controller: ConfigManager has not loaded the scripts");
        }
        handler = new Handler(context.getMainLooper());
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "MFXBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (initialized) {
                    return;
                }
                initialized = true;
                if (initCallback != null) {
                    initCallback.onInitialized((WebBridge) BridgeBase.this);
                }
            }
        });
        final String page = "<script>window.MFXApiKey=" + JSONObject.quote(apiKey) + ";</script>" + html;
        // Posted, so the subclass adds its bridges before the page starts.
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadDataWithBaseURL("https://localhost/", page, "text/html", "UTF-8", null);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void addBridge(Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
    }

    @SuppressWarnings("unchecked")
    public void evaluate(final String script, final ValueCallback callback) {
        if (Thread.currentThread() == handler.getLooper().getThread()) {
            webView.evaluateJavascript(script, callback);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, callback);
            }
        });
    }

    public void evaluateQuietly(String script) {
        evaluate(script, null);
    }

    /** Calls method(jso, data) in the controller; the arguments are passed as JSON strings. */
    public void invokeScript(String method, String jso, String data) {
        evaluateQuietly(String.format("%s(%s, %s);", method, JSONObject.quote(jso), JSONObject.quote(data)));
    }
}
