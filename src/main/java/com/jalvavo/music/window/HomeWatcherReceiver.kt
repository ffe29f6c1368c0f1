package com.jalvavo.music.window

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hears the home key (ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey") and hides the video
 * windows.
 */
class HomeWatcherReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent?.action && "homekey" == intent.getStringExtra("reason")) {
            WindowActionController.getInstance().hideAll()
        }
    }
}
