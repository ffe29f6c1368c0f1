package com.jalvavo.music

import android.app.Application
import com.zaltario.appCtx
import com.zaltario.schedule

/**
 * The process's Application: it holds the app context that the app-wide helpers read.
 */
class MusicApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        appCtx = this
        schedule(this) {}
    }

    companion object {
        lateinit var context: Application
    }
}
