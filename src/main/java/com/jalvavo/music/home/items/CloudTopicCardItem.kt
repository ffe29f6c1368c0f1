/*
 * Binds a CloudTopic to a home card view and opens it on tap. bind fills the image, title and
 * description. openTopic logs a click and posts a HomeHolderTwo event carrying the topic on the
 * default EventBus. The views are looked up once, when the item is constructed.
 */
package com.jalvavo.music.home.items

import android.databinding.ViewDataBinding
import android.support.v7.widget.CardView
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jalvavo.music.fragments.HomeHolders
import com.obveria.music.R
import de.greenrobot.event.EventBus
import music.commonlibrary.analytics.Analytics
import music.commonlibrary.cloudDataSource.CloudTopic
import java.util.HashMap
import java.util.Random

class CloudTopicCardItem(private val binding: ViewDataBinding, private val abstractData: AbstractItemData) {

    /**
     * abstractData.data must be a CloudTopic, or construction throws.
     */
    private val topic: CloudTopic = abstractData.data as CloudTopic
    private val titleView: TextView = binding.root.findViewById(R.id.tv_name)
    private val descView: TextView = binding.root.findViewById(R.id.tv_des)
    private val imageView: ImageView = binding.root.findViewById(R.id.iv_music)
    private val cardView: CardView = binding.root.findViewById(R.id.cardView)

    fun bind() {
        // Every style except 5 loads the topic thumbnail with placeholder and error drawables.
        // Style 5 shows a colored drawable instead.
        if (abstractData.style != 5) {

            val thumbnails = topic.Thumbnails
            Glide.with(imageView.context)
                    .load(thumbnails.url)
                    .centerCrop()
                    .placeholder(R.drawable.icon_home_list_default)
                    .error(R.drawable.icon_home_list_error)
                    .dontAnimate()
                    .into(imageView)

        } else {
            // The color is picked at random on each bind, so the same card can change color when
            // it is rebound.
            when (Random().nextInt(5)) {
                0 -> imageView.setImageResource(R.drawable.dailypick_pink)

                1 -> imageView.setImageResource(R.drawable.dailypick_blue)

                2 -> imageView.setImageResource(R.drawable.dailypick_green)

                3 -> imageView.setImageResource(R.drawable.dailypick_yellow)

                4 -> imageView.setImageResource(R.drawable.dailypick_red)
            }

        }

        titleView.text = topic.title
        descView.text = topic.description

    }

    fun openTopic() {

        val homeHolderTwo = HomeHolders.HomeHolderTwo()
        homeHolderTwo.payload = topic
        val map = HashMap<String, String>()
        // The analytics type joins region and title with an underscore: region "Top" and title
        // "Pop" give "Top_Pop".
        map.put("type", abstractData.region + "_" + topic.title)
        Analytics.logEvent("video_topic_click", map)
        EventBus.getDefault().post(homeHolderTwo)

    }


}
