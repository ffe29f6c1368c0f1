package com.jalvavo.music.module.timer

/**
 * Told by StopTimer of each tick of the sleep timer and of its end.
 */
interface StopListener {

    fun onTick(millisUntilFinished: Long)

    fun onTimerFinished()
}
