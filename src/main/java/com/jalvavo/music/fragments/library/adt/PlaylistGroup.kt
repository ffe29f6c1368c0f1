package com.jalvavo.music.fragments.library.adt

/**
 * A header row over a group of playlists.
 */
data class PlaylistGroup(val kind: Int, val items: List<Any>, val type: Class<*>, val tag: String)
