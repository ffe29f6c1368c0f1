package com.jalvavo.music.event

import android.content.Intent

/**
 * 定时停止事件
 *
 * @param intent 定时事件 Intent
 */
data class SleepTimeEvent(val intent: Intent)
