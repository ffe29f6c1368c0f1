/*
 * Pairs a built Notification with its PriorityNotification, so that posting it also sends that
 * item's event.
 */
package com.jalvavo.music.module.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.jalvavo.music.application
import com.jalvavo.music.module.notification.item.PriorityNotification

class NotificationResult(
        private val priorityNotification: PriorityNotification,
        private val notification: Notification) {

    /**
     * 展示通知栏 & 标记通知已展示
     */
    fun show() {
        (application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(10101, notification)
        // Every post uses id 10101, so a new one replaces any notification from here that is still
        // shown.
        markShown()
    }

    private fun markShown() {
        priorityNotification.createEvent().send()
    }
}
