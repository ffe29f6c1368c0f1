package com.jalvavo.music.module.video

/**
 * Told when a page of a CloudPlaylist arrives (the whole list and the page's size) or fails.
 */
interface MediaLoadListener<T> {
    fun onLoaded(list: MutableList<T>, count: Int)

    fun onFailed(e: Throwable)
}
