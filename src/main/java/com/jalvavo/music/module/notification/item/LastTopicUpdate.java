/*
 * Defines a priority notification announcing that the first item of the channel ChannelUtils finds
 * under the name Latest Music has changed since the last check. findUpdatedMedia reads the
 * previously stored video ID from a file. fetchLatestMedia then requests one item of that channel
 * and overwrites the stored ID, and the notification uses that item's thumbnail. Any failure along
 * the way gives null, so no notification is built.
 */
package com.jalvavo.music.module.notification.item;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalvavo.music.activities.SplashActivity;
import com.jalvavo.music.network.CloudChannelLoader;
import com.jalvavo.music.network.RetrofitClients;
import com.jalvavo.music.network.api.PlaylistApi;
import com.jalvavo.music.utils.ChannelUtils;
import com.obveria.music.R;

import java.io.IOException;
import java.util.List;

import music.commonlibrary.cloudDataSource.CloudChannel;
import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.cloudDataSource.CloudMusicObtain;
import music.commonlibrary.utils.FileSaver;
import com.bravotra.android.core.Logger;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 最新更新
 */
public class LastTopicUpdate extends PriorityNotification {
    public static final Parcelable.Creator<LastTopicUpdate> CREATOR = new Parcelable.Creator<LastTopicUpdate>() {
        @Override
        public LastTopicUpdate createFromParcel(Parcel source) {
            return new LastTopicUpdate(source);
        }

        @Override
        public LastTopicUpdate[] newArray(int size) {
            return new LastTopicUpdate[size];
        }
    };

    public LastTopicUpdate() {
        super(1003, 62, "LastTopicUpdate");
    }

    public LastTopicUpdate(Parcel in) {
        super(in);
    }

    @Override
    public Notification buildNotification(Context context) {
        CloudMedia entity = findUpdatedMedia();
        if (entity != null){
            Logger.info("PriorityNotification", "LatestMusic  信息更新成功");
            return createBuilder(context.getString(R.string.notify_latest_update_title),
                    context.getString(R.string.notify_latest_update_desc), entity.Thumbnails.getUrl()).build();
        }



        return null;
    }

    private CloudMedia findUpdatedMedia(){

        // The stored ID must be read before fetchLatestMedia runs, because that call saves the new
        // ID to the same file; if the order were reversed, the two would always match. With no
        // stored ID yet, equals fails and the first fetched item is reported.
        String id = FileSaver.read(getContext(), "Latest Music");
        CloudMedia cloudMedia = fetchLatestMedia();

        if(cloudMedia != null && ! cloudMedia.YoutubeVideoID.equals(id)){
            return cloudMedia;
        }else {
            if(cloudMedia != null){
                Logger.warn("PriorityNotification", "LatestMusic  信息未更新");
            }
        }

        return null;
    }

    private CloudMedia fetchLatestMedia() {

        // Channels come from ChannelUtils first; a null or empty result falls back to a network
        // load through CloudChannelLoader.
        List<CloudChannel> channels = ChannelUtils.getChannels(getContext());

        if(channels == null || channels.isEmpty()){
            channels = CloudChannelLoader.loadChannels(getContext());
        }

        if (channels != null && !channels.isEmpty()) {
            String channelId = ChannelUtils.findChannelId(channels, "Latest Music");
            if (!TextUtils.isEmpty(channelId)) {
                try {
                    // Asks for a single item (limit 1) with the literal text null as page token,
                    // so only the head of the channel is compared.
                    Response<ResponseBody> response = RetrofitClients.envRetrofit().create(PlaylistApi.class).fetchPlaylist(channelId, new CloudMusicObtain.CloudMusicTag(getContext()), "null",1).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            List<CloudMedia> media = ChannelUtils.parseMedia(json);
                            if (media != null && !media.isEmpty()) {
                                // Saved before returning, so the next check compares against this
                                // item whether or not a notification is shown.
                                FileSaver.save(getContext(),media.get(0).YoutubeVideoID, "Latest Music");
                                return media.get(0);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached on every failure path: no channels, no channel ID, a failed or empty response,
        // no parsed media, or an IOException.
        Logger.warn("PriorityNotification", "request latest music failed");
        return null;
    }

    @Override
    protected Intent createIntent() {
        return new Intent(getContext(), SplashActivity.class);
    }

}
