/*
 * Visibility helpers; hide uses GONE, so the view takes no layout space.
 */
package com.jalvavo.music

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
