/*
 * Shows a two-page library screen, with an MV-only list and a music-only list, each a
 * MediaListFragment, and opens on the page passed to newInstance. createAdapter gives the tab
 * strip its labels, and setupContent gives the pager its pages in the same order before applying
 * the stored page index.
 */
package com.jalvavo.music.fragments.library

import android.os.Bundle
import android.widget.TextView
import com.jalvavo.music.adapters.TabPagerAdapter
import com.jalvavo.music.fragments.home.FragmentItemInfo
import com.jalvavo.music.views.LibSlidingTabStrip
import com.jalvavo.music.viewmodels.library.LibraryTab
import com.obveria.music.R

class VideoMusicTabFragment : BaseTabsFragment() {
    override fun setTitleView(titleTextView: TextView) {
        titleTextView.text = getString(R.string.lib_title_all_list)
    }

    companion object {
        /**
         * Holds the start page index: defaultPage 0 opens the MV list and pageMusic 1 opens the
         * music list.
         */
        val pageKey: String = "Select_Page"

        fun newInstance(page: Int): VideoMusicTabFragment {
            val args = Bundle()
            val fragment = VideoMusicTabFragment()
            fragment.arguments = args
            args.putInt(pageKey, page)
            fragment.arguments = args
            return fragment
        }

        val defaultPage = 0
        val pageMusic = 1
    }

    fun createAdapter(): TabPagerAdapter {
        val context = this.context!!
        val tabs = arrayOf(
                LibraryTab(context, 0f, R.string.lib_tab_mv, R.drawable.icon_folders_normal, R.drawable.icon_folders_normal),
                LibraryTab(context, 0f, R.string.lib_tab_music, R.drawable.icon_folders_normal, R.drawable.icon_folders_normal)
        )
        return TabPagerAdapter(context, tabs.asList())
    }

    override fun setupContent() {
        val sectionsPagerAdapter = TabPagerAdapter(childFragmentManager).apply {
            setFragments(
                    FragmentItemInfo(MediaListFragment.newInstance(MediaListFragment.typeMvOnly), "Mv List"),
                    FragmentItemInfo(MediaListFragment.newInstance(MediaListFragment.typeMusicOnly), "Music List"))
        }
        binding.viewPager.adapter = sectionsPagerAdapter
        binding.tabs.setViewPager(binding.viewPager)
        // Set after the strip is bound, so the strip follows the pager. For example,
        // newInstance(pageMusic) lands on index 1, the Music List, and arguments without the key
        // fall back to index 0.
        binding.viewPager.currentItem = arguments!!.getInt(pageKey, defaultPage)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getTabAdapter(): LibSlidingTabStrip.TabStripProvider {
        return createAdapter()
    }
}
