/*
 * Creates one padded TextView per page of the pager's adapter, showing its page title inside a
 * horizontally scrolling row. Tapping a view sets the pager's current item.
 */
package com.jalvavo.music.views

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of a pager's page titles; tapping a title shows its page.
 */
class PagerSlidingTabStrip(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    private val tabsContainer = LinearLayout(context)

    init {
        addView(tabsContainer)
    }

    /**
     * The pager must already have its adapter, since the !! throws NullPointerException when it is
     * null.
     */
    fun setViewPager(pager: ViewPager) {
        // Removing old views first lets a second call replace the tabs rather than append to them.
        tabsContainer.removeAllViews()
        val adapter = pager.adapter!!
        for (position in 0 until adapter.count) {
            val tab = TextView(context)
            tab.text = adapter.getPageTitle(position)
            // These padding values are in pixels, so the spacing looks different on screens of
            // different density.
            tab.setPadding(24, 12, 24, 12)
            tab.setOnClickListener { pager.currentItem = position }
            tabsContainer.addView(tab)
        }
    }
}
