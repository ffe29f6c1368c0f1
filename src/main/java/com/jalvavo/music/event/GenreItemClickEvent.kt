package com.jalvavo.music.event

import music.commonlibrary.datasource.bean.DbGenres

/**
 * The property is named album but holds a DbGenres.
 */
data class GenreItemClickEvent(val album: DbGenres)
