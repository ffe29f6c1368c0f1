package com.jalvavo.music.network.interceptor.device

import android.os.Build
import com.jalvavo.music.application
import com.jalvavo.music.getLanguage
import com.jalvavo.music.utils.DeviceUtil
import com.google.gson.JsonObject
import okhttp3.Interceptor
import okhttp3.Response

class DeviceInfoInterceptor :Interceptor{
    companion object {
        private val apkVersion = 105061725.toString()
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        var original = chain.request()
        var originalHttpUrl = original.url()

        var obj = JsonObject()
        obj.addProperty("ApkVersion", apkVersion)
        obj.addProperty("AndroidId", DeviceUtil.getAndroidId(application))
        obj.addProperty("IsEmulator", DeviceUtil.isEmulatorBuild().toString())
        obj.addProperty("Brand", Build.BRAND)
        obj.addProperty("Model", Build.MODEL)
        obj.addProperty("OSVersion", Build.VERSION.RELEASE)
        obj.addProperty("Language", getLanguage())
        obj.addProperty("Source", "")
        obj.addProperty("Time", System.currentTimeMillis())
        obj.addProperty("SimCountryIso", DeviceUtil.getSimCountryIso(application))


        var url = originalHttpUrl.newBuilder()
                .addQueryParameter("PkgName", application.packageName)
                .addQueryParameter("TimeStamp", (System.currentTimeMillis() / 1000).toString())
                .addQueryParameter("Date", "")
                .addQueryParameter("Equipment", io.a.a.a.a.e.d_2.a_2.a(obj.toString()))
                .build()

        var requestBuilder= original.newBuilder()
                .url(url)

        var request = requestBuilder.build()

        return chain.proceed(request)
    }

}
