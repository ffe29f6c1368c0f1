/*
 * Reports whether the app runs in an emulator, and also gives the Android ID and SIM country code.
 * Each answer is stored in a process-wide field on first use, so later calls return it without
 * another lookup. isEmulatorBuild adds build-string tests to the reflected check in isEmulator.
 * getAndroidId falls back to the InstallationId file when the system gives no ID.
 */
package com.jalvavo.music.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils

object DeviceUtil {

    private var emulatorCache: Boolean? = null
    private var emulatorBuildCache: Boolean? = null
    private var androidIdCache: String? = null
    private var simCountryCache:String? = null


    fun isEmulator(): Boolean {
        // Null means not yet computed; a cached false is returned as well.
        if(emulatorCache != null) return emulatorCache as Boolean

        var isE = false
        // no need to care the reflect cost, it will only run once
        try {
            // If the field is missing or unreadable, the exception is printed and false is cached.
            val field = Build::class.java.getField("IS_EMULATOR")
            field.isAccessible = true
            // For a static field, the object passed to getBoolean is ignored.
            isE = field.getBoolean(Build::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        emulatorCache = isE
        return isE
    }

    fun isEmulatorBuild(): Boolean {
        // Kept apart from isEmulator()'s cache, so neither method returns the other's answer.
        if(emulatorBuildCache != null) return emulatorBuildCache as Boolean

        // && binds tighter than ||, so BRAND and DEVICE must both start with generic for that test
        // to count.
        val isEmulator = isEmulator() ||
                Build.FINGERPRINT.startsWith("generic") ||
                Build.FINGERPRINT.startsWith("unknown") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86") ||
                Build.MANUFACTURER.contains("Genymotion") ||
                Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ||
                "google_sdk" == Build.PRODUCT || "sdk" == Build.PRODUCT

        emulatorBuildCache = isEmulator
        return emulatorBuildCache as Boolean
    }

    fun getAndroidId(ctx:Context): String {
        if(androidIdCache != null) return androidIdCache as String
        androidIdCache = Settings.Secure.getString(ctx.contentResolver,"android_id")

        // isEmpty covers both null and empty; either way the file-based ID replaces it and is
        // cached.
        if (TextUtils.isEmpty(androidIdCache)){
            androidIdCache = InstallationId.getId(ctx)
        }
        return androidIdCache as String
    }

    fun getSimCountryIso(ctx: Context):String{
        if(simCountryCache != null) return simCountryCache as String

        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (tm == null) return ""
        // Cached as returned, so an empty code is also kept for later calls.
        simCountryCache = tm.simCountryIso
        return simCountryCache as String
    }

}
