/*
 * Feeds a FragmentPagerAdapter from a replaceable list of FragmentItemInfo entries, taking each
 * page's fragment and title from the entry at that position.
 */
package com.jalvavo.music.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.jalvavo.music.fragments.home.FragmentItemInfo

class TabPagerAdapter(private val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private var fragments = ArrayList<FragmentItemInfo>()

    /**
     * Replaces the whole list in argument order and notifies the pager; calling with no items
     * leaves zero pages.
     */
    fun setFragments(vararg items: FragmentItemInfo) {
        fragments.clear()
        for (item in items) {
            fragments.add(item)
        }
        this.notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position].fragment as Fragment

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = fragments[position].title
}
