package com.jalvavo.music.module.notification.item

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.jalvavo.music.activities.HomeActivity
import com.jalvavo.music.application
import com.jalvavo.music.getString
import com.obveria.music.R
import music.commonlibrary.cloudDataSource.CloudMedia

/**
 * The recommended topic's first videos, which RecVideoNotifyWork loads. A tap opens the home
 * screen, which plays them in its video panel and counts a RecNotifyClick.
 */
class RecVideoUpdate(private val videos: ArrayList<CloudMedia>) : PriorityNotification(1006, 61, "RecVideoUpdate") {

    /**
     * Skips the id, priority and name written by the base class, then reads the videos.
     */
    constructor(parcel: Parcel) : this(parcel.run { readInt(); readInt(); readString(); createTypedArrayList(CloudMedia.CREATOR)!! })

    override fun buildNotification(context: Context): Notification? {
        return createBuilder(videos[0].Title, getString(R.string.notify_recommend_video)).build()
    }

    override fun createIntent(): Intent {
        return Intent(application, HomeActivity::class.java).putExtra("video_type", 1)
                .putParcelableArrayListExtra("mediaList_key", videos).putExtra("rec_extra", true)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(videos)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecVideoUpdate> = object : Parcelable.Creator<RecVideoUpdate> {
            override fun createFromParcel(parcel: Parcel): RecVideoUpdate = RecVideoUpdate(parcel)

            override fun newArray(size: Int): Array<RecVideoUpdate?> = arrayOfNulls(size)
        }
    }
}
