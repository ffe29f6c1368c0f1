/*
 * Reports the result of a save-to-playlist dialog. Only the success toast depends on a context;
 * the playlist_add_success event, tagged category 1 and type 2, is logged and the current
 * DialogManager dialog is closed on every result.
 */
package com.jalvavo.music.module.video

import com.jalvavo.music.adapters.callback.PlaylistAddCallback
import com.jalvavo.music.getString
import com.jalvavo.music.showToast
import com.jalvavo.music.utils.DialogManager
import com.obveria.music.R
import music.commonlibrary.analytics.Analytics
import java.util.HashMap

class PlaylistAddToastListener internal constructor() : PlaylistAddCallback() {
    override fun onResult(resultNumber: Int?) {
        if (context != null) {
            showToast(getString(R.string.dialog_add_to_playlist_toast_suc))
        }
        var eventProperties = HashMap<String, String>()
        eventProperties.put("category", "1")
        eventProperties.put("type", "2")
        Analytics.logEvent("playlist_add_success", eventProperties)
        DialogManager.getInstance().dismiss()
    }
}
