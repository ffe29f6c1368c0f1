package com.jalvavo.music.event

import music.commonlibrary.datasource.bean.DbArtist

/**
 * Carries the clicked DbArtist.
 */
data class ArtistItemClickEvent(val artist: DbArtist)
