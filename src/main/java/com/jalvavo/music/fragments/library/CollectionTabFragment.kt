/*
 * Shows a two-page library screen of collections, with each page a MediaListFragment: one lists
 * non-artist MV collections and the other artist collections. The base class asks this class for a
 * title, a tab strip provider and the page content. createAdapter supplies the tab labels and
 * icons, and setupContent supplies the pages, so both must list the same two entries in the same
 * order.
 */
package com.jalvavo.music.fragments.library

import android.os.Bundle
import android.widget.TextView
import com.jalvavo.music.adapters.TabPagerAdapter
import com.jalvavo.music.fragments.home.FragmentItemInfo
import com.jalvavo.music.views.LibSlidingTabStrip
import com.jalvavo.music.viewmodels.library.LibraryTab
import com.obveria.music.R

class CollectionTabFragment : BaseTabsFragment() {
    override fun setTitleView(titleTextView: TextView) {
        titleTextView.text = getString(R.string.lib_title_collections)
    }

    companion object {
        fun newInstance(): CollectionTabFragment {
            val args = Bundle()
            val fragment = CollectionTabFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The tab at index 0 labels the page at index 0 in setupContent. The `!!` throws if the
     * fragment is not attached to a context.
     */
    fun createAdapter(): TabPagerAdapter {
        val context = this.context!!
        val tabs = arrayOf(
                LibraryTab(context, 0f, R.string.lib_tab_pl, R.drawable.icon_folders_normal, R.drawable.icon_folders_normal),
                LibraryTab(context, 0f, R.string.lib_tab_artists, R.drawable.icon_folders_normal, R.drawable.icon_folders_normal)
        )
        return TabPagerAdapter(context, tabs.asList())
    }

    override fun setupContent() {
        val sectionsPagerAdapter = TabPagerAdapter(childFragmentManager)
        // typeNonArtistCollections lists enabled MV collections that are not artists.
        // typeArtistCollections lists only the artist ones, so the two pages do not overlap.
        sectionsPagerAdapter.setFragments(
                FragmentItemInfo(MediaListFragment.newInstance(MediaListFragment.typeNonArtistCollections), "Playlists"),
                FragmentItemInfo(MediaListFragment.newInstance(MediaListFragment.typeArtistCollections), "Artists"))

        // The pager gets its adapter before the strip is bound to it, so the strip can read the
        // pages when it is set up.
        binding.viewPager.adapter = sectionsPagerAdapter
        binding.tabs.setViewPager(binding.viewPager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getTabAdapter(): LibSlidingTabStrip.TabStripProvider {
        return createAdapter()
    }

}
