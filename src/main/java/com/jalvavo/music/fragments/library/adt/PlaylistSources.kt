package com.jalvavo.music.fragments.library.adt

/**
 * The kinds of row in the library lists; each kind is also the row's view type.
 */
class PlaylistSources {
    object PlaylistKind {
        const val EMPTY = 0
        const val RECENT = 1
        const val FAVORITES = 2
        const val LOCAL = 3
        const val MV_HEADER = 4
        const val MUSIC_HEADER = 5
        const val MV_PLAYLIST = 6
        const val MUSIC_PLAYLIST = 7
        const val MV_COUNT = 8
        const val MUSIC_COUNT = 9

        fun mvHeaderType() = MV_HEADER
        fun musicHeaderType() = MUSIC_HEADER
        fun mvPlaylistType() = MV_PLAYLIST
        fun musicPlaylistType() = MUSIC_PLAYLIST
        fun mvCountType() = MV_COUNT
        fun musicCountType() = MUSIC_COUNT
    }
}
