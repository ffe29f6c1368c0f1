package com.jalvavo.music.module.video

/**
 * The panel's view of a page load: onSuccess and onFailure, the forms its callers write, on the
 * MediaLoadListener that CloudPlaylist notifies.
 */
interface CloudPlaylistListener<T> : MediaLoadListener<T> {
    fun onSuccess(datas: MutableList<out T>?, pageIndex: Int)

    fun onFailure(e: Throwable)

    override fun onLoaded(list: MutableList<T>, count: Int) = onSuccess(list, count)

    override fun onFailed(e: Throwable) = onFailure(e)
}
