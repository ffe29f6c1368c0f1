/*
 * Shows the library's history screen as a three-tab pager: a playlist page, a video history page
 * and a recent songs page. getTabAdapter hands the tab strip its labels and icons from createTabs.
 * setupContent builds a second adapter on the child fragment manager that holds the pages
 * themselves, and the two line up only by position. setTitleView supplies the header text.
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

class HistoryFragment : BaseTabsFragment() {

    companion object Factory {

        fun newInstance(): HistoryFragment {
            val args = Bundle()
            val fragment = HistoryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTabAdapter(): LibSlidingTabStrip.TabStripProvider {
        return createTabs()
    }

    fun createTabs(): TabPagerAdapter {
        // Every tab passes 0f and the same icon for both of its states. The !! throws when the
        // fragment has no context.
        val context = this.context!!
        return TabPagerAdapter(context, listOf(
                LibraryTab(context, 0f, R.string.lib_tab_pl, R.drawable.icon_folders_normal, R.drawable.icon_folders_normal),
                LibraryTab(context, 0f, R.string.lib_tab_mv, R.drawable.icon_folders_normal, R.drawable.icon_folders_normal),
                LibraryTab(context, 0f, R.string.lib_tab_music, R.drawable.icon_folders_normal,
                        R.drawable.icon_folders_normal)))
    }

    override fun setTitleView(titleTextView: TextView) {
        titleTextView.text = getString(R.string.lib_title_history)
    }

    override fun setupContent() {
        // This adapter uses childFragmentManager, so the pages live as children of this fragment
        // and not of its host.
        val adapter = TabPagerAdapter(childFragmentManager)
        // Keep the pages in the same order as createTabs. A page added or moved here needs a tab
        // at the same position.
        adapter.setFragments(
                FragmentItemInfo(PlaylistFragment.newInstance(), "HistoryPlayList"),
                FragmentItemInfo(VideoListFragment.newInstance(LocalMusicLoader.LIST_VIDEO_HISTORY), "HistoryMv"),
                FragmentItemInfo(MusicListFragment.newInstance(LocalMusicLoader.LIST_RECENT, "-1"), "HistoryMusic")
        )
        binding.viewPager.adapter = adapter
        binding.tabs.setViewPager(binding.viewPager)
    }
}
