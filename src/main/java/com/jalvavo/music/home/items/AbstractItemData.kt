package com.jalvavo.music.home.items

/**
 * One topic tile: the topic, the style of its channel and the channel's title as its region.
 */
class AbstractItemData(val data: Any, override val style: Int, val region: String?) : AbsHomeItemData {
    override val channel: Any
        get() = data
}
