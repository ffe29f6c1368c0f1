/*
 * Process and install helpers: a global enabled flag, checks that compare the running process name
 * with the package name or a "Player" substring, and an event helper. sendInstallEvent tags an
 * Answers event with the installer plus attribution values read back from AppConfig and logs it.
 */
package com.zaltario

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.obveria.config.AppConfig

/**
 * Must be assigned before any reader, such as the status check, touches it; lateinit throws
 * UninitializedPropertyAccessException otherwise.
 */
lateinit var appCtx: Application

private var enabled: Boolean = true


fun setEnabled(on: Boolean) {
    enabled = on
}

fun getEnabled(): Boolean {
    return enabled
}

/**
 * The main process is the one whose name equals the package name; when no name is found the result
 * is false.
 */
fun isMainProcess(context: Context) = context.packageName == getCurrentProcessName(context)

fun isMainProcessName(context: Context, name: String?) = context.packageName == name

fun isPlayerProcess(context: Context): Boolean {
    val name: String? = getCurrentProcessName(context)
    // Case-insensitive match, so any process name containing "player" in any case counts.
    return name != null && name.contains("Player", true)
}

fun isPlayerProcessName(context: Context, name: String?): Boolean {
    return name != null && name.contains("Player", true)
}

/**
 * Finds the runningAppProcesses entry whose pid matches this process; returns null if the list is
 * null or no entry matches.
 */
fun getCurrentProcessName(context : Context): String? {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE)
    val infos = (am as ActivityManager).runningAppProcesses
    if (infos != null) {
        val pid = Process.myPid()
        for (info in infos) {
            if (info.pid == pid && info.processName != null) {
                return info.processName
            }
        }
    }
    return null
}

fun sendInstallEvent(context: Context, customEvent: CustomEvent) {
    val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
    val installer = if (TextUtils.isEmpty(installerPackageName)) "none" else installerPackageName
    val config = AppConfig.getOrCreate(context)
    customEvent.putCustomAttribute("installer", "$installer")
    // Concatenating with "" logs a null stored value as the text "null".
    customEvent.putCustomAttribute("af_status", config.isOrganic + "")
    customEvent.putCustomAttribute("af_agency", config.afAgency + "")
    customEvent.putCustomAttribute("af_media_source", config.afMediaSource + "")
    Answers.getInstance().logCustom(customEvent)
}
