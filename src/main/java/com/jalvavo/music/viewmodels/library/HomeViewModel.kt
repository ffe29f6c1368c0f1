/*
 * Drives the home RecyclerView from one items list. init wires the layout manager, the adapter and
 * the retry button. loadData shows the spinner and asks CloudMusicObtain for channels, and show
 * turns whatever list arrives into rows. The adapter picks a layout per row from its view type and
 * builds a fresh helper view model on each bind.
 */
package com.jalvavo.music.viewmodels.library

import android.app.Activity
import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvavo.music.databinding.FragmentHomeBinding
import com.jalvavo.music.home.items.AbsHomeItemData
import com.jalvavo.music.home.items.ChannelCardViewModel
import com.jalvavo.music.home.items.ChannelNavigator
import com.jalvavo.music.home.items.SearchEntryViewModel
import com.jalvavo.music.utils.ChannelUtils
import com.obveria.music.R
import music.commonlibrary.cloudDataSource.CloudChannel
import music.commonlibrary.cloudDataSource.CloudMusicObtain

/**
 * The home feed: the search entry, the navigator row, then one row per channel of the media
 * backend. Without an answer the saved copy of the last one shows, and without that the error view.
 */
class HomeViewModel(private val context: Context, private val binding: FragmentHomeBinding, private val activity: Activity) {

    /**
     * Holds FeedItem header rows followed by the ChannelData rows built from each channel; the
     * adapter tells them apart by class.
     */
    private val items = ArrayList<AbsHomeItemData>()

    init {
        binding.homeList.layoutManager = LinearLayoutManager(context)
        binding.homeList.adapter = FeedAdapter()
        // Retry just runs loadData again, which hides the error view until the next answer.
        binding.errorView.retryButton.setOnClickListener { loadData() }
    }

    fun loadData() {
        binding.loading.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
        CloudMusicObtain.getChannels(object : CloudMusicObtain.ICloudCallBack<List<CloudChannel>> {
            override fun onSuccess(result: List<CloudChannel>) = show(result)

            // A failed request falls back to ChannelUtils' channels for this context, so the
            // spinner is still cleared.
            override fun onFail(e: Throwable) = show(ChannelUtils.getChannels(context))
        }, context)
    }

    private fun show(channels: List<CloudChannel>) {
        binding.loading.visibility = View.GONE
        // An empty list, from either path, shows the error view and leaves the feed with no rows
        // at all, not even search.
        binding.errorView.visibility = if (channels.isEmpty()) View.VISIBLE else View.GONE
        items.clear()
        if (channels.isNotEmpty()) {
            items.add(FeedItem(TYPE_SEARCH, channels))
            items.add(FeedItem(TYPE_NAVIGATOR, channels))
            // Channel rows follow the two header rows, so 4 channels make 6 items, with the
            // channels at positions 2 to 5.
            channels.mapTo(items) { ChannelNavigator.ChannelData(it) }
        }
        binding.homeList.adapter?.notifyDataSetChanged()
    }

    /**
     * Both header rows carry the whole channel list as their data.
     */
    private class FeedItem(override val style: Int, override val channel: Any) : AbsHomeItemData

    private class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class FeedAdapter : RecyclerView.Adapter<BindingHolder>() {

        /**
         * Any item that is not a FeedItem counts as a channel row.
         */
        override fun getItemViewType(position: Int): Int = (items[position] as? FeedItem)?.style ?: TYPE_CHANNEL

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
            val layout = when (viewType) {
                TYPE_SEARCH -> R.layout.layout_search
                TYPE_NAVIGATOR -> R.layout.fragment_home_firstitem
                else -> R.layout.home_category_hot_style_item
            }
            return BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, false))
        }

        override fun onBindViewHolder(holder: BindingHolder, position: Int) {
            val item = items[position]
            val root = holder.binding.root
            when (getItemViewType(position)) {
                TYPE_SEARCH -> {
                    // A new helper is made on each bind, and its click listener replaces the one
                    // set for the row's previous item.
                    val search = SearchEntryViewModel(context, holder.binding, item)
                    root.setOnClickListener { search.postSearchEvent() }
                }
                TYPE_NAVIGATOR -> {
                    val navigator = ChannelNavigator(holder.binding, item)
                    root.findViewById<View>(R.id.nav_charts).setOnClickListener { navigator.openCharts() }
                    root.findViewById<View>(R.id.nav_genres).setOnClickListener { navigator.openGenres() }
                    root.findViewById<View>(R.id.nav_artists).setOnClickListener { navigator.openArtists() }
                    root.findViewById<View>(R.id.nav_activities).setOnClickListener { navigator.openActivities() }
                }
                else -> ChannelCardViewModel(context, holder.binding, item).bind()
            }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        /**
         * Distinct codes, used both as view types and to pick the layout in onCreateViewHolder.
         */
        private const val TYPE_SEARCH = 100
        private const val TYPE_NAVIGATOR = 101
        private const val TYPE_CHANNEL = 102
    }
}
