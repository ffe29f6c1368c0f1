// Stand-in for the remote config service (com.remoteconfig), which cannot be had here: a fetch
// changes no operation value, so AppConfig keeps the ones it has; the fetch is recorded.
package com.remoteconfig

import android.content.Context

object RemoteConfigHelper {

    var fetches = 0
        private set

    fun fetchOpConfig(context: Context, force: Boolean) {
        fetches++
    }
}
