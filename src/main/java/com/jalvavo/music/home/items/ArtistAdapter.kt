/*
 * Feeds a channel's topic tiles to a RecyclerView. setItems replaces the whole list. Each tile's
 * style becomes its view type, and the factory creates and binds the holders for that type. A tile
 * shown in a holder is turned into a CloudTopicItem, whose click opens the topic.
 */
package com.jalvavo.music.home.items

import android.content.Context
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.jalvavo.music.databinding.SongItemBinding
import com.jalvavo.music.databinding.SongListItemBinding

/**
 * The topic tiles of one channel; each tile's layout follows its style (HomeStyleAdapter).
 */
class ArtistAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<AbsHomeItemData>()
    private val factory: ViewHolderFactory = HomeStyleAdapter()

    /**
     * Replaces the list rather than adding to it, then redraws every row, since no change set is
     * worked out.
     */
    fun setItems(list: Collection<AbstractItemData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * With style as the view type, tiles of different styles never share a recycled holder.
     */
    override fun getItemViewType(position: Int): Int = items[position].style

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = factory.createViewHolder(parent, viewType)

    /**
     * The factory gets the whole list and the position, and picks the item out itself.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = factory.bindViewHolder(holder, position, items)

    override fun getItemCount(): Int = items.size

    class ItemViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Shows the topic; a tap opens it, through the click of the song bindings or the root.
         */
        fun bind(data: AbstractItemData) {
            val item = CloudTopicItem(binding, data)
            item.bind(adapterPosition)
            // Song bindings take the item as a variable, so their layout wires the tap. Any other
            // layout gets a click listener on its root that opens the topic.
            when (binding) {
                is SongItemBinding -> binding.setSong(item)
                is SongListItemBinding -> binding.setSong(item)
                else -> binding.root.setOnClickListener { item.openTopic() }
            }
        }
    }
}
