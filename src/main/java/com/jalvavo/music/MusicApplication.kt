package com.jalvavo.music

import android.app.Application
import android.content.Context
import com.zaltario.appCtx
import com.zaltario.schedule
import com.obveria.AdSdk

/**
 * The process's Application: it holds the app context that the app-wide helpers read, starts the
 * process status checks and AdSdk.
 */
class MusicApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        appCtx = this
        schedule(this) {}
        AdSdk.getInstance(this).init("YOUR_MOPUB_AD_UNIT_ID")
    }

    companion object {
        lateinit var context: Application
        val appUtils: AppState? = AppState
    }

    /** Whether the app has a window the user sees. */
    object AppState {
        fun isAppInForeground(context: Context): Boolean {
            val info = android.app.ActivityManager.RunningAppProcessInfo()
            android.app.ActivityManager.getMyMemoryState(info)
            return info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
