/*
 * A notification for one hot-music item. buildNotification gets a newly changed item from the base
 * class's fetchUpdate, keeps it in data, and shows the item's title with a recommend text. data
 * then names the item in the show and click events and supplies the media for the video intent. It
 * is written to parcels after the base fields, so a copy restored from a notification's broadcast
 * still has the item. createIntent needs data, which only buildNotification or the parcel
 * constructor sets.
 */
package com.jalvavo.music.module.notification.item

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.jalvavo.music.activities.VideoViewActivity
import com.jalvavo.music.events.notification.NotificationClickEvent
import com.jalvavo.music.events.notification.NotificationShowEvent
import com.jalvavo.music.application
import com.jalvavo.music.getString
import com.obveria.music.R
import music.commonlibrary.cloudDataSource.CloudMedia
import com.bravotra.android.core.Logger

/**
 * Id 1001 and default priority 61, with the name also serving as this type's preferences key for
 * its stored priority.
 */
class HotMusicTopicUpdate() : HotTopicUpdate(1001, 61, "HotMusicTopicUpdate"), Parcelable {

    /**
     * Stays null until buildNotification finds a changed item or a parcel carries one.
     */
    private var data: CloudMedia? = null

    constructor(parcel: Parcel) : this() {
        // Skip the id, priority and name written by the base class
        parcel.readInt()
        parcel.readInt()
        parcel.readString()
        // Read last because writeToParcel writes the base fields first and then this value.
        data = parcel.readParcelable(CloudMedia::class.java.classLoader)
    }

    override fun buildNotification(context: Context): Notification? {
        val update = fetchUpdate()

        if (update != null) {
            // Set before createBuilder, because createBuilder attaches PendingIntents that carry
            // this object as an extra, and the item should be in that copy.
            data = update
            Logger.info("PriorityNotification", "${this.javaClass.simpleName}  信息更新成功")
            return createBuilder(update.Title, getString(R.string.notify_recommend_hot_topic))
                    .build()
        } else {
            return null
        }
    }

    override fun createEvent(): NotificationShowEvent {
        val event = super.createEvent()
        // The show event gets a name only when an item is present, while createAnalytics below
        // always sets one, falling back to an empty string.
        data?.let {
            event.withName(it.Title)
        }
        return event
    }

    override fun createAnalytics(): NotificationClickEvent {
        val event = super.createAnalytics()
        return event.withName(data?.Title ?: "")
    }

    override fun createIntent(): Intent {
        // Uses the item kept by buildNotification or restored from the parcel.
        return VideoViewActivity.buildVideoIntent(application, data!!)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Goes after super's fields, in the order the parcel constructor reads them.
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotMusicTopicUpdate> = HotMusicTopicUpdateCreator()
    }

    private class HotMusicTopicUpdateCreator : Parcelable.Creator<HotMusicTopicUpdate> {
        override fun newArray(size: Int): Array<HotMusicTopicUpdate?> {
            return arrayOfNulls<HotMusicTopicUpdate>(size)
        }

        override fun createFromParcel(parcel: Parcel): HotMusicTopicUpdate {
            return HotMusicTopicUpdate(parcel)
        }

    }
}
