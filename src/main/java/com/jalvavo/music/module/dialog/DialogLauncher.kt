/*
 * Exposes a static show call taking an Activity and a DialogContract; its body is empty.
 */
package com.jalvavo.music.module.dialog

import android.app.Activity

object DialogLauncher {

    @JvmStatic
    fun show(page: Activity, listener: DialogContract){

    }

}
