/*
 * Handles the home navigation bar. Each open method logs its own analytics event and calls
 * openChannel, which looks up a channel by title. When a channel is found, it posts a
 * HomeHolderOne event on the default EventBus with the channel wrapped as ChannelData.
 */
package com.jalvavo.music.home.items

import android.databinding.ViewDataBinding
import com.jalvavo.music.fragments.HomeHolders
import de.greenrobot.event.EventBus
import music.commonlibrary.analytics.Analytics
import music.commonlibrary.cloudDataSource.CloudChannel

class ChannelNavigator(private val binding: ViewDataBinding,private val homeData:AbsHomeItemData){

    /**
     * homeData.channel must hold a collection of CloudChannel, or construction throws.
     */
    private var channels: Collection<CloudChannel>? = homeData.channel as Collection<CloudChannel>

    fun openCharts(){
        openChannel("Charts")
        Analytics.logEvent("video_navbar_charts")
    }

    fun openGenres(){
        openChannel("Genres")
        Analytics.logEvent("video_navbar_genres")
    }

    fun openArtists(){
        openChannel("Artists")
        Analytics.logEvent("video_navbar_artists")
    }

    fun openActivities(){
        openChannel("Activities")
        Analytics.logEvent("video_navbar_activities")
    }

    fun openChannel(channelTitle :String) {
        // The title match ignores case, so "Charts" finds a channel titled "CHARTS". With no match
        // nothing is posted, but the calling open method still logs its event.
        val channel =channels?.find { channelTitle.equals(it.title,true) }
        if(channel != null){
            val homeHolderOne = HomeHolders.HomeHolderOne()
            homeHolderOne.payload = ChannelData(channel)
            EventBus.getDefault().post(homeHolderOne)
        }

    }

    /**
     * Adapts a CloudChannel to AbsHomeItemData so it can be sent as the event payload.
     */
    class ChannelData(private val cloudChannel :CloudChannel):AbsHomeItemData{
        override val style: Int
            get() = cloudChannel.style
        override val channel: Any
            get() = cloudChannel

    }
}
