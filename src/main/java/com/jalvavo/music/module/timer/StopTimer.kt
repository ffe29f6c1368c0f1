/*
 * Runs a sleep timer: a countdown of whole minutes reports each tick and its end to a weakly held
 * StopListener, then ends playback. If music or video is playing with time left on its current
 * item, the stop is put off by an AlarmManager alarm that fires AlarmReceiver at that item's end.
 * Otherwise music is stopped and video windows are closed at once. start() and cancel() both drop
 * any earlier countdown and pending alarm, so at most one of each is live.
 */
package com.jalvavo.music.module.timer

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.jalvavo.music.application
import com.jalvavo.music.player.MusicController
import com.jalvavo.music.window.WindowActionController
import com.bravotra.android.core.Logger
import java.lang.ref.WeakReference

class StopTimer {

    private var timer: CountdownTimer? = null
    /**
     * Held weakly so the timer does not keep a listener alive; a collected listener's callbacks
     * are skipped.
     */
    private var listener: WeakReference<StopListener?>? = null

    /**
     * Milliseconds left on the countdown, 0 when none is running.
     */
    val remaining: Long
        get() = timer?.remainingMillis() ?: 0

    fun setListener(listener: StopListener?) {
        this.listener = if (listener == null) null else WeakReference(listener)
    }

    fun start(minute: Long) {
        timer?.cancel()
        // Also clears an alarm from an earlier run that was waiting for an item to end, which
        // would otherwise stop the new session early.
        alarmManager.cancel(alarmIntent)

        timer = CountdownTimer(minute)
        timer?.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
        alarmManager.cancel(alarmIntent)
    }

    private val alarmManager: AlarmManager
        get() = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /** AlarmReceiver's broadcast, which stops music and video once the item being waited for ends. */
    private val alarmIntent: PendingIntent
        get() = PendingIntent.getBroadcast(application, 0, Intent(application, AlarmReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

    companion object {

        const val TAG = "MusicStopTimer"
    }

    /**
     * Ticks once a second. CountDownTimer2 counts milliseconds, so the minutes are converted.
     */
    inner class CountdownTimer(minutes: Long) : CountDownTimer2(minutes * 60 * 1000L, 1000L) {

        override fun onFinish() {
            // Cleared before the listener call, so remaining already reads 0 inside
            // onTimerFinished.
            timer = null
            listener?.get()?.onTimerFinished()
            Logger.debug(TAG, "receive timer")
            checkPlaying()
        }

        private fun checkPlaying() {
            // If the current item still has time left, stopping is put off through PlayingState
            // rather than cutting it off now, and AlarmReceiver stops all when that time is up.
            if (PlayingState.isPlaying) {

                val waitMillis = remainingTime()
                Logger.debug(TAG, "is playing wait for : $waitMillis")
                if (waitMillis > 0) {
                    PlayingState.setWaiting()
                    // E.g. 45000 ms left on the song sets the alarm 45 s from now on the
                    // elapsed-realtime clock, waking the device if it is asleep.
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + waitMillis, alarmIntent)
                    return
                }
            }
            Logger.debug(TAG, "stop play immediately")
            stopPlayback()
        }

        private fun remainingTime(): Long {
            val musicController = MusicController.getInstance(application)
            // Music is checked first; video counts only when music is not playing, and -1 means
            // neither is.
            if (musicController.isPlaying) {
                return musicController.remainingTime
            }

            val videoController = WindowActionController.getInstance().videoController
            return if (videoController?.isPlaying == true) {
                videoController.remainingTime
            } else -1
        }

        override fun onTick(millisUntilFinished: Long) {
            listener?.get()?.onTick(millisUntilFinished)
        }

        private fun stopPlayback() {
            stopMusic()
            stopVideo()

            PlayingState.setWaiting()
        }

        private fun stopMusic() {
            MusicController.getInstance(application).stop()
        }

        private fun stopVideo() {
            // Goes further than AlarmReceiver, which only stops the video controller: every window
            // is dismissed and hidden and the controller is released.
            WindowActionController.getInstance().dismissAll()
            WindowActionController.getInstance().hideAll()
            val videoController = WindowActionController.getInstance().videoController
            videoController?.release()
        }
    }
}
