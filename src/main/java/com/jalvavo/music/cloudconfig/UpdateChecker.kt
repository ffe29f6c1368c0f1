/*
 * Fetches the update config asynchronously through the cloud Retrofit client and hands its update
 * info to a callback. A response carrying an update is stored as JSON in MusicPreferences before
 * the callback runs. A missing body or a network failure falls back to that stored copy.
 */
package com.jalvavo.music.cloudconfig

import com.jalvavo.music.application
import com.jalvavo.music.network.RetrofitClients
import music.commonlibrary.accessor.MusicPreferences
import com.google.gson.Gson
import com.bravotra.android.core.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateChecker {

    val tag=javaClass.simpleName

    fun fetchUpdate(handle: (UpdateInfo) -> Unit) {
        val updateApi = RetrofitClients.cloudRetrofit().create(UpdateApi::class.java)
        val call = updateApi.getUpdateConfig()
        Logger.debug(tag, "request ->" + call?.request()?.url()?.toString())

        call.enqueue(object : Callback<UpdateConfig> {
            override fun onResponse(call: Call<UpdateConfig>?, response: Response<UpdateConfig>?) {

                var responseBody = response?.body()

                Logger.debug(tag, "success->" + call?.request()?.url())
                Logger.debug(tag, "body->" + responseBody?.toString())

                // A body whose update is null matches neither branch, so the callback is not
                // called at all.
                if (responseBody != null && responseBody.update != null) {

                    val musicPreferences = MusicPreferences.getInstance(application)
                    // Storing before handle runs lets a later failed request replay this same
                    // info.
                    musicPreferences.setUpdateInfo(Gson().toJson(responseBody.update))
                    handle(responseBody.update)

                } else if (responseBody == null) {

                    loadCachedUpdate(handle)

                }
            }

            override fun onFailure(call: Call<UpdateConfig>, t: Throwable) {
                Logger.error(tag, "request UpdateConfig  failed : " + t.message)

                //网络请求失败 加载缓存
                loadCachedUpdate(handle)

            }
        })
    }

    companion object

    /**
     * Parses the stored JSON into UpdateInfo; when the stored value is empty, the callback is
     * skipped.
     */
    private fun loadCachedUpdate(handle: (UpdateInfo) -> Unit) {

        val musicPreferences = MusicPreferences.getInstance(application)

        val updateConfig = musicPreferences.getUpdateInfo()
        if (updateConfig.isNotEmpty()) {
            val update = Gson().fromJson(updateConfig, UpdateInfo::class.java)
            handle(update)
        }
    }

}
