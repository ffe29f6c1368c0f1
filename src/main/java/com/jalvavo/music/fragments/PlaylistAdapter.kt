/*
 * Keeps its own list of CloudMedia, items, which setData fills, swipes and drags reorder or
 * shrink, and rows display. Each row is a plain TextView; binding it wires the tap to
 * mediaClickListener and, for the last row while isLoading is true, calls loadMoreListener. Swipe
 * and drag work only after attachToRecyclerView is called, and both report through itemListener.
 * Each listener call is skipped while that listener is null.
 */
package com.jalvavo.music.fragments

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.ViewGroup
import android.widget.TextView
import music.commonlibrary.cloudDataSource.CloudMedia

/**
 * The up-next list of the video panel: the videos after the playing one, each a row with its
 * title. A tap plays it; a swipe removes it and a drag moves it (told to itemListener).
 */
class PlaylistAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface MediaClickListener {
        fun onMediaClick(media: CloudMedia?)
    }

    interface AddToPlaylistListener {
        fun onAddToPlaylist()
    }

    interface LoadMoreListener {
        fun onLoadMore()
    }

    interface ItemListener {
        fun onRemove(media: CloudMedia?)
        fun onMove(from: Int, to: Int, target: CloudMedia?, dest: CloudMedia?)
    }

    private val items = ArrayList<CloudMedia>()
    private var mediaClickListener: MediaClickListener? = null
    private var addToPlaylistListener: AddToPlaylistListener? = null
    private var loadMoreListener: LoadMoreListener? = null
    var itemListener: ItemListener? = null
    /** True while more can be loaded at the end of the list. */
    var isLoading = false
        private set

    /** What the save button saves: the listed videos. */
    val selectedMedia: List<CloudMedia>
        get() = ArrayList(items)

    /**
     * Keeps only the entries after playing. Example: five videos with playing at index 2 gives the
     * two at 3 and 4. A null or unlisted playing gives -1, so the whole list is kept, and a
     * playing video in last place leaves the list empty.
     */
    fun setData(list: List<CloudMedia>, listId: String, isShuffle: Boolean, playing: CloudMedia?) {
        items.clear()
        val index = if (playing == null) -1 else list.indexOf(playing)
        items.addAll(list.subList(index + 1, list.size))
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun stopLoading() {
        isLoading = false
    }

    fun setOnMediaClickListener(listener: MediaClickListener) {
        mediaClickListener = listener
    }

    fun setOnAddToPlaylistListener(listener: AddToPlaylistListener) {
        addToPlaylistListener = listener
    }

    fun setOnLoadMoreListener(listener: LoadMoreListener) {
        loadMoreListener = listener
    }

    /** Swipes and drags on the list's rows. */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        // Drag is vertical only; a swipe in either sideways direction removes the row.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                // The swap comes first, so the positions read next already show the new order:
                // target is the entry now at from, and dest is the dragged one now at to.
                java.util.Collections.swap(items, from.adapterPosition, to.adapterPosition)
                itemListener?.onMove(from.adapterPosition, to.adapterPosition, items[from.adapterPosition], items[to.adapterPosition])
                return true
            }

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
                removeAt(holder.adapterPosition)
            }
        }).attachToRecyclerView(recyclerView)
    }

    fun removeAt(position: Int) {
        // The entry is taken out and the view told before the listener hears of it; a position
        // outside the list throws.
        val media = items.removeAt(position)
        notifyItemRemoved(position)
        itemListener?.onRemove(media)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = TextView(activity)
        row.setTextColor(Color.WHITE)
        // Padding is in raw pixels, not scaled by density.
        row.setPadding(24, 24, 24, 24)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val media = items[position]
        (holder.itemView as TextView).text = media.Title
        // The listener is set again on every bind, so a reused row reports the media it shows now.
        holder.itemView.setOnClickListener { mediaClickListener?.onMediaClick(media) }
        // The last row asks for the next page while more can be loaded.
        if (position == items.size - 1 && isLoading) {
            loadMoreListener?.onLoadMore()
        }
    }
}
