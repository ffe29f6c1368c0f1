/*
 * Shows topic tiles in one fixed layout, home_style_detail_item3, whatever each tile's style. It
 * reuses ArtistAdapter.ItemViewHolder, so a tap opens the topic through the root click listener
 * that bind sets for bindings other than the song ones.
 */
package com.jalvavo.music.home.items

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvavo.music.databinding.HomeStyleDetailItem3Binding
import com.obveria.music.R

/**
 * A category's topics as a plain list, one row each.
 */
class LinearArtistAdapter(private val context: Context) : RecyclerView.Adapter<ArtistAdapter.ItemViewHolder<HomeStyleDetailItem3Binding>>() {

    private val items = ArrayList<AbstractItemData>()

    /**
     * Replaces the previous tiles and redraws every row.
     */
    fun setItems(list: Collection<AbstractItemData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * There is only one view type, so viewType is not read. The row is inflated with attachToRoot
     * false because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ArtistAdapter.ItemViewHolder(DataBindingUtil.inflate<HomeStyleDetailItem3Binding>(LayoutInflater.from(parent.context), R.layout.home_style_detail_item3, parent, false))

    override fun onBindViewHolder(holder: ArtistAdapter.ItemViewHolder<HomeStyleDetailItem3Binding>, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
