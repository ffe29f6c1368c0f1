/*
 * Shows the library home list: fixed entries for recently played, favorites and local music, plus
 * headers, up to ten MV and ten music playlists, and count rows. refreshTabs fills a LibAdapter at
 * once with placeholders, then rebuilds the whole list when LocalMusicLoader returns predefined
 * and custom playlists. EventBus data events for adds, deletes and non-media updates trigger that
 * rebuild, and registration is tied to the view's lifetime. A storage-permission flow starts a
 * media scan and opens the local music screen on grant, or sends the user to app settings when the
 * system will no longer prompt.
 */
package com.jalvavo.music.fragments.library

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.jalvavo.music.MusicApplication
import com.jalvavo.music.databinding.FragmentLibBinding
import com.jalvavo.music.fragments.library.adt.EmptyPlaylistItem
import com.jalvavo.music.fragments.library.adt.LibAdapter
import com.jalvavo.music.fragments.library.adt.PlaylistGroup
import com.jalvavo.music.fragments.library.adt.PlaylistItem
import com.jalvavo.music.fragments.library.adt.PlaylistSources
import com.jalvavo.music.fragments.state.FragmentRegistry
import com.jalvavo.music.fragments.toolbar.BaseFragment
import com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem
import com.obveria.music.R
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import music.commonlibrary.datasource.LocalMusicLoader
import music.commonlibrary.datasource.bean.DbPlaylist
import music.commonlibrary.datasource.event.DataEvent
import music.commonlibrary.datasource.scan.MediaScanHelper
import music.commonlibrary.datasource.loader.DataLoader
import music.commonlibrary.datasource.scan.ScanCallback

