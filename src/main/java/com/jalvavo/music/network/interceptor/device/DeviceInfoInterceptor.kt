/*
 * Tags every request with the package name, a Unix timestamp in seconds and an Equipment
 * parameter. Equipment carries a JSON object of device facts: a fixed version string, Android id,
 * emulator flag, brand, model, OS release, language, send time and SIM country. The request is
 * otherwise unchanged and passed on down the chain.
 */
package com.jalvavo.music.network.interceptor.device

import android.os.Build
import com.jalvavo.music.application
import com.jalvavo.music.language
import com.jalvavo.music.utils.DeviceUtil
import com.google.gson.JsonObject
import okhttp3.Interceptor
import okhttp3.Response
import okio.ByteString

class DeviceInfoInterceptor :Interceptor{
    companion object {
        /**
         * Computed once per process and sent as a string, not a number.
         */
        private val apkVersion = 105061725.toString()
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        var original = chain.request()
        var originalHttpUrl = original.url()

        var obj = JsonObject()
        obj.addProperty("ApkVersion", apkVersion)
        obj.addProperty("AndroidId", DeviceUtil.getAndroidId(application))
        // The flag is sent as the text "true" or "false".
        obj.addProperty("IsEmulator", DeviceUtil.isEmulatorBuild().toString())
        obj.addProperty("Brand", Build.BRAND)
        obj.addProperty("Model", Build.MODEL)
        obj.addProperty("OSVersion", Build.VERSION.RELEASE)
        obj.addProperty("Language", language)
        obj.addProperty("Source", "")
        // Milliseconds here, while TimeStamp below is in seconds. It comes from a separate clock
        // read, so the two can differ slightly.
        obj.addProperty("Time", System.currentTimeMillis())
        obj.addProperty("SimCountryIso", DeviceUtil.getSimCountryIso(application))


        // Equipment: the JSON's UTF-8 bytes in standard Base64 with padding (okio's ByteString).
        var url = originalHttpUrl.newBuilder()
                .addQueryParameter("PkgName", application.packageName)
                .addQueryParameter("TimeStamp", (System.currentTimeMillis() / 1000).toString())
                .addQueryParameter("Date", "")
                .addQueryParameter("Equipment", ByteString.encodeUtf8(obj.toString()).base64())
                .build()

        var requestBuilder= original.newBuilder()
                .url(url)

        var request = requestBuilder.build()

        // Only the URL changes; method, headers and body come from the original request.
        return chain.proceed(request)
    }

}
