package com.jalvavo.music.activities

import android.content.Context
import android.content.Intent
import com.jalvavo.music.event.VideoPlayEvent
import de.greenrobot.event.EventBus
import music.commonlibrary.cloudDataSource.CloudMedia
import java.util.ArrayList

/**
 * Opens videos in the video panel of the home screen: start posts a VideoPlayEvent whose intent
 * carries what VideoContentModel.handleIntent reads (type 0: a topic's first page, its id and the
 * next page's token; type 1: a list of its own).
 */
class VideoViewActivity {

    companion object {

        /** A topic's videos: its first page, its id and the token of the next page. */
        @JvmStatic
        fun start(context: Context, mediaList: ArrayList<CloudMedia>, position: Int, mediaId: String?, token: String) {
            val intent = Intent()
            intent.putExtra("video_type", 0)
            intent.putParcelableArrayListExtra("mediaList_key", mediaList)
            intent.putExtra("position_key", position)
            intent.putExtra("mediaId_key", mediaId)
            intent.putExtra("mediaToken_key", token)
            EventBus.getDefault().post(VideoPlayEvent(intent))
        }

        /** A list of its own (listId: the local list it came from, -1 for none), in order or shuffled. */
        @JvmStatic
        fun start(context: Context, mediaList: ArrayList<CloudMedia>, listId: Int, position: Int, isShuffle: Boolean) {
            val intent = Intent()
            intent.putExtra("video_type", 1)
            intent.putParcelableArrayListExtra("mediaList_key", mediaList)
            intent.putExtra("listId_key", listId)
            intent.putExtra("position_key", position)
            intent.putExtra("isShuffle", isShuffle)
            EventBus.getDefault().post(VideoPlayEvent(intent))
        }

        /** Opens the home screen, which plays the media in its video panel (a hot music notification). */
        @JvmStatic
        fun buildVideoIntent(context: Context, media: CloudMedia): Intent {
            val intent = Intent()
            intent.setClassName(context, "com.jalvavo.music.activities.HomeActivity")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("notification", "hot_music")
            intent.putExtra("media", media)
            intent.putExtra("listid", media.playlistArr)
            return intent
        }
    }
}
