/*
 * Stops music through MusicController and video through WindowActionController's video controller
 * when its broadcast arrives; when no video controller exists, only music is stopped.
 */
package com.jalvavo.music.module.timer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalvavo.music.application
import com.jalvavo.music.player.MusicController
import com.jalvavo.music.window.WindowActionController
import com.bravotra.android.core.Logger

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.debug("MusicStopTimer", "onReceive stop play")
        stopMusic()
        stopVideo()
    }

    private fun stopMusic() {
        MusicController.getInstance(application).stop()
    }

    private fun stopVideo() {
        WindowActionController.getInstance().videoController?.stop()
    }
}
