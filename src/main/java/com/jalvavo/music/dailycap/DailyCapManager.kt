package com.jalvavo.music.dailycap

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps the app's counts per day: check() starts a new day's count when the date has changed,
 * and counts this start.
 */
class DailyCapManager private constructor(context: Context) {

    private val prefs = context.getSharedPreferences("daily_cap", Context.MODE_PRIVATE)

    fun check() {
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val count = if (today == prefs.getString("day", null)) prefs.getInt("count", 0) else 0
        prefs.edit().putString("day", today).putInt("count", count + 1).apply()
    }

    companion object {
        @Volatile
        private var instance: DailyCapManager? = null

        fun getInstance(context: Context): DailyCapManager {
            return instance ?: synchronized(this) {
                instance ?: DailyCapManager(context.applicationContext).also { instance = it }
            }
        }
    }
}
