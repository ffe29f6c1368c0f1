/*
 * Carries the DbMusic list for a folder click as a mutable ArrayList.
 */
package com.jalvavo.music.event

import music.commonlibrary.datasource.bean.DbMusic

data class LibraryFolderClickEvent(val musicList: ArrayList<DbMusic>)
