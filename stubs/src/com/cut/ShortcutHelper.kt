// Stand-in for the shortcut helper library (com.cut), which no registry serves. On the first
// finish of the home screen it asks the launcher to pin a shortcut to the given activity and keeps
// the activity open (the finish is intercepted); later finishes pass.
package com.cut

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build

object ShortcutHelper {

    /** Returns true when the finish was intercepted. */
    fun interceptFinish(activity: Activity, launchClass: Class<*>, targetClass: Class<*>, iconRes: Int, labelRes: Int, id: String): Boolean {
        val prefs = activity.getSharedPreferences("shortcut_helper", Context.MODE_PRIVATE)
        val manager = if (Build.VERSION.SDK_INT >= 26) activity.getSystemService(ShortcutManager::class.java) else null
        if (prefs.getBoolean(id, false) || manager == null || !manager.isRequestPinShortcutSupported) {
            return false
        }
        prefs.edit().putBoolean(id, true).apply()
        val intent = Intent(activity, targetClass).setAction(Intent.ACTION_MAIN)
        val shortcut = ShortcutInfo.Builder(activity, id).setShortLabel(activity.getString(labelRes))
                .setIcon(Icon.createWithResource(activity, iconRes)).setIntent(intent)
                .setActivity(android.content.ComponentName(activity, launchClass)).build()
        return manager.requestPinShortcut(shortcut, null)
    }
}
