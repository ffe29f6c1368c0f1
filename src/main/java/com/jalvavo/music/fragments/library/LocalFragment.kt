/*
 * Shows the local library as a four-tab pager of songs, folders, albums and artists, and ties the
 * LocalMusicLoader instance's scan requests to a media scan task. getTabAdapter supplies the tab
 * strip from createTabs, and setupContent fills the pager with pages that match the tabs by
 * position. setupContent also registers the scan callback, and onDestroy clears it again, so this
 * fragment's callback starts scans only between those two calls.
 */
package com.jalvavo.music.fragments.library

import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import com.jalvavo.music.fragments.ArtistListFragment
import com.jalvavo.music.fragments.AlbumListFragment
import com.jalvavo.music.fragments.home.FragmentItemInfo
import com.jalvavo.music.adapters.TabPagerAdapter
import com.jalvavo.music.viewmodels.library.LibraryTab
import com.jalvavo.music.views.LibSlidingTabStrip
import com.obveria.music.R
import music.commonlibrary.datasource.LocalMusicLoader
import music.commonlibrary.datasource.scan.MediaScanHelper
import music.commonlibrary.datasource.scan.ScanCallback

class LocalFragment : BaseTabsFragment() {

    companion object Factory {

        fun newInstance(): LocalFragment {
            val args = Bundle()
            val fragment = LocalFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTabAdapter(): LibSlidingTabStrip.TabStripProvider {
        return createTabs()
    }

    fun createTabs(): TabPagerAdapter {
        // The !! makes this throw when the fragment has no context, so it must run while attached.
        val context = this.context!!
        return TabPagerAdapter(context, listOf(
                LibraryTab(context, 0f, R.string.library_play_songs, R.drawable.icon_folders_normal, R.drawable.icon_folders_normal),
                LibraryTab(context, 0f, R.string.folders, R.drawable.icon_folders_normal,
                        R.drawable.icon_folders_normal),
                LibraryTab(context, 0f, R.string.library_play_albums, R.drawable.icon_folders_normal,
                        R.drawable.icon_folders_normal),
                LibraryTab(context, 0f, R.string.library_play_artists, R.drawable.icon_folders_normal,
                        R.drawable.icon_folders_normal))
        )
    }

    override fun setTitleView(titleTextView: TextView) {
        titleTextView.text = getString(R.string.lib_title_local)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loader outlives this screen, so the scan callback that calls back into it goes too.
        LocalMusicLoader.getInstance(context).setScanCallback(null)
    }

    override fun setupContent() {
        val adapter = TabPagerAdapter(childFragmentManager)
        // Page order must match the tab order in createTabs: songs, folders, albums, artists.
        val songsFragment = SongsFragment.newInstance(null)
        val folderFragment = FolderFragment.newInstance()
        val albumListFragment = AlbumListFragment.newInstance()
        val artistListFragment = ArtistListFragment.newInstance()
        adapter.setFragments(
                FragmentItemInfo(songsFragment, "Music"),
                FragmentItemInfo(folderFragment, "FolderFragment"),
                FragmentItemInfo(albumListFragment, "AlbumListFragment"),
                FragmentItemInfo(artistListFragment, "ArtistListFragment")
        )
        binding.viewPager.adapter = adapter
        binding.tabs.setViewPager(binding.viewPager)

        scanLocalMedia()
    }

    // Starts a media scan task when the loader calls back.
    private fun scanLocalMedia() {
        // While this callback is set, each onScan starts a separate task. The null set in
        // onDestroy ends it.
        LocalMusicLoader.getInstance(context).setScanCallback(object : ScanCallback {
            override fun onScan() {
                // Handler() binds to the Looper of the thread that runs onScan, so the loader must
                // call back on a thread that has one. The context is read when the scan fires, not
                // when the callback is set.
                MediaScanHelper.MediaScanTask(context, Handler()).start()
            }
        })
    }
}
