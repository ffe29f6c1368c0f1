package com.obveria.cloud

import android.content.Context

/**
 * The control settings that AdSdk syncs: whether ads are on, kept in the control_config
 * preferences beside ControlConfig's flags.
 */
object CloudControlLoader {

    @JvmStatic
    fun syncConfig(context: Context, adsOn: Boolean) {
        context.getSharedPreferences("control_config", Context.MODE_PRIVATE).edit().putBoolean("ads_on", adsOn).apply()
    }
}
