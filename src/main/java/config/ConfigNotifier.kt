/*
 * Listeners sit in a copy-on-write list. A listener added or removed while notifyResult is looping
 * does not disturb the loop, which sees the list as it was when it started.
 */
package config

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners about remote config keys: requested, loaded or failed.
 */
object ConfigNotifier {

    interface Listener {
        fun onRequest(key: String?)
        fun onResult(key: String?)
        fun onFailed(key: String?)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun notifyResult(key: String) {
        for (listener in listeners) {
            listener.onResult(key)
        }
    }
}
