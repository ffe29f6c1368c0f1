/*
 * Defines the two calls an adapter makes: create a holder for a view type, then bind a possibly
 * null holder to an entry.
 */
package com.jalvavo.music.home.items

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

interface ViewHolderFactory {
    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int, dataList: Any)
}
