/*
 * Carries the clicked LibraryItem, and equality and hashCode follow that item.
 */
package com.jalvavo.music.event

import com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem

data class PlayListClickEvent(val playListBean: LibraryItem)
