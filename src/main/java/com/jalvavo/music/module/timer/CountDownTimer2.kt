/*
 * Counts down to a fixed stop time on the main looper. start sets stopTime and posts the tick at
 * once. Each tick reports what is left and posts itself again, and at zero it clears running and
 * calls onFinish.
 */
package com.jalvavo.music.module.timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A countdown on the main looper, as android.os.CountDownTimer, that also tells how long is left.
 * Both times are in milliseconds.
 */
abstract class CountDownTimer2(private val millisInFuture: Long, private val countDownInterval: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private var stopTime = 0L
    private var running = false

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    fun start(): CountDownTimer2 {
        // Dropping any pending tick first keeps a restart from running two tick chains.
        handler.removeCallbacks(tick)
        running = true
        // elapsedRealtime keeps counting in deep sleep and ignores wall clock changes.
        stopTime = SystemClock.elapsedRealtime() + millisInFuture
        handler.post(tick)
        return this
    }

    fun cancel() {
        running = false
        handler.removeCallbacks(tick)
    }

    /** Zero once finished or cancelled. */
    fun remainingMillis(): Long = if (running) Math.max(0L, stopTime - SystemClock.elapsedRealtime()) else 0L

    private val tick = object : Runnable {
        override fun run() {
            val left = stopTime - SystemClock.elapsedRealtime()
            if (left <= 0) {
                running = false
                onFinish()
            } else {
                onTick(left)
                // Waits the interval, or only what is left when that is less. With 2500 ms and a
                // 1000 ms interval, the ticks report 2500, 1500 and 500, then onFinish follows.
                handler.postDelayed(this, Math.min(left, countDownInterval))
            }
        }
    }
}
