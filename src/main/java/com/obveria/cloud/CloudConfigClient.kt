package com.obveria.cloud

import com.jalvavo.music.application

/**
 * The cloud config client's app facts, sent with analytics events.
 */
object CloudConfigClient {

    /** The app's version name, as the package manager has it ("unknown" when the lookup fails). */
    @JvmStatic
    val versionName: String
        get() = try {
            application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }
}
