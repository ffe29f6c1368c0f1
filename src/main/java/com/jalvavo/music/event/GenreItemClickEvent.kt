package com.jalvavo.music.event

import music.commonlibrary.datasource.bean.DbGenres

/**
 * Carries the clicked DbGenres.
 */
data class GenreItemClickEvent(val genre: DbGenres)
