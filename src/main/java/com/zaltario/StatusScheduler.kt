/*
 * Runs a periodic status check every 55 minutes on a one-thread scheduler. Each run looks up the
 * current process name. In a player or main process it logs an event with the hours since that
 * process's previous run and stores the new time in ControlConfig. It then invokes the task last
 * passed to schedule.
 */
package com.zaltario

import android.content.Context
import com.crashlytics.android.answers.CustomEvent
import com.bravotra.android.core.Logger
import com.obveria.config.ControlConfig
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Replaced by each schedule call; the check reads it through getStatusTask, so the newest task is
 * used from the next run on.
 */
private var statusTask: () -> Unit = {}
private var statusFuture: ScheduledFuture<*>? = null
val activeScheduler: ScheduledThreadPoolExecutor by lazy { ScheduledThreadPoolExecutor(1) }
fun getStatusTask() = statusTask

fun describeElapsed(lastActiveTime: Long): String {
    return buildRangeLabel(lastActiveTime)
}

// Buckets the time since lastActiveTime into whole hours, capped at 24.
private fun buildRangeLabel(lastActiveTime: Long): String {
    val duration = System.currentTimeMillis() - lastActiveTime
    if (duration < 0) {
        return "range <0"
    }

    // Integer division drops the remainder: 5,400,000 ms (1.5 h) gives hour 1 and the label "1=<
    // range <2".
    val hour = (duration / (3600L * 1000)).toInt()
    val hourRight = hour + 1
    if (hour >= 24)
        return "24< range"
    return "$hour=< range <$hourRight"
}

fun schedule(ctx: Context, task: () -> Unit) {
    statusTask = task
    // Cancels any earlier periodic run without interrupting one in progress, so repeated calls
    // leave one schedule; the initial delay of 0 runs the check at once.
    statusFuture?.cancel(false)
    statusFuture = activeScheduler.scheduleAtFixedRate(statusCheck, 0, 55, TimeUnit.MINUTES)
}

private val statusCheck = object : Runnable {
    override fun run() {
        val name = getCurrentProcessName(appCtx)
        if (isPlayerProcessName(appCtx, name)) {
            val customEvent = CustomEvent("process_player_state")
            val nowTime = System.currentTimeMillis()
            val statuEventTime = ControlConfig.getInstance(appCtx).plaTime
            // With no stored time (zero or less) the current time is used, so the first run
            // reports "0=< range <1".
            val check_status = describeElapsed(if (statuEventTime <= 0) nowTime else statuEventTime)

            // Storing now makes the next run measure the gap since this one.
            ControlConfig.getInstance(appCtx).plaTime = nowTime
            customEvent.putCustomAttribute("check_status", check_status)
            sendInstallEvent(appCtx, customEvent)
        }

        if (isMainProcessName(appCtx, name)) {
            val customEvent = CustomEvent("process_main_state")
            val nowTime = System.currentTimeMillis()
            val statuEventTime = ControlConfig.getInstance(appCtx).mlaTime

            val check_status = describeElapsed(if (statuEventTime <= 0) nowTime else statuEventTime)

            ControlConfig.getInstance(appCtx).mlaTime = nowTime
            customEvent.putCustomAttribute("check_status", check_status)
            sendInstallEvent(appCtx, customEvent)
        }
        // Runs on the scheduler thread after both checks; any exception thrown during a run stops
        // all later runs of this fixed-rate schedule.
        getStatusTask().invoke()
        Logger.debug("SchedulRunnable", "-----")
    }
}
