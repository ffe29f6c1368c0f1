/*
 * A notification that checks the "Hot Music" channel for a new first item and, if one has
 * appeared, shows a fixed hot-update title that opens the splash screen. fetchUpdate compares the
 * first item's video id from requestHotMedia with the id saved under HOT_TOPIC and saves the new
 * id on every successful request, so each item is reported once. requestHotMedia finds the channel
 * id from cached channels, loads the channels if none are cached, and makes a blocking playlist
 * request. Any exception or empty result comes back as null. Subclasses reuse fetchUpdate with
 * their own text and intent.
 */
package com.jalvavo.music.module.notification.item

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.jalvavo.music.activities.SplashActivity
import com.jalvavo.music.application
import com.jalvavo.music.getString
import com.jalvavo.music.network.CloudChannelLoader
import com.jalvavo.music.network.RetrofitClients
import com.jalvavo.music.network.api.PlaylistApi
import com.jalvavo.music.utils.ChannelUtils
import com.obveria.music.R
import music.commonlibrary.cloudDataSource.CloudMedia
import music.commonlibrary.cloudDataSource.CloudMusicObtain
import music.commonlibrary.utils.FileSaver
import com.bravotra.android.core.Logger

/**
 * Used both as the FileSaver key for the last seen id and as the channel name looked up in
 * requestHotMedia.
 */
private const val HOT_TOPIC = "Hot Music"

/**
 * Default id 1004 and priority 61, which HotMusicTopicUpdate replaces with its own id and name.
 */
open class HotTopicUpdate(
        notificationId: Int = 1004,
        defaultPriority: Int = 61,
        name: String = "HotTopicUpdate") : PriorityNotification(notificationId, defaultPriority, name), Parcelable {

    /**
     * Reads id, default priority and name in the order writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readString())

    override fun createIntent(): Intent {
        return Intent(application, SplashActivity::class.java)
    }

    override fun buildNotification(context: Context): Notification? {
        val new = fetchUpdate()

        if (new != null) {
            Logger.info("PriorityNotification", "${this.javaClass.simpleName}  信息更新成功")
            // The fetched item only signals that something changed; the text comes from fixed
            // string resources.
            return createBuilder(getString(R.string.notify_hot_update_title), getString(R.string.notify_hot_update_desc))
                    .build()
        } else {
            return null
        }
    }

    // Returns the newest hot topic item only if it differs from the one seen last time
    protected fun fetchUpdate(): CloudMedia? {
        // Read before the save below, so the comparison uses the id from the previous run.
        val local = FileSaver.read(application, HOT_TOPIC)
        val request = requestHotMedia()
        if (request != null && request.isNotEmpty()) {
            // Saved whether or not it changed. Example: saved "A", first item "B" → saves "B" and
            // returns the item; on the next run the first item is still "B", so the result is
            // null.
            FileSaver.save(application, request[0].YoutubeVideoID, HOT_TOPIC)
            if (request[0].YoutubeVideoID != local) {
                return request[0]
            } else {
                Logger.debug("PriorityNotification", "${this.javaClass.simpleName} 信息未更新")
                return null
            }

        } else {
            Logger.debug("PriorityNotification", "${this.javaClass.simpleName} 请求的信息为空")
            return null
        }
    }

    private fun requestHotMedia(): List<CloudMedia>? {
        try {
            var channels = ChannelUtils.getChannels(application)

            // Falls back to loading channels when none are cached or the cached list is empty.
            if (channels == null || channels.isEmpty()) channels = CloudChannelLoader.loadChannels(application)
            if (channels != null && channels.isNotEmpty()) {
                val channelId = ChannelUtils.findChannelId(channels, HOT_TOPIC)
                // An empty or missing channel id skips the request and ends at the null return
                // below.
                if (!TextUtils.isEmpty(channelId)) {
                    // execute() runs the call synchronously, so this blocks the calling thread
                    // until the response arrives.
                    val response = RetrofitClients.envRetrofit()
                            .create(PlaylistApi::class.java)
                            .fetchPlaylist(channelId, CloudMusicObtain.CloudMusicTag(application), "null", 1)
                            .execute()
                    if (response.isSuccessful) {
                        val body = response.body()?.string()
                        // A null or empty body falls through to the failure log and a null result.
                        if (body?.isNotEmpty() == true) {
                            return ChannelUtils.parseMedia(body)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Reached on every path that does not return parsed media, including a caught exception.
        Logger.debug("PriorityNotification", "${this.javaClass.simpleName}" + "request failed")
        return null
    }

    companion object {
        /**
         * Rebuilds this class from the three base fields written by writeToParcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<HotTopicUpdate> = HotTopicUpdateCreator()
    }

    private class HotTopicUpdateCreator : Parcelable.Creator<HotTopicUpdate> {
        override fun newArray(size: Int): Array<HotTopicUpdate?> {
            return arrayOfNulls<HotTopicUpdate>(size)
        }

        override fun createFromParcel(parcel: Parcel): HotTopicUpdate {
            return HotTopicUpdate(parcel)
        }

    }
}
