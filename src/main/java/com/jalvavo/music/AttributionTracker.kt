/*
 * Turns an attribution data map into analytics events and stored config values. On a first launch
 * (is_first_launch equal to "true") it saves status, media source, agency and installer into
 * AppConfig, logs a first_open Answers event, calls showAds and sets a Firebase user property.
 * Otherwise it logs not_first_open, reporting the incoming status next to the saved one.
 */
package com.jalvavo.music

import android.text.TextUtils
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.bravotra.android.core.Logger
import com.obveria.AdSdk
import com.obveria.cloud.CloudConfigClient
import com.obveria.config.AppConfig

fun trackAttribution(attributionData: Map<String, String>?) {
    Logger.debug("jdoe","start")
    // Dumps every key only when debug logging is on; a null map skips both this dump and all
    // tracking below.
    if (Logger.DEBUG && attributionData != null) {
        for (attrName in attributionData.keys) {
            Logger.debug("AppsFlyerTest", "attribute: " + attrName + " = " + attributionData[attrName])
        }
    }
    if (attributionData != null) {
        val agency = attributionData.get("agency")
        val mediaSource = attributionData.get("media_source")
        // A missing or empty agency or media_source falls back to "None", so neither stored value
        // is null; a media_source of "" stays "None".
        var trackedMediaSource = "None"
        var trackedAgency = "None"
        if (!TextUtils.isEmpty(agency)) {
            trackedAgency = agency!!
        }
        if (!TextUtils.isEmpty(mediaSource)) {
            trackedMediaSource = mediaSource!!
        }
        val isFirst = attributionData.get("is_first_launch")
        // Compared as a string, so any other value, including null, takes the not_first_open
        // branch.
        if ("true" == isFirst) {
            val params = HashMap<String, Any?>()
            params.put("content", attributionData.get("af_status"))
            val afStatus = attributionData.get("af_status")
            val config = AppConfig.getOrCreate(MusicApplication.context)
            config.isOrganic = afStatus
            config.afMediaSource = trackedMediaSource
            config.afAgency = trackedAgency
            val customEvent = CustomEvent("first_open")
            val pm = MusicApplication.context.packageManager
            val packageName = MusicApplication.context.packageName
            val installerPackageName = pm.getInstallerPackageName(packageName)
            // A null or empty installer package name is recorded as "none".
            val installer = if (TextUtils.isEmpty(installerPackageName)) "none" else installerPackageName
            config.packageInstaller = installer
            customEvent.putCustomAttribute("installer", "$installer")
            // Concatenating with "" turns a missing af_status into the text "null" instead of
            // passing null.
            customEvent.putCustomAttribute("af_status", afStatus + "")
            customEvent.putCustomAttribute("af_agency", "$trackedAgency")
            customEvent.putCustomAttribute("af_media_source", "$trackedMediaSource")
            Answers.getInstance().logCustom(customEvent)
            AdSdk.getInstance(MusicApplication.context).showAds()
            FirebaseAnalytics.getInstance(MusicApplication.context).setUserProperty("af_status", afStatus)
        } else {
            val customEvent = CustomEvent("not_first_open")
            val afStatus = attributionData.get("af_status")
            val config = AppConfig.getOrCreate(MusicApplication.context)
            customEvent.putCustomAttribute("af_status", afStatus + "")
            // Reports the status stored by the first-launch branch alongside the current one so
            // the two can be compared.
            customEvent.putCustomAttribute("saved_af_status", config.isOrganic + "")
            customEvent.putCustomAttribute("VersionName", CloudConfigClient.versionName)
            Answers.getInstance().logCustom(customEvent)
            FirebaseAnalytics.getInstance(MusicApplication.context).setUserProperty("af_status", afStatus)
        }
    }
}
