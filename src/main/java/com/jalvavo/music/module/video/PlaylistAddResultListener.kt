/*
 * Reports the result of adding to a playlist. When a context is available it logs
 * playlist_add_success with category 1 and type 0 and shows the success toast, and it always
 * closes the current DialogManager dialog.
 */
package com.jalvavo.music.module.video

import com.jalvavo.music.adapters.callback.PlaylistAddCallback
import com.jalvavo.music.resources
import com.jalvavo.music.showToast
import com.jalvavo.music.utils.DialogManager
import com.obveria.music.R
import music.commonlibrary.analytics.Analytics
import java.util.HashMap

class PlaylistAddResultListener internal constructor() : PlaylistAddCallback() {
    override fun onResult(resultNumber: Int?) {
        if (context != null) {
            var eventProperties = HashMap<String, String>()
            eventProperties.put("category", "1")
            eventProperties.put("type", "0")
            Analytics.logEvent("playlist_add_success", eventProperties)
            showToast(resources.getString(R.string.dialog_add_to_playlist_toast_suc))
        }
        DialogManager.getInstance().dismiss()
    }
}
