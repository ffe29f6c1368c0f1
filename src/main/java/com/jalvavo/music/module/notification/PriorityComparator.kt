package com.jalvavo.music.module.notification

import com.jalvavo.music.module.notification.item.PriorityNotification

/**
 * Orders notifications from the highest priority to the lowest.
 */
class PriorityComparator : Comparator<PriorityNotification> {
    override fun compare(a: PriorityNotification, b: PriorityNotification): Int = b.getPriority().compareTo(a.getPriority())
}
