/*
 * Builds one tab per pager page from tabProvider, placed in a horizontal row that can scroll.
 * setViewPager rebuilds the tabs, links each tab's click to its page, and registers a page-change
 * listener. During a swipe, the listener passes the fraction of each neighbouring tab to the
 * provider. A page change and the first setup both report the selection.
 */
package com.jalvavo.music.views

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

/**
 * A row of tabs over a ViewPager; the tabs' views and their reaction to scrolling come from
 * tabProvider. A tap on a tab shows its page.
 */
class LibSlidingTabStrip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {

    /**
     * The provider creates each tab view, sets one width for all tabs, and animates the tabs as
     * the pager moves.
     */
    interface TabStripProvider {
        fun getTabWidth(): Int
        fun getTabView(position: Int): View
        fun onPageScrolled(currentView: View, offsetPercentage: Float, currentPosition: Int)
        fun onNextPageScrolled(nextView: View, offsetPercentage: Float, currentPosition: Int)
        fun onPageSelected(position: Int, pageCount: Int)
    }

    var tabProvider: TabStripProvider? = null
    private val tabsContainer = LinearLayout(context)

    init {
        isHorizontalScrollBarEnabled = false
        addView(tabsContainer)
    }

    fun setViewPager(pager: ViewPager) {
        // tabProvider must be set before this call. Otherwise the method returns without building
        // any tabs or adding a listener.
        val provider = tabProvider ?: return
        val count = pager.adapter?.count ?: 0
        // Clearing the row first lets a later call rebuild the tabs instead of adding them again.
        tabsContainer.removeAllViews()
        for (i in 0 until count) {
            val tab = provider.getTabView(i)
            tab.setOnClickListener { pager.currentItem = i }
            // Every tab gets the provider's fixed width and the full height of the strip.
            tabsContainer.addView(tab, LinearLayout.LayoutParams(provider.getTabWidth(), LinearLayout.LayoutParams.MATCH_PARENT))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // An offset of 0 means the pager is at rest on a page, so no update is sent.
                if (positionOffset == 0f) return
                // For example, at position 1 with offset 0.3, tab 1 receives 0.7 and tab 2
                // receives 0.3. The two fractions always add up to 1.
                provider.onPageScrolled(tabsContainer.getChildAt(position), 1 - positionOffset, position)
                // The last page has no next tab, so this guard keeps getChildAt from returning
                // null.
                if (position + 1 < count) {
                    provider.onNextPageScrolled(tabsContainer.getChildAt(position + 1), positionOffset, position + 1)
                }
            }

            override fun onPageSelected(position: Int) {
                provider.onPageSelected(position, count)
            }
        })
        // This marks the starting page before any swipe happens. It is skipped when the pager has
        // no pages.
        if (count > 0) provider.onPageSelected(pager.currentItem, count)
    }
}
