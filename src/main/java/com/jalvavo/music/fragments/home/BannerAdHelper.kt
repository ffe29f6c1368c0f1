/*
 * Keeps a home-screen banner ad in a container and reloads it about once a minute while the screen
 * is visible. The ad SDK calls the listener methods here: a loaded banner is put into the
 * container and the next reload is posted on the handler after what is left of the interval, and a
 * failed load posts the same reload. The posted runnable reloads only while shown is true and the
 * container is attached, so show(), hide() and the container's attachment decide whether the loop
 * goes on. release() drops any pending reload and destroys the ad view.
 */
package com.jalvavo.music.fragments.home

import android.content.Context
import android.os.Handler
import android.view.ViewGroup
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.jalvavo.music.hide
import com.jalvavo.music.muzeEnable
import com.jalvavo.music.show
import com.bravotra.android.core.Logger
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import com.obveria.cloud.CloudConfigClient
import music.commonlibrary.analytics.Analytics
import music.commonui.utils.StatusBarUtils

class BannerAdHelper : MoPubView.BannerAdListener {

    /**
     * Made with no looper argument, so it posts to the looper of the thread that builds the
     * helper, and reloads run there.
     */
    private val handler = Handler()
    var container: ViewGroup? = null
    var adView: MoPubView? = null
    private val refreshRunnable = Runnable {
        // A posted reload only runs while shown is true, which show() sets and hide() clears, and
        // while the container is attached; otherwise it ends here and nothing posts it again.
        if (!shown) return@Runnable

        if (isAttached()){
            adView?.loadAd()
            requestTime = System.currentTimeMillis()
        }
    }
    var shown = false
    /**
     * Time in ms of the last reload the runnable asked for; zero until the first one.
     */
    private var requestTime = 0L
    private var lastLoadTime = 0L
    // What is left of REFRESH_INTERVAL after the later of the last load time and the last request time
    val delay: Long
    get() {
        // E.g. last load at 100000 ms, last request at 90000 ms, now 130000 ms: 100000 + 60000 -
        // 130000 gives 30000 ms; at now 170000 the sum is -10000, so 0 is used and the reload runs
        // at once.
        return Math.max(0L, Math.max(lastLoadTime, requestTime) + REFRESH_INTERVAL - System.currentTimeMillis())
    }

    lateinit var context: Context

    fun isAttached():Boolean {
        // A null container counts as not attached.
        return container?.isAttachedToWindow ?: false
    }

    override fun onBannerLoaded(view: MoPubView?) {
        Logger.debug("BannerAdHelp", "onBannerLoaded: $this")
        val event = CustomEvent("BanAdHomeLoaded")
        event.putCustomAttribute("VersionName", CloudConfigClient.versionName)
        Answers.getInstance().logCustom(event)

        container?.minimumHeight = StatusBarUtils.dpToPx(45F)
        // The loaded view may be the one already in the container after a reload; clearing first
        // keeps addView from failing on a view that still has a parent.
        container?.removeAllViews()
        lastLoadTime = System.currentTimeMillis()
        adView = view
        adView?.let { container?.addView(it); Analytics.logEvent("ads_insidetop_banner_show") }
        scheduleRefresh(delay)
    }

    override fun onBannerFailed(view: MoPubView?, errorCode: MoPubErrorCode?) {
        Logger.debug("BannerAdHelp", "onBannerFailed:" + errorCode + "-->" + this)

        val event = CustomEvent("BanAdHomeFailed")
        event.putCustomAttribute("FailReason", errorCode.toString())
        event.putCustomAttribute("VersionName", CloudConfigClient.versionName)
        Answers.getInstance().logCustom(event)

        // A failed load waits out the rest of the interval too, measured from the later of the
        // last load and the last request.
        scheduleRefresh(delay)
    }

    fun scheduleRefresh(delay: Long) {
        handler.postDelayed(refreshRunnable,delay)
    }

    override fun onBannerClicked(view: MoPubView?) {
        Analytics.logEvent("ads_insidetop_banner_click")
    }

    override fun onBannerExpanded(view: MoPubView?) {

    }

    override fun onBannerCollapsed(view: MoPubView?) {

    }

    fun show() {
        shown = true
        if(muzeEnable){
            container?.hide()
        }else{
            container?.show()
        }
    }

    fun hide() {
        shown = false
    }

    companion object {
        const val REFRESH_INTERVAL = 60 * 1000L
    }

    fun release() {
        // The pending reload is dropped first so nothing calls loadAd on the view after it is
        // destroyed.
        handler.removeCallbacks(refreshRunnable)
        adView?.let {
            val parent = it.parent as ViewGroup?
            parent?.removeAllViews()
            it.destroy()
        }
        container?.removeAllViews()
    }

}
