package com.analytics

import music.commonlibrary.analytics.Analytics

/**
 * An analytics event: its name and the parameters its builders put, sent through Analytics.
 */
abstract class Event {

    private val params = LinkedHashMap<String, String>()

    abstract fun getName(): String

    fun put(key: String, value: String) {
        params[key] = value
    }

    fun send() {
        Analytics.logEvent(getName(), params)
    }
}
