/*
 * Shows the favourites screen of the library as a two-tab pager, with one page of favorite videos
 * and one of favorite songs. getTabAdapter hands the tab strip its labels and icons from
 * createTabs. setupContent fills the pager with the pages, and the two lists line up only by
 * position. setTitleView supplies the header text.
 */
package com.jalvavo.music.fragments.library

import android.os.Bundle
import android.widget.TextView
import com.jalvavo.music.fragments.home.FragmentItemInfo
import com.jalvavo.music.adapters.TabPagerAdapter
import com.jalvavo.music.viewmodels.library.LibraryTab
import com.jalvavo.music.views.LibSlidingTabStrip
import com.obveria.music.R
import music.commonlibrary.datasource.LocalMusicLoader

class FavoriteFragment : BaseTabsFragment() {

    companion object Factory {

        /**
         * The arguments are an empty Bundle, so the fragment carries no parameters.
         */
        fun newInstance(): FavoriteFragment {
            val args = Bundle()
            val fragment = FavoriteFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTabAdapter(): LibSlidingTabStrip.TabStripProvider {
        return createTabs()
    }

    fun createTabs(): TabPagerAdapter {
        // The !! throws when no context is attached, so tabs can only be built while the fragment
        // is attached.
        val context = this.context!!
        return TabPagerAdapter(context, listOf(
                LibraryTab(context, 0f, R.string.lib_tab_mv, R.drawable.icon_folders_normal, R.drawable.icon_folders_normal),
                LibraryTab(context, 0f, R.string.lib_tab_music, R.drawable.icon_folders_normal,
                        R.drawable.icon_folders_normal)))
    }

    override fun setTitleView(titleTextView: TextView) {
        titleTextView.text = getString(R.string.lib_title_favor)
    }

    override fun setupContent() {
        val adapter = TabPagerAdapter(childFragmentManager)
        // Pages follow the tab order in createTabs: Mv first, then Songs. The negative ids are
        // passed as is.
        adapter.setFragments(
                FragmentItemInfo(VideoListFragment.newInstance(LocalMusicLoader.LIST_FAVORITE_VIDEO), "Mv"),
                FragmentItemInfo(MusicListFragment.newInstance(LocalMusicLoader.LIST_FAVORITE_MUSIC, "-3"), "Songs")
        )
        binding.viewPager.adapter = adapter
        binding.tabs.setViewPager(binding.viewPager)
    }
}
