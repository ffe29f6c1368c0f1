package com.jalvavo.music.soundcloud;

import android.content.Context;
import android.text.TextUtils;

import com.jalvavo.music.network.RetrofitClients;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * YouTube video and playlist search through the media backend. An empty pageToken asks for the
 * first page (answered by the Response callbacks), a token for that page (the Reloading ones).
 */
public class YouTubeConfigManager {
    private static final int PAGE_SIZE = 20;

    private interface YoutubeSearchApi {
        @GET("YoutubeSearch")
        Call<YoutubeVideoData> search(@Query("Query") String query, @Query("Type") String type,
                                      @Query("PageToken") String pageToken, @Query("PageSize") int pageSize);
    }

    public void refreshConfig(Context context, String query, final String pageToken, final YoutubeConfigCallBack callBack, final boolean isMvSearch) {
        search(query, "video", pageToken, new Answer() {
            @Override
            void answer(YoutubeVideoData data) {
                if (TextUtils.isEmpty(pageToken)) {
                    callBack.onYoutubeDataResponse(data, isMvSearch);
                } else {
                    callBack.onYoutubeDataReloading(data, isMvSearch);
                }
            }
        });
    }

    public void refreshListConfig(Context context, String query, final String pageToken, final YoutubeConfigCallBack callBack, final boolean isPlaylistSearch) {
        search(query, "playlist", pageToken, new Answer() {
            @Override
            void answer(YoutubeVideoData data) {
                if (TextUtils.isEmpty(pageToken)) {
                    callBack.onYoutubeListDataResponse(data, isPlaylistSearch);
                } else {
                    callBack.onYoutubeListDataReloading(data, isPlaylistSearch);
                }
            }
        });
    }

    private void search(String query, String type, String pageToken, Answer answer) {
        RetrofitClients.envRetrofit().create(YoutubeSearchApi.class)
                .search(query, type, pageToken, PAGE_SIZE).enqueue(answer);
    }

    /**
     * A failed request answers null.
     */
    private abstract static class Answer implements Callback<YoutubeVideoData> {
        abstract void answer(YoutubeVideoData data);

        @Override
        public void onResponse(Call<YoutubeVideoData> call, Response<YoutubeVideoData> response) {
            answer(response.body());
        }

        @Override
        public void onFailure(Call<YoutubeVideoData> call, Throwable t) {
            answer(null);
        }
    }
}
