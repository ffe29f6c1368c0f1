/*
 * Reacts to notification action broadcasts. It reads the PriorityNotification stored under the
 * notification_class extra. By the intent's category, it runs that item's click handling for "use"
 * or lowers its priority for "ignore". Any exception, including a missing extra, is logged instead
 * of thrown.
 */
package com.jalvavo.music.module.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalvavo.music.module.notification.item.PriorityNotification
import com.bravotra.android.core.Logger

class NotificationActionReceiver: BroadcastReceiver() {

    companion object {

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null){
            try {
                // A missing or unreadable extra leaves this null, and the call below then throws
                // into the catch.
                val notification = intent.getParcelableExtra<PriorityNotification>("notification_class")
                // If both categories are present, only "use" is handled.
                if (intent.hasCategory("use")){
                    notification.onNotificationClicked()
                }else if (intent.hasCategory("ignore")){
                    notification.lowerPriority()
                }
            }catch (e: Exception){
                Logger.error("PriorityNotification", e.message?:"")
            }
        }
    }
}
