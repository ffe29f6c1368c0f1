/*
 * Holds a paged list of cloud media for one source. load() seeds the list and a paging token and
 * builds a MediaDetailFetcher. loadMore() then asks it for the next page, and its callback appends
 * the results, takes the fetcher's new token and notifies the listeners kept on VideoPlayerHub's
 * player. After a successful page, a token equal to "null" in any case marks the list finished.
 */
package com.jalvavo.music.module.video

import android.content.Context
import com.jalvavo.music.application
import music.commonlibrary.cloudDataSource.CloudMedia
import music.commonlibrary.cloudDataSource.CloudMusicObtain
import music.commonlibrary.datasource.LocalMusicLoader
import java.lang.ref.WeakReference

class CloudPlaylist {

    private val pageSize = 10
    private var sourceId: String? = null

    /**
     * The text "null" means no further page; it is a string, not a Kotlin null.
     */
    var token = "null"
    val mediaList: MutableList<CloudMedia> = ArrayList()

    var isLoading = false
    var isFinished = false

    var fetcher: CloudMusicObtain.MediaDetailFetcher? = null
        private set

    fun addListener(listener: MediaLoadListener<CloudMedia>) {
        val listeners = VideoPlayerHub.getPlayer().getListeners()
        // Compares against the referents, so one listener is not added twice; refs whose listener
        // was collected stay in the list.
        val exists = listeners.firstOrNull { listener == it.get() }
        if(exists==null){
            listeners.add(WeakReference(listener))
        }
    }

    fun reloadSource() {
        val sourceId = sourceId
        if (sourceId != null) {
            LocalMusicLoader.getInstance(application).loadPlaylist(sourceId) { }
        }
    }

    fun load(context: Context, sourceId: String, token: String, list: List<CloudMedia>) {
        this.sourceId = sourceId
        mediaList.clear()
        mediaList.addAll(list)

        fetcher = CloudMusicObtain.MediaDetailFetcher(context.applicationContext, sourceId, pageSize, object : CloudMusicObtain.ICloudCallBack<List<CloudMedia>> {
            override fun onSuccess(`object`: List<CloudMedia>?) {
                onMediaLoaded(`object` as List<CloudMedia>)
            }

            private fun onMediaLoaded(data: List<CloudMedia>) {
                mediaList.addAll(data)

                this@CloudPlaylist.token = fetcher!!.token
                isLoading = false

                isFinished = "null".equals(this@CloudPlaylist.token, ignoreCase = true)

                for (ref in VideoPlayerHub.getPlayer().getListeners()) {
                    // Listeners get the whole list so far plus the count just added.
                    ref.get()?.onLoaded(mediaList, data.size)
                }
            }

            override fun onFail(throwable: Throwable) {
                // A failure leaves the list and isFinished as they were, so loadMore() can try
                // again.
                isLoading = false

                this@CloudPlaylist.token = fetcher!!.token

                for (ref in VideoPlayerHub.getPlayer().getListeners()) {
                    ref.get()?.onFailed(throwable)
                }
            }
        })
        // The caller's token goes to the fetcher so paging continues from it; the field then
        // mirrors the fetcher.
        fetcher!!.token = token
        this.token = fetcher!!.token
    }

    fun isLast(cloudMedia: CloudMedia): Boolean {
        // On an empty list both sides are -1, so any item counts as last.
        return mediaList.indexOf(cloudMedia) == mediaList.size - 1
    }

    fun isFirst(cloudMedia: CloudMedia): Boolean {
        return mediaList.indexOf(cloudMedia) == 0
    }

    fun loadMore() {
        // A null fetcher means load() has not run yet. isLoading keeps only one request in flight;
        // a finished list has no page left (its "null" token would ask for the first again).
        if (fetcher != null && !isLoading && !isFinished) {
            isLoading = true
            fetcher!!.requestData()
        }
    }

    fun getMediaAfter(media: CloudMedia?): List<CloudMedia> {
        if (media == null) {
            return mediaList
        }
        var index = mediaList.indexOf(media)
        return if (index >= 0) {
            index += 1
            // E.g. [a, b, c] with b gives index 2 and the view [c], while the last item gives an
            // empty view; the result is a view backed by mediaList, not a copy.
            mediaList.subList(index, mediaList.size)
        } else {
            ArrayList()
        }
    }

    /**
     * Only this object's token is reset; fetcher and sourceId are kept.
     */
    fun reset() {
        isLoading = false
        this.mediaList.clear()
        this.token = "null"
        this.isFinished = false
    }
}
