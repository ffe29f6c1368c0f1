/*
 * Analytics event named link_dialog_button, sent with no parameters.
 */
package com.jalvavo.music.events.dialog

import com.analytics.Event

class LinkDialogButtonEvent: Event(){
    override fun getName(): String  = "link_dialog_button"
}
