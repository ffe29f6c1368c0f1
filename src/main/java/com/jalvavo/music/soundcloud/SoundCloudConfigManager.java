package com.jalvavo.music.soundcloud;

import android.content.Context;

import com.jalvavo.music.network.RetrofitClients;
import com.jalvavo.music.viewmodels.library.libraryBean.ChartsBean;

import java.util.List;

import music.commonlibrary.accessor.MusicPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SoundCloud track search, page by page, and the charts playlist. A failed request answers null.
 */
public class SoundCloudConfigManager {
    private static final int PAGE_SIZE = 20;
    /** How many tracks of the current search were received. */
    private int offset;

    /**
     * The first page of the search: onDataResponse with the tracks.
     */
    public void refreshConfig(Context context, String query, SoundConfigCallBack callBack) {
        offset = 0;
        search(query, false, callBack);
    }

    /**
     * The next page of the search: onDataReloading with its tracks.
     */
    public void reLoadingConfig(Context context, String query, SoundConfigCallBack callBack) {
        search(query, true, callBack);
    }

    /**
     * The charts: onDataResponse with the ChartsBean of the playlist that MusicPreferences names.
     */
    public void requestPlaylistConfig(Context context, final SoundConfigCallBack callBack) {
        RetrofitClients.soundCloudRetrofit().create(SoundConfigRequest.class)
                .getPlaylistConfig(MusicPreferences.getInstance(context).getPlaylistId())
                .enqueue(new Callback<ChartsBean>() {
                    @Override
                    public void onResponse(Call<ChartsBean> call, Response<ChartsBean> response) {
                        callBack.onDataResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<ChartsBean> call, Throwable t) {
                        callBack.onDataResponse(null);
                    }
                });
    }

    private void search(String query, final boolean append, final SoundConfigCallBack callBack) {
        RetrofitClients.soundCloudRetrofit().create(SoundConfigRequest.class)
                .searchTracks(query, PAGE_SIZE, offset)
                .enqueue(new Callback<List<SoundCloudMusic>>() {
                    @Override
                    public void onResponse(Call<List<SoundCloudMusic>> call, Response<List<SoundCloudMusic>> response) {
                        answer(response.body());
                    }

                    @Override
                    public void onFailure(Call<List<SoundCloudMusic>> call, Throwable t) {
                        answer(null);
                    }

                    private void answer(List<SoundCloudMusic> tracks) {
                        if (tracks != null) {
                            offset += tracks.size();
                        }
                        if (append) {
                            callBack.onDataReloading(tracks, tracks != null && tracks.size() < PAGE_SIZE);
                        } else {
                            callBack.onDataResponse(tracks);
                        }
                    }
                });
    }
}
