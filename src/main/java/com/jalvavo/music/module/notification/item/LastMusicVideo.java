/*
 * Defines a priority notification that would announce one track from a remote playlist, chosen so
 * that no track is handed out twice. A synchronous request fetches the playlist, and chooseTrack
 * compares its first track with a JSON cache kept in a file. Each handed-out track is flagged as
 * used in that cache, which is then saved. The chosen track is kept in a field that the show
 * event, click analytics, launch intent and parcel all read, so they depend on a track having been
 * built or restored first.
 */
package com.jalvavo.music.module.notification.item;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalvavo.music.activities.HomeActivity;
import com.jalvavo.music.models.beans.LastSCMusicCache;
import com.jalvavo.music.network.RetrofitClients;
import com.jalvavo.music.soundcloud.SoundCloudMusic;
import com.jalvavo.music.soundcloud.SoundConfigRequest;
import com.jalvavo.music.events.notification.NotificationClickEvent;
import com.jalvavo.music.events.notification.NotificationShowEvent;
import music.commonlibrary.accessor.MusicPreferences;
import com.jalvavo.music.viewmodels.library.libraryBean.ChartsBean;
import com.google.gson.Gson;
import com.obveria.music.R;

import java.io.IOException;
import java.util.List;

import music.commonlibrary.utils.FileSaver;
import com.bravotra.android.core.Logger;
import retrofit2.Call;
import retrofit2.Response;

public class LastMusicVideo extends PriorityNotification {

    public static final Parcelable.Creator<LastMusicVideo> CREATOR = new Parcelable.Creator<LastMusicVideo>() {
        @Override
        public LastMusicVideo createFromParcel(Parcel source) {
            return new LastMusicVideo(source);
        }

        @Override
        public LastMusicVideo[] newArray(int size) {
            return new LastMusicVideo[size];
        }
    };

    /**
     * Set only when a notification is built or the object is read back from a parcel; null
     * otherwise.
     */
    private SoundCloudMusic track;

    public LastMusicVideo(Parcel in) {
        super(in);
        // Read after the parent's fields, matching the order writeToParcel writes them.
        track = in.readParcelable(SoundCloudMusic.class.getClassLoader());
    }

    public LastMusicVideo() {
        super(1005, 71, "LastMusicVideo");
    }

    @Override
    public Notification buildNotification(Context context) {

        // isEnabled always returns false, so this always returns null and never fetches.
        if(isEnabled()){
            return buildTrackNotification(context);
        }

        return null;
    }

    // this notification is currently switched off
    private boolean isEnabled(){
        return false;
    }

    private Notification buildTrackNotification(Context context) {
        // The request runs on the calling thread and blocks until it answers.
        SoundCloudMusic track = fetchTrack(context);
        if (track != null) {
            this.track = track;
            String title = track.getTitle();
            if (!TextUtils.isEmpty(title)) {
                return createBuilder(context.getString(R.string.notify_latest_play_title_SC), title,
                        track.getArtwork_url()).build();
            }
        }

        return null;
    }

    private SoundCloudMusic fetchTrack(Context context) {

        Call<ChartsBean> call = RetrofitClients.soundCloudRetrofit().create(SoundConfigRequest.class).getPlaylistConfig(MusicPreferences.getInstance(context).getPlaylistId());
        try {
            Response<ChartsBean> response = call.execute();
            // A failed response yields a null body, which chooseTrack treats as having no tracks.
            return chooseTrack(response.body());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private SoundCloudMusic chooseTrack(ChartsBean chartsBean) {
        // Without this check the get(0) calls below would fail on a null or empty list.
        if (hasNoTracks(chartsBean)) {
            Logger.info("PriorityNotification", "线上没数据");
            return null;
        }


        LastSCMusicCache cache = readCache();
        LastSCMusicCache newCache = toCache(chartsBean);
        // The same first track means the playlist is unchanged, so the next unused cached track is
        // served. For example, a cache of A (used), B, C and a fresh list starting with A returns
        // B. A new first track D instead replaces the cache and returns D, marked as used.
        if (cache != null && cache.getTracks() != null && !cache.getTracks().isEmpty() &&
                cache.getTracks().get(0).equals(newCache.getTracks().get(0))) {
            return popUnusedTrack(cache);
        }
        Logger.info("PriorityNotification", "有数据更新");

        SoundCloudMusic track = newCache.getTracks().get(0);
        // Marked used before saving, so a later call with the same first track skips it.
        newCache.setTrackUsed(0, true);
        saveCache(newCache);

        return track;
    }

    private SoundCloudMusic popUnusedTrack(LastSCMusicCache cache) {

        if (cache.getTracks() == null || cache.getTracks().isEmpty()) {
            return null;
        }

        // Scans in list order, marks the first unused track and saves at once. When every track is
        // used it returns null, and nothing is chosen until the playlist's first track changes.
        for (int i = 0; i < cache.getTracks().size(); i++) {
            if (!cache.isTrackUsed(i)) {
                Logger.info("PriorityNotification", "从缓存拿数据，拿第条数据： " + i);
                cache.setTrackUsed(i, true);
                saveCache(cache);
                return cache.getTracks().get(i);
            }
        }

        Logger.info("PriorityNotification", "从缓存拿数据，缓存数据都使用过了 ");
        return null;
    }

    private LastSCMusicCache toCache(ChartsBean bean) {
        List<SoundCloudMusic> tracks = bean.getTracks();
        LastSCMusicCache cache = new LastSCMusicCache();
        if (tracks != null) {
            // A null track list leaves the new cache without tracks.
            cache.setTracks(tracks);
        }
        return cache;
    }

    private boolean hasNoTracks(ChartsBean bean) {
        return bean == null || bean.getTracks() == null || bean.getTracks().isEmpty();
    }

    private LastSCMusicCache readCache() {
        try {
            // An empty or missing file and any read or parse exception all give null, which
            // chooseTrack treats as no cache.
            String value = FileSaver.read(getContext(), "last_music_sc");
            if (!TextUtils.isEmpty(value)) {
                return new Gson().fromJson(value, LastSCMusicCache.class);

            }

        } catch (Exception e) {
            Logger.error("PriorityNotification", e.getMessage());
        }

        return null;
    }

    private void saveCache(LastSCMusicCache cache) {
        String value = new Gson().toJson(cache);
        // Same file name as the read in readCache; both must change together.
        FileSaver.save(getContext(), value,"last_music_sc");
    }

    @Override
    public NotificationShowEvent createEvent() {
        NotificationShowEvent event = super.createEvent();
        if (track != null) {
            event.withName(track.getTitle());
        }
        return event;

    }

    @Override
    protected NotificationClickEvent createAnalytics() {
        return super.createAnalytics().withName(track.getTitle());
    }

    @Override
    protected Intent createIntent() {
        Intent intent =  new Intent(getContext(), HomeActivity.class);
        // Hands the chosen track to the home screen under the key last_music_data.
        intent.putExtra("last_music_data", track);
        return intent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields so the Parcel constructor reads them back in the same
        // order.
        dest.writeParcelable(track, flags);
    }

}
