package com.jalvavo.music.event

import music.commonlibrary.datasource.bean.DbArtist

/**
 * The property is named album but holds a DbArtist.
 */
data class ArtistItemClickEvent(val album: DbArtist)
