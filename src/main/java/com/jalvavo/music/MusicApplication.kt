package com.jalvavo.music

import android.app.Application

/**
 * The process's Application: it holds the app context that the app-wide helpers read.
 */
class MusicApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Application
    }
}
