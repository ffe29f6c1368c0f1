/*
 * Keeps one category's media list in memory and can ask LocalMusicLoader to load that category
 * again; a categoryId of -1 means none is set.
 */
package com.jalvavo.music.module.video

import android.content.Context
import com.jalvavo.music.application
import music.commonlibrary.cloudDataSource.CloudMedia
import music.commonlibrary.datasource.LocalMusicLoader

class MediaQueue {
    var categoryId = -1
    val sourceId = "null"
    val mediaList: MutableList<CloudMedia?> = ArrayList()

    fun setMediaList(context: Context, categoryId: Int, list: List<CloudMedia>) {
        mediaList.clear()
        mediaList.addAll(list)
        this.categoryId = categoryId
    }

    fun requestCategory() {
        // Only positive ids are requested, so after clear() nothing is sent.
        if (categoryId > 0) {
            LocalMusicLoader.getInstance(application).loadCategory(categoryId.toString()) { }
        }
    }

    fun clear() {
        mediaList.clear()
        categoryId = -1
    }

    /**
     * Works as CloudPlaylist.getMediaAfter does: null gives the whole list, and an absent item
     * gives an empty one.
     */
    fun getMediaAfter(media: CloudMedia?): List<CloudMedia?> {
        if (media == null) {
            return mediaList
        }
        var index = mediaList.indexOf(media)
        return if (index >= 0) {
            index += 1
            mediaList.subList(index, mediaList.size)
        } else {
            ArrayList()
        }
    }
}
