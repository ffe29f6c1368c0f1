package com.jalvavo.music

import android.app.Application
import androidx.work.Configuration
import android.content.Context
import com.zaltario.appCtx
import com.zaltario.schedule
import com.appsflyer.AppsFlyerLib
import com.obveria.AdSdk

/**
 * The process's Application: it holds the app context that the app-wide helpers read, starts the
 * process status checks and AdSdk, and hands AppsFlyer's attribution data to trackAttribution.
 */
class MusicApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        context = this
        appCtx = this
        schedule(this) {}
        AdSdk.getInstance(this).init("YOUR_MOPUB_AD_UNIT_ID")
        AppsFlyerLib.getInstance().registerConversionListener(this) { trackAttribution(it) }
    }

    // WorkManager initializes from here on its first getInstance(context): the build merges no
    // library manifest, so work-runtime's startup provider is not in the app's.
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        lateinit var context: Application
        val appUtils: AppState? = AppState
    }

    /** Whether the app has a window the user sees. */
    object AppState {
        private var lastBackTime = 0L

        /**
         * The home screen leaves on a second back press within two seconds; the first one says so.
         */
        fun canGoBack(activity: android.app.Activity): Boolean {
            val now = android.os.SystemClock.uptimeMillis()
            if (now - lastBackTime < 2000) return true
            lastBackTime = now
            android.widget.Toast.makeText(activity, com.obveria.music.R.string.press_back_again, android.widget.Toast.LENGTH_SHORT).show()
            return false
        }

        fun isAppInForeground(context: Context): Boolean {
            val info = android.app.ActivityManager.RunningAppProcessInfo()
            android.app.ActivityManager.getMyMemoryState(info)
            return info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
