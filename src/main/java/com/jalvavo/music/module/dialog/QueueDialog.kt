/*
 * Handles the two buttons of a dialog offering a SoundCloud track. Confirm stores the track in the
 * local library, plays it as a one-item queue, then dismisses the dialog and sends analytics.
 * Cancel only dismisses the dialog. Each button sends the close event, tagged type one for confirm
 * and type zero for cancel.
 */
package com.jalvavo.music.module.dialog

import android.app.AlertDialog
import android.databinding.ObservableField
import android.view.View
import com.jalvavo.music.events.dialog.LinkDialogButtonEvent
import com.jalvavo.music.events.dialog.ShareDialogCloseEvent
import com.jalvavo.music.player.MusicController
import com.jalvavo.music.soundcloud.SoundCloudMusic
import de.greenrobot.event.EventBus
import music.commonlibrary.analytics.Analytics
import music.commonlibrary.datasource.LocalMusicLoader
import music.commonlibrary.datasource.callback.DataCallbacks.DbMusicCallback
import music.commonlibrary.datasource.bean.DbMusic
import music.commonlibrary.utils.event.SlidingStateEvent
import java.util.ArrayList

/** A dialog's button handlers; whoever shows the dialog sets it and its track (currentMusic) first. */
class QueueDialog(){
    lateinit var dialog: AlertDialog

    /**
     * Passed to play as the source; the setter is private and nothing here changes it, so it stays
     * 0.
     */
    var sourceId: Long = 0
        private set

    var currentMusic: ObservableField<SoundCloudMusic>? = null


    fun onConfirmClick(view: View){
        // Both !! throw if currentMusic or its value is unset. The stored row arrives in the
        // callback, which can run after dismiss below has closed the dialog.
        LocalMusicLoader.getInstance(view.context).addMusic(currentMusic!!.get()!!.changeToDbMusic(),object :DbMusicCallback<DbMusic>(){
            override fun onResult(data: DbMusic?) {
                // A null result means the add gave no row, so nothing plays and no sliding event
                // is posted.
                if (data != null){
                    // The queue holds only the stored track, so playback starts on it with nothing
                    // before or after.
                    MusicController.getInstance(view.context).play(ArrayList<DbMusic>().apply { add(data) },data,sourceId,null)
                    EventBus.getDefault().post(SlidingStateEvent(2))
                }
            }
        })

        dialog.dismiss()
        Analytics.track(LinkDialogButtonEvent::class.java)
        Analytics.create(ShareDialogCloseEvent::class.java).withTypeOne().send()
    }

    fun onCancelClick(view: View){
        dialog.dismiss()
        Analytics.create(ShareDialogCloseEvent::class.java).withTypeZero().send()
    }
}
