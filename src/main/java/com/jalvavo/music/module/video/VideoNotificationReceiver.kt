/*
 * Receives the video notification's button broadcasts, once registered at run time on the given
 * context, and turns each key code into a player action or an opening of the now-playing screen.
 * Codes 1 to 4 act on VideoPlayerHub's player only while its view is shown; otherwise they send
 * the now-playing intent with code 0 and collapse the status bar. Codes 5 and 6 always send the
 * now-playing intent with their own code, collapse the bar and log an analytics event, and 6 also
 * sends a refresh. Any other code is ignored.
 */
package com.jalvavo.music.module.video

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import music.commonlibrary.analytics.Analytics
import java.lang.reflect.Method

/**
 * The constructor context is used for registering and for every action; the context argument of
 * onReceive is not used.
 */
class VideoNotificationReceiver(private val context: Context) : BroadcastReceiver() {

    fun register() {
        val filter = IntentFilter("freemusic.intent.action.VIDEO_BUTTON")
        // From Android 14 (targetSdk 34) a receiver registered at run time must say whether it is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter)
        }
    }

    override fun onReceive(context: Context?, intent:Intent?) {
        // Drops null intents, other actions, and intents without the key extra.
        if (null == intent || "freemusic.intent.action.VIDEO_BUTTON" != intent.action ||
                !intent.hasExtra(Intent.EXTRA_KEY_EVENT)){
            return
        }

        // The extra is read as an int code, not as a KeyEvent; it yields -1 when it cannot be read
        // as an int, and only codes above 0 are acted on.
        val keyCode = intent.getIntExtra(Intent.EXTRA_KEY_EVENT, -1)
        if (keyCode > 0){
            handleKeyEvent(keyCode)
        }
    }

    /**
     * Collapses the notification shade by reflection on the statusbar service, calling collapse()
     * up to API 16 and collapsePanels() after; a null service does nothing, and any exception,
     * such as a missing method, is only printed.
     */
    fun collapseStatusBar(context:Context){
        try {
            val statusBarManager = context.getSystemService("statusbar")
            val collapse : Method?
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager?.javaClass?.getMethod("collapse")
            }
            else {
                collapse = statusBarManager?.javaClass?.getMethod("collapsePanels")
            }
            collapse?.invoke(statusBarManager)
        } catch (localException:Exception) {
            localException.printStackTrace()
        }
    }

    private fun handleKeyEvent(keyCode:Int){
        when (keyCode) {
            // Code 1 toggles play and pause when the player view is shown; when it is hidden, the
            // now-playing screen is opened instead.
            1 -> if (!VideoPlayerHub.getPlayer().view.isShown) {
                val nowPlayingIntent = VideoNotificationIntents.createNowPlayingIntent(context, 0)
                // A cancelled PendingIntent is only printed; the status bar is still collapsed
                // after it.
                try {
                    nowPlayingIntent.send()
                } catch (e:PendingIntent.CanceledException) {
                    e.printStackTrace()
                }

                collapseStatusBar(context)

            } else {
                VideoPlayerHub.getPlayer().togglePlayPause()
            }
            2 -> if (!VideoPlayerHub.getPlayer().view.isShown) {
                val nowPlayingIntent = VideoNotificationIntents.createNowPlayingIntent(context, 0)
                try {
                    nowPlayingIntent.send()
                } catch (e:PendingIntent.CanceledException) {
                    e.printStackTrace()
                }

                collapseStatusBar(context)
            } else {
                // Code 2 only ever sets playing to true, unlike the toggle of code 1.
                VideoPlayerHub.getPlayer().setPlaying(true)
            }
            3 -> if (!VideoPlayerHub.getPlayer().view.isShown) {
                val nowPlayingIntent = VideoNotificationIntents.createNowPlayingIntent(context, 0)
                try {
                    nowPlayingIntent.send()
                } catch (e:PendingIntent.CanceledException) {
                    e.printStackTrace()
                }

                collapseStatusBar(context)
            } else {
                VideoPlayerHub.getPlayer().playNext()
            }
            4 -> if (!VideoPlayerHub.getPlayer().view.isShown) {
                val nowPlayingIntent = VideoNotificationIntents.createNowPlayingIntent(context, 0)
                try {
                    nowPlayingIntent.send()
                } catch (e:PendingIntent.CanceledException) {
                    e.printStackTrace()
                }

                collapseStatusBar(context)
            } else {
                VideoPlayerHub.getPlayer().playPrevious()
            }
            5 -> {
                // Here the code passed to createNowPlayingIntent is 5, not 0, whether or not the
                // view is shown.
                val nowPlayingIntent = VideoNotificationIntents.createNowPlayingIntent(context, 5)
                try {
                    nowPlayingIntent.send()
                } catch (e:PendingIntent.CanceledException) {
                    e.printStackTrace()
                }

                collapseStatusBar(context)

                Analytics.logEvent("notification_control_click_search")
            }
            6 -> {
                val nowPlayingIntent = VideoNotificationIntents.createNowPlayingIntent(context, 6)
                try {
                    nowPlayingIntent.send()
                } catch (e:PendingIntent.CanceledException) {
                    e.printStackTrace()
                }

                collapseStatusBar(context)
                Analytics.logEvent("notification_control_click_hot")
                // Only code 6 sends a refresh after opening.
                VideoNotificationIntents.sendRefresh(context)
            }
        }
    }
}
