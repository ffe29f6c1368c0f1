/*
 * Notification show event whose chained setters add a type and, when non-empty, a name parameter;
 * unlike the click event, getName sends nothing to AppsFlyer.
 */
package com.jalvavo.music.events.notification

import com.analytics.Event

class NotificationShowEvent: Event() {

    fun withType(type:Int):NotificationShowEvent{
        put("type",type.toString())
        return this
    }

    fun withName(name:String):NotificationShowEvent{
        if (name.isNotEmpty()){
            put("name",name)
        }
       return this
    }

    override fun getName(): String = "notification_activity_show"
}
