/*
 * Immutable value holding the DbAlbum that a click refers to.
 */
package com.jalvavo.music.event

import music.commonlibrary.datasource.bean.DbAlbum

data class AlbumItemClickEvent(val album: DbAlbum)
