/*
 * Displays a web page under a titled toolbar, covering loads with a spinner overlay and replacing
 * a failed page with an error view that can retry. newInstance stores the URL and title as
 * fragment arguments, onCreate restores them, and onViewCreated finds the views, configures the
 * WebView and attaches a chrome client for full-screen content and a page client for load events.
 * One loading flag, shared by the page client callbacks, gates showing the overlay, hiding it with
 * a delay and showing the error view. The three view helpers at the end touch views that exist
 * only once onViewCreated has run.
 */
package com.jalvavo.music.fragments

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.jalvavo.music.fragments.toolbar.BaseFragment
import com.jalvavo.music.views.ErrorView
import com.jalvavo.music.views.loadingview.AVLoadingIndicatorView
import com.obveria.music.R
import music.commonui.utils.StatusBarUtils

class WebViewFragment : BaseFragment() {
    companion object {
        private var argUrlKey = "param1"
        private var argTitleKey  = "title"
        /**
         * The values go into the arguments bundle, which the system keeps when it recreates the
         * fragment, and onCreate reads them from there.
         */
        fun newInstance(url: String, title: String): WebViewFragment{
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putString(argUrlKey,url)
            args.putString(argTitleKey,title)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Used by the chrome client to reach lagre_parent when full-screen content comes and goes.
     */
    var rootView: ViewGroup? = null

    private var url: String? = null

    private var webView: WebView? = null

    private var loadingView: AVLoadingIndicatorView? = null
    private var loadingLayout: RelativeLayout? = null
    private var title: String? = null
    private var errorView: ErrorView? = null
    /**
     * Delay in milliseconds for both hiding the overlay after a finished page and showing the
     * error view after a main-frame failure.
     */
    private val delayMillis = 1000
    /**
     * True at start, so the first onPageStarted skips showLoading; cleared by a finish, a
     * main-frame error or shouldOverrideUrlLoading, and set again by the next onPageStarted. The
     * shown code never stores null.
     */
    private var loading: Boolean? = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, url and title remain null and the toolbar title stays empty.
        if (arguments != null) {
            url = arguments!!.getString(argUrlKey)
            title = arguments!!.getString(argTitleKey)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_music_webview, container, false)
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view as ViewGroup

        val toolbar = view.findViewById(R.id.tool_bar) as Toolbar
        toolbar.title = title
        // Padding the top by the status bar height moves the toolbar content below the status bar.
        toolbar.setPadding(0, StatusBarUtils.statusBarHeight, 0, 0)
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popBackPressed()
            }
        })

        loadingView = view.findViewById(R.id.loading) as AVLoadingIndicatorView
        loadingLayout = view.findViewById(R.id.loading_layout) as RelativeLayout

        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById(R.id.webview) as WebView
        errorView = view.findViewById(R.id.webview_error) as ErrorView

        // Reloads the URL given at creation; an earlier error cleared loading, so the next
        // onPageStarted runs showLoading, hiding the error view.
        errorView!!.retryButton.setOnClickListener { webView!!.loadUrl(url) }

        val webSettings = webView!!.settings

        // Loads bypass the HTTP cache and always go to the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Gone from the SDK since API 33: called where the platform still has it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            WebSettings::class.java.getMethod("setAppCacheEnabled", Boolean::class.javaPrimitiveType).invoke(webSettings, false)
        }
        // The default agent is kept and the fixed token is appended after a space.
        webSettings.userAgentString = webView!!.settings.userAgentString + " Rong/2.0"
        webSettings.setSupportZoom(false)
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        // Lets a secure page load some insecure subresources under the platform's compatibility
        // rules instead of blocking all of them.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE


        webView!!.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }


            // No placeholder view is supplied while a video buffers.
            override fun getVideoLoadingProgressView(): View? = null

            override fun onHideCustomView() {
                rootView!!.findViewById<View>(R.id.lagre_parent).visibility = View.GONE
                rootView!!.findViewById<ViewGroup>(R.id.lagre_parent).removeAllViews()
            }

            // Full-screen content is added into lagre_parent, which is made visible.
            // onHideCustomView hides that container and takes the content out of it.
            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                super.onShowCustomView(view, callback)
                val layout = rootView!!.findViewById(R.id.lagre_parent) as RelativeLayout
                layout.visibility = View.VISIBLE
                layout.addView(view)
            }
        }

        webView!!.loadUrl(url)

        webView!!.webViewClient = object : WebViewClient() {
            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Only the first finish after a start schedules hideLoading. Example: a start sets
                // the flag, the finish clears it and hides the overlay 1000 ms later; any further
                // finish finds it false and does nothing.
                if (loading!!) {
                    loading = false
                    view.postDelayed(object : Runnable {
                        override fun run() {
                            hideLoading()
                        }
                    }, delayMillis.toLong())
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The overlay is raised only when the flag was cleared, so it appears once per
                // navigation.
                if (!loading!!) {
                    loading = true
                    showLoading()
                }
            }

            // Links open in this same WebView; returning true reports that the call above handled
            // them, and clearing the flag lets the new load's onPageStarted raise the overlay.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                loading = false
                return true
            }

            // Also called for subresources, whose failures are left to the page. For the page
            // itself the error view is shown 1000 ms later, only once per load, and the flag is
            // cleared.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame && loading!!) {
                    view.postDelayed(object : Runnable {
                        override fun run() {
                            showError()
                        }
                    }, delayMillis.toLong())
                    loading = false
                }
            }

            // Stops loading and shows the error view right away, without the main-frame check or
            // the delay; exceptions from stopLoading are swallowed.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                try {
                    webView!!.stopLoading()
                } catch (e: Exception) {
                }

                showError()
            }
        }
    }

    /**
     * The WebView is paused with the fragment and resumed in onResume; the null check covers calls
     * before onViewCreated has found it.
     */
    override fun onPause() {
        super.onPause()
        if (webView != null) {
            webView!!.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (webView != null) {
            webView!!.onResume()
        }
    }

    /**
     * Also hides the error view, so a retry swaps it for the spinner.
     */
    fun showLoading() {
        loadingLayout!!.visibility = View.VISIBLE
        loadingView!!.visibility = View.VISIBLE
        errorView!!.visibility = View.GONE
        loadingView!!.show()
    }

    fun hideLoading() {
        loadingLayout!!.visibility = View.GONE
        loadingView!!.hide()
    }

    /**
     * The overlay is hidden first, as it would cover the error view.
     */
    fun showError() {
        hideLoading()
        errorView!!.visibility = View.VISIBLE
    }

}
