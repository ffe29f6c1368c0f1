package com.obveria.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bravotra.android.core.Logger

/**
 * Registered by AdSdk.init for screen on/off, user present and the app's LOAD_AD broadcast: keeps
 * ScreenStateHolder up to date.
 */
class ScreenReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT -> ScreenStateHolder.setScreenOn(true)
            Intent.ACTION_SCREEN_OFF -> ScreenStateHolder.setScreenOn(false)
            else -> Logger.debug("ScreenReceiver", "${intent.action}")
        }
    }
}