class LibFragment : BaseFragment() {
    lateinit var binding: FragmentLibBinding
    /**
     * Created on first use and kept for the fragment's life, so each refresh reuses the same
     * adapter and item list.
     */
    private val libAdapter: LibAdapter by lazy {
        LibAdapter(this)
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(): LibFragment {
            val bundle = Bundle()
            val fragment = LibFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The check prevents a second registration of the same subscriber; onDestroyView undoes it
        // so events stop once the view is gone.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lib, container, false)
        refreshTabs()
        return binding.root
    }

    fun requestStoragePermission() {
        // The request code must match the value onRequestPermissionsResult checks, or the result
        // is ignored.
        this.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 10011)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != 10011)
            return
        // Read after the dialog closes; a false value together with a denial is taken to mean the
        // system will not prompt again, which sends the user to settings below.
        val showRational = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
        var userAllow = false
        // Counts as granted only when READ_EXTERNAL_STORAGE itself appears with
        // PERMISSION_GRANTED; an empty result array, as when the request is cancelled, leaves
        // userAllow false.
        for ((index, permission) in permissions.withIndex()) {
            if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                userAllow = true
                break
            }
        }

        if (userAllow) {
            scanMediaLibrary()
            // A missing home fragment counts as false, so local music opens only when it is added.
            if (FragmentRegistry.homeFragment.get()?.isAdded ?: false) {
                FragmentRegistry.homeFragment.get()?.startFragment(LocalFragment.newInstance())
            }
        } else {
            if (!showRational) {
                // Opens this app's details page in system settings, built from a package URI, and
                // shows a toast; a denial while a rationale is still allowed does nothing.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val uri = Uri.fromParts("package", activity!!.packageName, null)
                intent.data = uri
                startActivity(intent)
                Toast.makeText(activity, getString(R.string.permissison_appinfo_toast_text), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun scanMediaLibrary() {
        // startScan runs first; whenReady then fires onReady, which starts a MediaScanTask with a
        // Handler created on the thread running that callback.
        LocalMusicLoader.getInstance(context).startScan()
        LocalMusicLoader.getInstance(context).whenReady(object : ScanCallback {
            override fun onReady() {
                MediaScanHelper.MediaScanTask(context, Handler()).start()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so refreshTabs can touch views directly. Adds and deletes
     * always rebuild; updates rebuild except SUB_MEDIA ones; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMessageEvent(evt: DataEvent) {
        when (evt.type) {
            DataEvent.TYPE_ADD -> {
                refreshTabs()
            }
            DataEvent.TYPE_DELETE -> {
                refreshTabs()
            }
            DataEvent.TYPE_UPDATE -> {
                if (evt.subType == DataEvent.SUB_MEDIA) return
                refreshTabs()
            }
        }
    }

    /**
     * Works in two passes. The synchronous pass right away shows recently played, favorites and
     * local music in that order and reattaches the layout manager and adapter. The loader callback
     * later clears and rebuilds the full list.
     */
    fun refreshTabs() {
        val recentlyPlayed = EmptyPlaylistItem.recentlyPlayed()
        val favorites = EmptyPlaylistItem.favorites()
        val localMusic = EmptyPlaylistItem.localMusic()
        val mvHeader = PlaylistGroup(PlaylistSources.PlaylistKind.mvHeaderType(), emptyList(), DbPlaylist::class.java, "Top4")
        val musicHeader = PlaylistGroup(PlaylistSources.PlaylistKind.musicHeaderType(), emptyList(), DbPlaylist::class.java, "Top4")
        libAdapter.itemList.clear()
        if (!libAdapter.itemList.contains(recentlyPlayed)) {
            libAdapter.itemList.add(0, recentlyPlayed)
        }
        if (!libAdapter.itemList.contains(favorites)) {
            libAdapter.itemList.add(favorites)
        }
        if (!libAdapter.itemList.contains(localMusic)) {
            libAdapter.itemList.add(localMusic)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@LibFragment.libAdapter
        }
        val items = ArrayList<LibraryItem>()

        // Only the two-list onLoaded builds anything; the single-list overload is left empty.
        LocalMusicLoader.getInstance(context).loadPlaylists(object : DataLoader.LoadCallback<List<DbPlaylist>> {
            override fun onLoaded(data: List<DbPlaylist>) {

            }

            override fun onLoaded(predefinedPlaylist: List<DbPlaylist>, customPlaylist: List<DbPlaylist>) {
                // Clearing first makes every contains check below false, so each fixed entry and
                // header is added exactly once per rebuild, in the order written.
                libAdapter.itemList.clear()
                items.add(LibraryItem(context, 0, DbPlaylist(-1, context!!.getString(R.string.library_play_list_autoplay))))
                for (plist in predefinedPlaylist) {
                    LibraryItem(context, 1, plist).apply {
                        setIconRes(R.drawable.icon_play_list_default)
                        items.add(this)
                    }
                }


                if (!libAdapter.itemList.contains(recentlyPlayed)) {
                    // Recently played receives the predefined playlists and goes to index 0, ahead
                    // of the MV header.
                    recentlyPlayed.setPlaylists(predefinedPlaylist)
                    libAdapter.itemList.add(0, recentlyPlayed)
                }

                if (!libAdapter.itemList.contains(mvHeader)) {
                    libAdapter.itemList.add(mvHeader)
                }
                if (!libAdapter.itemList.contains(favorites)) {
                    libAdapter.itemList.add(favorites)
                }
                // Keeps playlists that are MV, not hidden and valid. The list shows at most the
                // ten highest ids, while the count row uses the full total; e.g. 12 valid MV
                // playlists show ten rows and a count of 12.
                val validMvPlaylists = customPlaylist.filter { plist ->
                    !(!plist.isMv() || plist.isHidden()) and plist.isValid()
                }
                val mvPlistCount = validMvPlaylists.size
                for (ea in validMvPlaylists.sortedByDescending { it.id }.take(10)) {
                    libAdapter.itemList.add(PlaylistItem(PlaylistSources.PlaylistKind.mvPlaylistType(), ea, ea.javaClass, "MVPL"))
                }
                if (mvPlistCount > 0) {
                    // Added only when at least one valid MV playlist exists; getCountText picks
                    // the MV plural.
                    libAdapter.itemList.add(PlaylistItem(PlaylistSources.PlaylistKind.mvCountType(), getCountText(mvPlistCount, false), String::class.java, "MVPL"))
                }

                if (!libAdapter.itemList.contains(musicHeader)) {
                    libAdapter.itemList.add(musicHeader)
                }
                if (!libAdapter.itemList.contains(localMusic)) {
                    libAdapter.itemList.add(localMusic)
                }
                // Same rule as the MV list but for non-MV playlists, followed by the music count
                // row.
                val validMusicPlaylists = customPlaylist.filter { plist ->
                    val isMusicPlst = !plist.isMv() and !plist.isHidden()
                    isMusicPlst.and(plist.isValid())
                }
                val musicPlstCount = validMusicPlaylists.size
                for (ea in validMusicPlaylists.sortedByDescending { it.id }.take(10)) {
                    libAdapter.itemList.add(PlaylistItem(PlaylistSources.PlaylistKind.musicPlaylistType(), ea, ea.javaClass, "MUSICPL"))
                }
                if (musicPlstCount > 0) {
                    libAdapter.itemList.add(PlaylistItem(PlaylistSources.PlaylistKind.musicCountType(), getCountText(musicPlstCount, true), String::class.java, "MuPL"))
                }
                // One full notify after the rebuild; the adapter's list is changed in place, so
                // views refresh only here.
                libAdapter.notifyDataSetChanged()
            }

        })
    }

    /**
     * Uses length as both the plural quantity and the format argument, choosing the music or MV
     * plural by the flag.
     */
    fun getCountText(length: Int, music: Boolean): String {
        return when (music) {
            true -> com.jalvavo.music.resources.getQuantityString(R.plurals.num_music_plist, length, length)
            false -> com.jalvavo.music.resources.getQuantityString(R.plurals.num_mv_plist, length, length)
        }
    }
}
