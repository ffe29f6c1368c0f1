package com.jalvavo.music.home.items

import android.support.v7.widget.RecyclerView

/**
 * Binds a tile holder to the topic at position and runs its binding at once.
 */
abstract class BaseHomeAdapter : ViewHolderFactory {
    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int, dataList: Any) {
        val viewHolder = holder as? ArtistAdapter.ItemViewHolder<*> ?: return
        viewHolder.bind((dataList as List<*>)[position] as AbstractItemData)
        viewHolder.binding.executePendingBindings()
    }
}
