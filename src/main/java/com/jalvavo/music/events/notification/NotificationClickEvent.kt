/*
 * Notification click analytics event with chained setters for a type and an optional name
 * parameter.
 */
package com.jalvavo.music.events.notification

import com.analytics.Event
import com.appsflyer.AppsFlyerLib
import com.jalvavo.music.MusicApplication

class NotificationClickEvent: Event() {

    /**
     * Each call also sends the same event to AppsFlyer, so every read of the name reports it
     * again.
     */
    override fun getName(): String {
        AppsFlyerLib.getInstance().trackEvent(MusicApplication.context,"notification_activity_click",null)
        return "notification_activity_click"
    }

    fun withType(type:Int):NotificationClickEvent{
        put("type",type.toString())
        return this
    }

    fun withName(name:String):NotificationClickEvent{
        // An empty name adds no parameter.
        if (name.isNotEmpty()){
            put("name",name)
        }
        return this
    }
}
