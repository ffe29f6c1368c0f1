/*
 * Binds one channel section: a title, an optional second title, and a horizontal list of artist
 * items built from the channel's data. At construction, createStyleInfo turns the item's style
 * code into a title and an item count. bind() then sets up the RecyclerView, sets visibility and
 * spacing, and fills an ArtistAdapter with at most that many mapped artists. bind() can run only
 * after construction, and the binding must already be inflated.
 */
package com.jalvavo.music.home.items

import android.content.Context
import android.databinding.ViewDataBinding
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.jalvavo.music.databinding.RecyclerSectionBinding
import com.jalvavo.music.viewmodels.base.BaseItemViewModel
import music.commonlibrary.cloudDataSource.CloudChannel
import music.commonui.utils.StatusBarUtils

class ChannelCardViewModel(private val context: Context, private val binding: ViewDataBinding, private val itemAbsData: AbsHomeItemData) : BaseItemViewModel(context) {
    /**
     * A safe cast leaves this null for any other binding type, so bind() then throws at the !!
     * below; bind only with a RecyclerSectionBinding (home_category_hot_style_item).
     */
    private val channelBinding = binding as? RecyclerSectionBinding

    /**
     * Runs before channel below is assigned, so createStyleInfo reads itemAbsData.channel itself
     * rather than using that field.
     */
    private val styleInfo = createStyleInfo()

    /**
     * If channel is not a CloudChannel, this cast throws a ClassCastException. The same cast
     * inside createStyleInfo runs first, so construction fails there before it reaches this line.
     */
    private val channel = itemAbsData.channel as CloudChannel

    fun bind() {
        with(channelBinding!!) {
            recyclerView.layoutManager = createLayoutManager()
            // Converts 10dp to pixels and uses it as left and right padding only, so the top and
            // bottom stay at zero.
            val padding = StatusBarUtils.dpToPx(10.toFloat())

            recyclerView.isFocusableInTouchMode = false
            // With nested scrolling off, the horizontal list does not take part in the nested
            // scrolling of an enclosing scrolling parent.
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.requestFocus()
            recyclerView.setPadding(padding, 0, padding, 0)
            recyclerView.setHasFixedSize(true)

            container.visibility = styleInfo.titleVisible

            // The second title is shown only when extreTitle is non-empty and is not the literal
            // text "null". Both other cases hide the whole layout.
            if (!TextUtils.isEmpty(channel.extreTitle)) {
                if (!channel.extreTitle.equals("null")) {
                    titleSecondLayout.visibility = View.VISIBLE
                    tvTitleSecond.text = channel.extreTitle
                } else {
                    titleSecondLayout.visibility = View.GONE
                }
            } else {
                titleSecondLayout.visibility = View.GONE
            }


            // Only an exact, case-sensitive match on the title "Daily Picks" gets the extra 25dp
            // top margin. Every other title keeps the margin from the layout.
            if (!TextUtils.isEmpty(styleInfo.title) && styleInfo.title.equals("Daily Picks")) {
                var params =  container.layoutParams as ConstraintLayout.LayoutParams;
                params.topMargin = StatusBarUtils.dpToPx(25f);
                container.layoutParams = params;
            }

            val artistAdapter = ArtistAdapter(context)
            // take caps the list without padding it. For style 6, 30 mapped artists become 20, and
            // 4 stay 4.
            artistAdapter.setItems(ArtistMapper.map(channel).take(styleInfo.takeCount))
            recyclerView.adapter = artistAdapter

            title.text = styleInfo.title
        }
    }


    /**
     * Styles 1–5 and 8 keep their own code. Style 7 and any unknown code fall back to style 6 with
     * 10 items. Only style 6 takes 20 items, and only style 5 hides the title icon.
     */
    fun createStyleInfo(): ItemStyleInfo {
        val title = (itemAbsData.channel as CloudChannel).title

        return when(itemAbsData.style) {
            1 -> ItemStyleInfo(1, 10, null,  title)
            2 -> ItemStyleInfo(2, 10, null,  title)
            3 -> ItemStyleInfo(3, 10, null,  title)
            4 -> ItemStyleInfo(4, 10, null,  title)
            5 -> ItemStyleInfo(5, 10,  null,  title,titleIvVisible = View.GONE)
            6 -> ItemStyleInfo(6, 20,  null,  title)
            7 -> ItemStyleInfo(6, 10, null,  title)
            8 -> ItemStyleInfo(8, 10, null,  title)
            else -> {
                ItemStyleInfo(6, 10, null, title)
            }
        }
    }

    fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
}
