/*
 * Supplies the four fixed pages of the library pager and their titles. The titles array sets the
 * page count and each page's title, while getItem maps the same positions to new fragment
 * instances. The order in titles must match the order of the when branches, or a tab would show
 * the wrong title.
 */
package com.jalvavo.music.viewmodels.library.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.jalvavo.music.fragments.AlbumListFragment
import com.jalvavo.music.fragments.ArtistListFragment
import com.jalvavo.music.fragments.library.FolderFragment
import com.jalvavo.music.fragments.library.SongsFragment
import com.obveria.music.R

/**
 * The Library tab's pages, in the order of the Local music tabs: songs, folders, albums, artists.
 */
class LibraryPagerAdapter(private val context: Context, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    /**
     * These are string resource ids, resolved only when getPageTitle asks for them.
     */
    private val titles = intArrayOf(R.string.library_play_songs, R.string.folders,
            R.string.library_play_albums, R.string.library_play_artists)

    /**
     * Positions 0 to 2 are matched explicitly, and any other position falls to the artists page,
     * which in practice is position 3.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> SongsFragment.newInstance(null)
        1 -> FolderFragment.newInstance()
        2 -> AlbumListFragment.newInstance()
        else -> ArtistListFragment.newInstance()
    }

    /**
     * The count is 4, so getItem and getPageTitle are asked only for positions 0 to 3.
     */
    override fun getCount(): Int = titles.size

    /**
     * A position outside 0 to 3 throws ArrayIndexOutOfBoundsException here, because the array is
     * indexed directly.
     */
    override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])
}
