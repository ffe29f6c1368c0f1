package com.jalvavo.music.cloudconfig

import retrofit2.Call
import retrofit2.http.GET

/**
 * The update config, a file on the cloud storage (RetrofitClients.cloudRetrofit).
 */
interface UpdateApi {

    @GET("config/update.json")
    fun getUpdateConfig(): Call<UpdateConfig>
}
