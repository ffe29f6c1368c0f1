package com.jalvavo.music.fragments.library.adt

import music.commonlibrary.datasource.bean.DbPlaylist

/**
 * A fixed row: recently played (with the automatic lists), favourites, local music, or the
 * placeholder of an empty list. Rows of one kind are equal.
 */
data class EmptyPlaylistItem(val kind: Int) {
    var playlists: List<DbPlaylist> = emptyList()
        private set

    fun setPlaylists(playlists: List<DbPlaylist>) {
        this.playlists = playlists
    }

    companion object {
        fun recentlyPlayed() = EmptyPlaylistItem(PlaylistSources.PlaylistKind.RECENT)
        fun favorites() = EmptyPlaylistItem(PlaylistSources.PlaylistKind.FAVORITES)
        fun localMusic() = EmptyPlaylistItem(PlaylistSources.PlaylistKind.LOCAL)
        fun create() = EmptyPlaylistItem(PlaylistSources.PlaylistKind.EMPTY)
    }
}
