package com.jalvavo.music.viewmodels

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvavo.music.databinding.ActivityTimerBinding
import com.jalvavo.music.module.timer.PlayingState
import com.jalvavo.music.module.timer.StopTimer
import com.obveria.music.R

/**
 * The sleep timer screen: it lists the times to choose from, above the cancel button. Choosing one
 * starts the app's one StopTimer; "off" cancels it. The source is 1 when the video player opened
 * the screen.
 */
class TimerViewModel(private val context: Context, val source: Int) {

    fun setBinding(binding: ActivityTimerBinding) {
        val root = binding.root as LinearLayout
        root.orientation = LinearLayout.VERTICAL
        for (minutes in CHOICES) {
            val item = TextView(context)
            item.text = if (minutes == 0L) context.getString(R.string.timer_off)
            else context.getString(R.string.timer_minutes, minutes)
            item.setPadding(48, 32, 48, 32)
            item.setOnClickListener { choose(minutes) }
            root.addView(item, root.indexOfChild(binding.cancelButton))
        }
    }

    fun choose(minutes: Long) {
        PlayingState.setState(null)
        if (minutes == 0L) {
            stopTimer.cancel()
        } else {
            stopTimer.start(minutes)
        }
    }

    companion object {
        /** Minutes; 0 is off. */
        val CHOICES = longArrayOf(0, 15, 30, 45, 60, 90)

        @JvmStatic
        val stopTimer = StopTimer()
    }
}
