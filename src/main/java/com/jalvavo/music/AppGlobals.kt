/*
 * Top-level getters that fetch the application, its resources, preferences and config objects from
 * MusicApplication.context, plus a toast helper. Each is a computed property, so nothing is cached
 * here and every read repeats the lookup.
 */
package com.jalvavo.music

import android.app.Application
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import music.commonlibrary.accessor.MusicPreferences
import com.obveria.config.AppConfig
import com.obveria.config.ControlConfig
import java.util.Locale

val application : Application
    get() = MusicApplication.context
val resources : Resources
    get() = application.resources
fun getString(resId: Int): String {
    return resources.getString(resId)
}
fun getDimensionPixel(resId: Int): Int {
    return resources.getDimensionPixelSize(resId)
}
val packageName: String
    get() = application.packageName
fun showToast(str:String){
    Toast.makeText(application, str, Toast.LENGTH_SHORT).show()
}
val prefs: MusicPreferences
    get() {
       return MusicPreferences.getInstance(application)
    }

val language: String
    get() {
        return Locale.getDefault().language
    }

/**
 * Builds a new Handler on every read, bound to the main looper, so posted work runs on the main
 * thread.
 */
val mainHandler: Handler
    get() = Handler(Looper.getMainLooper())

val muzeEnable: Boolean
    get() = ControlConfig.getInstance(application).isVp

val muzeAgent: AppConfig
    get() = AppConfig.getOrCreate(application)

val controlConfig: ControlConfig
    get() = ControlConfig.getInstance(application)
