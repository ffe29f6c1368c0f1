package com.jalvavo.music.home.items

/**
 * One item of the feed: its layout style and what it shows (a channel, the channel list or a topic).
 */
interface AbsHomeItemData {
    val style: Int
    val channel: Any
}
