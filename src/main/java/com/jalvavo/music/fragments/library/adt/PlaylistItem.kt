package com.jalvavo.music.fragments.library.adt

/**
 * One row: a playlist (DbPlaylist) or a count text (String), of the given kind.
 */
data class PlaylistItem(val kind: Int, val data: Any, val type: Class<*>, val tag: String)
