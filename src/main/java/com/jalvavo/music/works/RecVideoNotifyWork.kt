package com.jalvavo.music.works

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.jalvavo.music.module.notification.NotificationProvider
import com.jalvavo.music.module.notification.item.RecVideoUpdate
import com.jalvavo.music.network.RetrofitClients
import com.jalvavo.music.network.api.PlaylistApi
import com.jalvavo.music.utils.ChannelUtils
import music.commonlibrary.cloudDataSource.CloudMusicObtain

class RecVideoNotifyWork (ctx:Context, params:WorkerParameters) : Worker(ctx, params) {

    /**
     * Posts the first videos of the recommended topic (the first of the channel weighted 1) as a
     * notification. Fails when there is no such topic or it has no video. The playlist is fetched
     * in place, as a Worker runs on a background thread.
     */
    override fun doWork(): Result {
        val topic = RecVideoWorkScheduler.impl.findTopic(1, 0) ?: return Result.failure()
        val body = RetrofitClients.envRetrofit().create(PlaylistApi::class.java)
                .fetchPlaylist(topic.data[0], CloudMusicObtain.CloudMusicTag(applicationContext), "null", 10).execute().body()?.string()
        val videos = body?.let { ChannelUtils.parseMedia(it) }
        if (videos.isNullOrEmpty()) return Result.failure()
        NotificationProvider().show(applicationContext, RecVideoUpdate(ArrayList(videos)))
        return Result.success()
    }

}
