package com.obveria.screen

/**
 * Whether the screen is on, as AdSdk assumes at start and ScreenReceiver reports afterwards.
 */
object ScreenStateHolder {

    @Volatile
    private var screenOn = false

    @JvmStatic
    fun setScreenOn(on: Boolean) {
        screenOn = on
    }

    @JvmStatic
    fun isScreenOn() = screenOn
}
