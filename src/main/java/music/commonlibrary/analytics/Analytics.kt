package music.commonlibrary.analytics

import android.os.Bundle
import com.analytics.Event
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalvavo.music.application

/**
 * The app's analytics events: each goes to Firebase Analytics under its name, its parameters as
 * strings.
 */
object Analytics {

    @JvmStatic
    fun logEvent(name: String) = logEvent(name, emptyMap())

    @JvmStatic
    fun logEvent(name: String, key: String, value: Any?) = logEvent(name, mapOf(key to "$value"))

    @JvmStatic
    fun logEvent(name: String, params: Map<String, String>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            bundle.putString(key, value)
        }
        FirebaseAnalytics.getInstance(application).logEvent(name, bundle)
    }

    /**
     * A new event of the class, to fill with its builders and send.
     */
    @JvmStatic
    fun <T : Event> create(eventClass: Class<T>): T = eventClass.newInstance()

    /**
     * Sends a new event of the class as it is.
     */
    @JvmStatic
    fun track(eventClass: Class<out Event>) = create(eventClass).send()
}
