/*
 * Stores the app's attribution strings, two timestamps, a read-only video time and one operation
 * value in the app_config preference file, all through the single instance that getOrCreate
 * returns. Setters write with apply, so later reads see the value at once while the disk write
 * finishes in the background.
 */
package com.obveria.config

import android.content.Context
import config.ConfigNotifier

/**
 * The app's attribution and operation settings, kept in preferences.
 */
class AppConfig private constructor(context: Context) {

    private val prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /**
     * Returns whatever string was stored under af_status, or null until one is.
     */
    var isOrganic: String?
        get() = prefs.getString("af_status", null)
        set(value) = prefs.edit().putString("af_status", value).apply()

    var afAgency: String?
        get() = prefs.getString("af_agency", null)
        set(value) = prefs.edit().putString("af_agency", value).apply()

    var afMediaSource: String?
        get() = prefs.getString("af_media_source", null)
        set(value) = prefs.edit().putString("af_media_source", value).apply()

    var packageInstaller: String?
        get() = prefs.getString("package_installer", null)
        set(value) = prefs.edit().putString("package_installer", value).apply()

    val videoTime: Long
        get() = prefs.getLong("video_time", 0)

    fun setLastTopicTime(time: Long) {
        prefs.edit().putLong("last_topic_time", time).apply()
    }

    fun setTopicFetchTime(time: Long) {
        prefs.edit().putLong("topic_fetch_time", time).apply()
    }

    /**
     * An interval that was never stored reads as 3.
     */
    fun getOpValues(): OpValues {
        return OpValues(prefs.getInt("sku_guide_interval", 3))
    }

    /**
     * Tells the ConfigNotifier listeners that the A/B test result is loaded.
     */
    fun loadResult() {
        ConfigNotifier.notifyResult(AB_TEST_ID)
    }

    class OpValues(val skuGuideInterval: Int)

    companion object {
        private const val AB_TEST_ID = "YOUR_AB_TEST_ID"

        @Volatile
        private var instance: AppConfig? = null

        @JvmStatic
        fun getOrCreate(context: Context): AppConfig {
            // Once the instance is built, the volatile read skips the lock. The second check
            // inside the lock keeps two racing callers from making two instances.
            return instance ?: synchronized(this) {
                instance ?: AppConfig(context.applicationContext).also { instance = it }
            }
        }
    }
}
