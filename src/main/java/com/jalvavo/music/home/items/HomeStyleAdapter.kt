/*
 * Creates and binds view holders for detail items, and picks the layout from the view type.
 * createViewHolder inflates one of seven layouts into an ArtistAdapter.ItemViewHolder, and any
 * other type falls back to layout 6. bindViewHolder handles type 3 itself and hands every other
 * holder, including a null one, to BaseHomeAdapter.
 */
package com.jalvavo.music.home.items

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvavo.music.databinding.HomeStyleDetailItem3V2Binding
import com.jalvavo.music.databinding.HomeStyleDetailItem4Binding
import com.jalvavo.music.databinding.HomeStyleDetailItem5Binding
import com.jalvavo.music.databinding.HomeStyleDetailItem6Binding
import com.jalvavo.music.databinding.HomeStyleDetailItem7Binding
import com.jalvavo.music.databinding.SongItemBindingBase
import com.jalvavo.music.databinding.SongListItemBindingBase
import com.obveria.music.R

class HomeStyleAdapter : BaseHomeAdapter() {
    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int, dataList: Any) {
        // Type 3 skips the base binding; the entry at position must be an AbstractItemData or this throws
        // ClassCastException. A null holder goes to super.
        if (holder != null && holder.itemViewType == 3) {
            (holder as ArtistAdapter.ItemViewHolder<*>).bind((dataList as ArrayList<AbsHomeItemData>)[position] as AbstractItemData)
        } else {
            // This branch takes every view type except 3, so any binding rules for types 1, 2 and
            // 4–7 come from BaseHomeAdapter.
            super.bindViewHolder(holder, position, dataList)
        }
    }

    /**
     * Each layout is inflated with attachToRoot false, because the RecyclerView adds the item view
     * to the parent itself.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when(viewType) {
            1 -> {
                ArtistAdapter.ItemViewHolder(DataBindingUtil.inflate<SongItemBindingBase>(LayoutInflater.from(parent.context), R.layout.home_style_detail_item1, parent, false))
            }
            2 -> {
                ArtistAdapter.ItemViewHolder(DataBindingUtil.inflate<SongListItemBindingBase>(LayoutInflater.from(parent.context), R.layout.home_style_detail_item2, parent, false))
            }
            3 -> {
                ArtistAdapter.ItemViewHolder(DataBindingUtil.inflate<HomeStyleDetailItem3V2Binding>(LayoutInflater.from(parent.context), R.layout.home_style_detail_item3_v2, parent, false))
            }
            4 -> {
                ArtistAdapter.ItemViewHolder(DataBindingUtil.inflate<HomeStyleDetailItem4Binding>(LayoutInflater.from(parent.context), R.layout.home_style_detail_item4, parent, false))
            }
            5 -> {
                ArtistAdapter.ItemViewHolder(DataBindingUtil.inflate<HomeStyleDetailItem5Binding>(LayoutInflater.from(parent.context), R.layout.home_style_detail_item5, parent, false))
            }
            6 -> {
                ArtistAdapter.ItemViewHolder(DataBindingUtil.inflate<HomeStyleDetailItem6Binding>(LayoutInflater.from(parent.context), R.layout.home_style_detail_item6, parent, false))
            }

            7 -> {
                ArtistAdapter.ItemViewHolder(DataBindingUtil.inflate<HomeStyleDetailItem7Binding>(LayoutInflater.from(parent.context), R.layout.home_style_detail_item7, parent, false))
            }

            else -> {
                // Any view type outside 1–7 gets the same layout and binding class as type 6, so
                // an unexpected type still produces a holder.
                ArtistAdapter.ItemViewHolder(DataBindingUtil.inflate<HomeStyleDetailItem6Binding>(LayoutInflater.from(parent.context), R.layout.home_style_detail_item6, parent, false))

            }
        }


    }
}
