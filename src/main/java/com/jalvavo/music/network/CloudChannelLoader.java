/*
 * Fetches the home JSON synchronously, saves the raw text through FileSaver and parses it into
 * channels.
 */
package com.jalvavo.music.network;

import android.content.Context;
import android.text.TextUtils;

import com.jalvavo.music.network.api.HomeApi;
import com.jalvavo.music.utils.ChannelUtils;

import java.io.IOException;
import java.util.List;

import music.commonlibrary.cloudDataSource.CloudChannel;
import music.commonlibrary.utils.FileSaver;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class CloudChannelLoader {

    public static List<CloudChannel> loadChannels(Context context) {
        Context appContext = context.getApplicationContext();
        try {
            // execute() blocks the calling thread until the response arrives.
            Response<ResponseBody> response = RetrofitClients.envRetrofit().create(HomeApi.class).fetchHome().execute();
            // A failed response, null body, empty text or IOException all return null; the raw
            // JSON is saved only when it is non-empty, before parsing.
            if (response.isSuccessful() && response.body() != null) {
                String json = response.body().string();
                if (!TextUtils.isEmpty(json)) {
                    FileSaver.save(appContext, json);
                    return ChannelUtils.parseChannels(json);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
