/*
 * Builds topic tiles from a channel: each topic becomes one AbstractItemData carrying the
 * channel's style and title, so all of a channel's tiles share one layout.
 */
package com.jalvavo.music.home.items

import music.commonlibrary.cloudDataSource.CloudChannel
import music.commonlibrary.cloudDataSource.CloudTopic

/**
 * Turns a channel's topics into tiles, in the channel's order.
 */
object ArtistMapper {

    /**
     * Throws ClassCastException unless the item's channel is a CloudChannel.
     */
    @JvmStatic
    fun fromItemData(category: AbsHomeItemData): List<AbstractItemData> = map(category.channel as CloudChannel)

    @JvmStatic
    fun fromTopics(topics: List<CloudTopic>, style: Int, title: String?): List<AbstractItemData> =
            topics.map { AbstractItemData(it, style, title) }

    @JvmStatic
    fun map(channel: CloudChannel): List<AbstractItemData> = fromTopics(channel.data, channel.style, channel.title)
}
