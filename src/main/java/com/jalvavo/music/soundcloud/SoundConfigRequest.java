package com.jalvavo.music.soundcloud;

import com.jalvavo.music.viewmodels.library.libraryBean.ChartsBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The SoundCloud API, through RetrofitClients.soundCloudRetrofit (which adds client_id).
 */
public interface SoundConfigRequest {

    @GET("tracks")
    Call<List<SoundCloudMusic>> searchTracks(@Query("q") String query, @Query("limit") int limit, @Query("offset") int offset);

    @GET("playlists/{playlistId}")
    Call<ChartsBean> getPlaylistConfig(@Path("playlistId") String playlistId);
}
