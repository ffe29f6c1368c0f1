/*
 * Declares a GET call returning the raw home response body.
 */
package com.jalvavo.music.network.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

public interface HomeApi {

    @GET("testHome/")
    Call<ResponseBody> fetchHome();
}
