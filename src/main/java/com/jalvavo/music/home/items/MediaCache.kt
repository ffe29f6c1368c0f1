package com.jalvavo.music.home.items

import music.commonlibrary.cloudDataSource.CloudMedia

/**
 * First video of each Daily Picks playlist, by playlist id, so that a tap plays it at once.
 */
object MediaCache {
    val medias = LinkedHashMap<String, CloudMedia?>()
}
