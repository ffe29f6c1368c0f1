/*
 * Holds a mixed list, itemList, that subclasses or callers fill, and turns each entry into a
 * TextView row. getKind maps an entry to a PlaylistSources.PlaylistKind value, which serves both
 * as its view type and as the key onItemClick dispatches on. textOf picks the row label from the
 * same entry. Taps open screens through fragment.startFragment, and the fragment must be attached
 * whenever rows are bound or tapped.
 */
package com.jalvavo.music.fragments.library.adt

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.jalvavo.music.fragments.library.FavoriteFragment
import com.jalvavo.music.fragments.library.HistoryFragment
import com.jalvavo.music.fragments.library.LibFragment
import com.jalvavo.music.fragments.library.LocalFragment
import com.jalvavo.music.fragments.library.MusicListFragment
import com.jalvavo.music.fragments.library.VideoListFragment
import com.jalvavo.music.fragments.library.VideoMusicTabFragment
import com.jalvavo.music.fragments.toolbar.BaseFragment
import com.obveria.music.R
import music.commonlibrary.datasource.bean.DbPlaylist
import music.commonlibrary.utils.NetworkUtils

/**
 * The rows of the library home (EmptyPlaylistItem, PlaylistGroup, PlaylistItem), one text row
 * each; a row opens its screen.
 */
open class LibAdapter(private val fragment: BaseFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * LibLv2Adapter.setItems clears and refills this list, then redraws the whole list.
     */
    val itemList = ArrayList<Any>()

    override fun getItemCount() = itemList.size

    /**
     * Every view type gets the same TextView row, since onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int) = getKind(itemList[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(parent.context)
        // One dimension resource pads all four sides.
        val padding = parent.resources.getDimensionPixelOffset(R.dimen.search_result_type_left)
        view.setPadding(padding, padding, padding, padding)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        (holder.itemView as TextView).text = textOf(item)
        // The tap acts on the entry bound now, as the listener is set again on each bind.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    fun textOf(item: Any): String {
        val context = fragment.context!!
        // Empty items of kinds other than recent, favourites and local show the empty-list text. A
        // PlaylistItem shows its DbPlaylist's name, or else its data's toString. context!! throws
        // while the fragment is detached.
        return when (item) {
            is EmptyPlaylistItem -> context.getString(when (item.kind) {
                PlaylistSources.PlaylistKind.RECENT -> R.string.library_play_list_autoplay_recent
                PlaylistSources.PlaylistKind.FAVORITES -> R.string.lib_title_favor
                PlaylistSources.PlaylistKind.LOCAL -> R.string.lib_title_local
                else -> R.string.library_play_list_empty
            })
            is PlaylistGroup -> context.getString(if (item.kind == PlaylistSources.PlaylistKind.MV_HEADER) R.string.lib_tab_mv else R.string.lib_tab_music)
            is PlaylistItem -> if (item.data is DbPlaylist) item.data.name else item.data.toString()
            else -> item.toString()
        }
    }

    open fun onItemClick(item: Any) {
        when (getKind(item)) {
            PlaylistSources.PlaylistKind.RECENT -> fragment.startFragment(HistoryFragment.newInstance())
            PlaylistSources.PlaylistKind.FAVORITES -> fragment.startFragment(FavoriteFragment.newInstance())
            // Without storage access LibFragment asks for it, and opens local music once granted.
            PlaylistSources.PlaylistKind.LOCAL -> if (NetworkUtils.isAuthorized(fragment.context!!)) fragment.startFragment(LocalFragment.newInstance())
                else (fragment as? LibFragment)?.requestStoragePermission()
            // Casts the entry to PlaylistItem and its data to DbPlaylist, so other shapes throw.
            // The same list id goes to MusicListFragment both as is and in its string form.
            PlaylistSources.PlaylistKind.MUSIC_PLAYLIST -> (item as PlaylistItem).let {
                val listId = (it.data as DbPlaylist).listId
                fragment.startFragment(MusicListFragment.newInstance(listId, listId.toString()))
            }
            PlaylistSources.PlaylistKind.MV_PLAYLIST -> fragment.startFragment(VideoListFragment.newInstance(((item as PlaylistItem).data as DbPlaylist).listId))
            // The video count opens the tab screen on its default page, and the music count opens
            // it on its music page.
            PlaylistSources.PlaylistKind.MV_COUNT -> fragment.startFragment(VideoMusicTabFragment.newInstance(VideoMusicTabFragment.defaultPage))
            PlaylistSources.PlaylistKind.MUSIC_COUNT -> fragment.startFragment(VideoMusicTabFragment.newInstance(VideoMusicTabFragment.pageMusic))
        }
    }

    /**
     * An entry of any other type counts as EMPTY, the kind used for both its view type and its
     * click.
     */
    private fun getKind(item: Any) = when (item) {
        is EmptyPlaylistItem -> item.kind
        is PlaylistGroup -> item.kind
        is PlaylistItem -> item.kind
        else -> PlaylistSources.PlaylistKind.EMPTY
    }
}
