/*
 * Declares a POST call for one playlist by ID, sending the tag object as the request body and page
 * token and limit as query parameters.
 */
package com.jalvavo.music.network.api;

import music.commonlibrary.cloudDataSource.CloudMusicObtain;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlaylistApi {

    @POST("playlist/{playlistId}")
    Call<ResponseBody> fetchPlaylist(@Path("playlistId") String playlistId, @Body CloudMusicObtain.CloudMusicTag cloudMusicObtain,@Query("page_token") String pageToken, @Query("limit") int limit);
}
