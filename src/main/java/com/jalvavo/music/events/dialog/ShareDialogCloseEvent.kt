/*
 * Share dialog close event; each with-method sets type to 0 or 1 and returns the event for
 * chaining.
 */
package com.jalvavo.music.events.dialog

import com.analytics.Event

class ShareDialogCloseEvent : Event() {

    fun withTypeZero(): ShareDialogCloseEvent {
        put("type", "0")
        return this
    }

    fun withTypeOne(): ShareDialogCloseEvent {
        put("type", "1")
        return this
    }

    override fun getName(): String = "share_dialog_close"
}
