/*
 * Binds a CloudTopic to a home list row and decides what a tap opens. For styles other than 5,
 * bind loads the thumbnail and shows the title and description according to the style. In the
 * Daily Picks region it also prefetches the first video of topic.data[0] into MediaCache. For
 * style 5 it shows a color based on position and a day label. openTopic reads the same cache: with
 * a cached video it starts VideoViewActivity directly, and otherwise it posts a HomeHolderTwo
 * event.
 */
package com.jalvavo.music.home.items

import android.databinding.ViewDataBinding
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jalvavo.music.activities.VideoViewActivity
import com.jalvavo.music.cloudmusic.VideoMedia
import com.jalvavo.music.fragments.HomeHolders
import com.jalvavo.music.application
import com.jalvavo.music.network.RetrofitClients
import com.jalvavo.music.network.api.PlaylistApi
import com.google.gson.Gson
import com.obveria.music.R
import de.greenrobot.event.EventBus
import music.commonlibrary.analytics.Analytics
import music.commonlibrary.cloudDataSource.CloudMusicObtain
import music.commonlibrary.cloudDataSource.CloudTopic
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CloudTopicItem(private val binding: ViewDataBinding, private val abstractData: AbstractItemData) {

    private val topic: CloudTopic = abstractData.data as CloudTopic
    private val titleView: TextView = binding.root.findViewById(R.id.tv_name)
    private val descView: TextView = binding.root.findViewById(R.id.tv_des)
    private val imageView: ImageView = binding.root.findViewById(R.id.iv_music);

    fun bind(position: Int) {
        if (abstractData.style != 5) {

            val thumbnails = topic.Thumbnails
            Glide.with(imageView.context)
                    .load(thumbnails.url)
                    .centerCrop()
                    .placeholder(R.drawable.icon_home_list_default)
                    .error(R.drawable.icon_home_list_error)
                    .dontAnimate()
                    .into(imageView)

            // In style 1 the description replaces the title whenever a description exists. The
            // title shows only when the description is empty.
            if (abstractData.style == 1) {
                if (!TextUtils.isEmpty(topic.title)) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = topic.title
                } else {
                    titleView.visibility = View.GONE
                }
                titleView.text = topic.title
                if (!TextUtils.isEmpty(topic.description)) {
                    descView.visibility = View.VISIBLE
                    descView.text = topic.description
                    titleView.visibility = View.GONE
                } else {
                    descView.visibility = View.GONE
                }
            } else if (abstractData.style == 3) {
                if (!TextUtils.isEmpty(topic.title)) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = topic.title
                } else {
                    titleView.visibility = View.GONE
                }
                titleView.text = topic.title
                if (!TextUtils.isEmpty(topic.description)) {
                    descView.visibility = View.VISIBLE
                    descView.text = topic.description
                } else {
                    descView.visibility = View.GONE
                }
                // Style 3 hides the title after the checks above, so only the description can
                // appear.
                titleView.visibility = View.GONE
            } else {
                // Any other style shows only the title and leaves the description view's
                // visibility as it was.
                if (!TextUtils.isEmpty(topic.title)) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = topic.title
                } else {
                    titleView.visibility = View.GONE
                }
                titleView.text = topic.title
            }

            // Prefetch the first video of the daily picks topic into the cache
            val isDailyPicks = "Daily Picks".equals(abstractData.region,true)
            // The region match ignores case. The request is skipped once MediaCache holds an entry
            // for topic.data[0].
            if(isDailyPicks){
                if (topic.data.elementAtOrNull(0) != null) {
                    var media = MediaCache.medias[topic.data[0]]
                    if(media == null){

                        // The fetch is asynchronous. The row binds at once, and the cache fills
                        // only when the response arrives.
                        val playListService = RetrofitClients.envRetrofit().create(PlaylistApi::class.java)
                        val call = playListService.fetchPlaylist(topic.data[0],
                                CloudMusicObtain.CloudMusicTag(application), "null", 5)

                        call.enqueue(object : Callback<ResponseBody> {
                            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {

                                val gson = Gson()
                                val json = response?.body()?.string()
                                // A null or empty body makes Gson return null, so nothing is
                                // cached.
                                val videoMedia = gson.fromJson<VideoMedia>(json, VideoMedia::class.java)

                                if(videoMedia != null){
                                    val videos = videoMedia.getVideos()
                                    if(videos != null && !videos.isEmpty()){
                                        // Only the first video is cached, under the key that
                                        // openTopic reads.
                                        MediaCache.medias.put(topic.data[0],videos.getOrNull(0))
                                    }
                                }
                            }
                            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                            }
                        })
                    }
                }
            }

        } else {
            // Colors cycle by adapter position, so a row keeps its color when rebound. For
            // example, position 7 gives 7 % 5 = 2, green.
            when (position % 5) {
                0 -> imageView.setImageResource(R.drawable.dailypick_pink)
                1 -> imageView.setImageResource(R.drawable.dailypick_yellow)
                2 -> imageView.setImageResource(R.drawable.dailypick_green)
                3 -> imageView.setImageResource(R.drawable.dailypick_blue)
                4 -> imageView.setImageResource(R.drawable.dailypick_red)
            }
            // extre needs at least three space-separated words. The second word plus "th" becomes
            // the title, and the first and third form the date. For "A 12 B" the title is "12th"
            // and the date is "A B".
            val tailStr = topic.extre?.split(" ")?.get(1);
            val tailString = SpannableString(tailStr + "th");
            // Shrinks only the appended "th", the last two characters, to 0.375 of the text size.
            tailString.setSpan(RelativeSizeSpan(0.375f), tailString.length - 2, tailString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.text = tailString;
            binding.root.findViewById<TextView>(R.id.date).text = topic.extre.split(" ")[0] + " " + topic.extre.split(" ")[2];

        }

    }

    fun openTopic() {
        val isDailyPicks = "Daily Picks".equals(abstractData.region,true)
        if (isDailyPicks) {
            // Direct playback needs the video prefetched by bind. Until that request completes, a
            // tap falls through to the event path below.
            if (topic.data.elementAtOrNull(0) != null && MediaCache.medias[topic.data[0]] != null) {

                // The tapped topic's video comes first, then every other non-null cached video
                // with a different YoutubeVideoID, so the current pick is not repeated.
                val mediaList = arrayListOf(MediaCache.medias[topic.data[0]]!!)
                val currentMedia = MediaCache.medias[topic.data[0]]!!


                for (media in MediaCache.medias.values) {
                    if (media != null && currentMedia.YoutubeVideoID != media.YoutubeVideoID) {
                        mediaList.add(media)
                    }
                }

                VideoViewActivity.start(binding.root.context, mediaList, -1, 0, false)
                // Returning here skips the analytics event and the HomeHolderTwo post.
                return
            }
        }
        val homeHolderTwo = HomeHolders.HomeHolderTwo()
        // The item style is copied onto the topic, so the subscriber receives it together with the
        // topic.
        topic.style = abstractData.style
        homeHolderTwo.payload = topic
        val map = HashMap<String, String>()
        map.put("type", abstractData.region + "_" + topic.title)
        Analytics.logEvent("video_topic_click", map)
        EventBus.getDefault().post(homeHolderTwo)

    }


}
