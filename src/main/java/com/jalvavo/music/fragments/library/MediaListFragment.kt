/*
 * Lists playlists from the local loader in a recycler view, and the filter type stored in the
 * arguments decides which playlists appear. newInstance stores the type, then initViews attaches
 * the adapter and calls reloadByFilter, which runs exactly one loader method. Each loader keeps
 * the customPayload entries that pass its filter and falls back to a single empty placeholder. It
 * then sets the count label and hands the list to the shared adapter. Data events on the bus start
 * the same reload, so the registration in onCreateView is paired with the unregistration in
 * onDestroyView.
 */
package com.jalvavo.music.fragments.library

import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvavo.music.fragments.library.adt.EmptyPlaylistItem
import com.jalvavo.music.fragments.library.adt.LibLv2Adapter
import com.jalvavo.music.fragments.library.adt.PlaylistItem
import com.jalvavo.music.fragments.library.adt.PlaylistSources
import com.jalvavo.music.resources
import com.obveria.music.R
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import music.commonlibrary.datasource.LocalMusicLoader
import music.commonlibrary.datasource.bean.DbPlaylist
import music.commonlibrary.datasource.event.DataEvent
import music.commonlibrary.datasource.loader.DataLoader.LoadCallback

class MediaListFragment : LibListFragment() {
    companion object {
        /**
         * Bundle key for the filter type. The values 1 to 7 below each map to one loader in
         * reloadByFilter.
         */
        val filterTypeKey = "query_filter_type"
        private val typeMvCollections = 1
        private val typeAllMv = 2
        val typeMvOnly = 3
        val typeMusicOnly = 4
        val typeArtistCollections = 5
        val typeMixed = 6
        val typeNonArtistCollections = 7
        fun newInstance(filterType: Int): MediaListFragment {
            val args = Bundle()
            val fragment = MediaListFragment()
            args.putInt(filterTypeKey, filterType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The adapter is built on first access and kept for the fragment's lifetime, so a recreated
     * view reuses the same adapter instance.
     */
    private val libAdapterLazy = lazy { LibLv2Adapter(this) }
    private val libAdapter: LibLv2Adapter
        get() = libAdapterLazy.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with the unregister in onDestroyView, so bus events reach this fragment only
        // while it has a view.
        EventBus.getDefault().register(this)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initViews() {
        fragmentBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            ViewCompat.setNestedScrollingEnabled(this, false)
            adapter = libAdapter
        }
        // Loading starts only after the adapter is attached, because every loader writes its
        // result straight into libAdapter.
        reloadByFilter()
    }

    override fun onViewInit() {
        super.onViewInit()
        // Hides the base class's progress indicator. None of the loaders here turns it back on.
        topInfoController.showProgress.set(false)
    }

    /**
     * Runs on the main thread, so a reload can touch the adapter directly. Add and delete events
     * always reload, and update events reload unless the subtype is media. Any other event type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMessageEvent(event: DataEvent) {
        when (event.getType()) {
            DataEvent.TYPE_ADD -> {
                reloadByFilter()
            }
            DataEvent.TYPE_DELETE -> {
                reloadByFilter()
            }
            DataEvent.TYPE_UPDATE -> {
                if (event.getSubType() == DataEvent.SUB_MEDIA) return
                reloadByFilter()
            }
        }
    }

    // Loads the playlists for the filter type stored in the arguments
    fun reloadByFilter() {
        // A missing key yields -1, which matches no branch, so nothing is loaded and the list
        // keeps its current contents.
        val filterType = arguments!!.getInt(filterTypeKey, -1)
        // The filter inside each loader decides what is shown. For example, typeMvOnly shows
        // enabled MV playlists that are not collections, sorted by name.
        when (filterType) {
            typeMvCollections -> loadMvCollections()
            typeAllMv -> loadAllMvPlaylists()
            typeMvOnly -> loadNonMusicPlaylists()
            typeMusicOnly -> loadMusicPlaylists()
            typeArtistCollections -> loadArtistCollections()
            typeMixed -> loadMixedPlaylists()
            typeNonArtistCollections -> loadNonArtistCollections()
        }
    }

    /**
     * Picks the music or video plural from the flag and passes count both as the quantity and as
     * the format argument. For example, count 3 with music true formats num_music for three items
     * into observableNum.
     */
    fun updateCount(count: Int, music: Boolean) {
        if (music) {
            val countLabel = com.jalvavo.music.resources.getQuantityString(R.plurals.num_music, count, count)
            observableNum.set(countLabel)
        } else {
            val countLabel = com.jalvavo.music.resources.getQuantityString(R.plurals.num_video, count, count)
            observableNum.set(countLabel)
        }
    }

    /**
     * Sorts by name first, then checks each playlist twice: a listed MV playlist becomes an MV
     * item and a listed music playlist becomes a music item, so a playlist that is both yields two
     * rows. The `and` operator evaluates both of its sides.
     */
    private fun loadMixedPlaylists() {
        LocalMusicLoader.getInstance(context).loadPlaylists(object : LoadCallback<List<DbPlaylist>> {
            override fun onError(error: Any?) {
            }

            // Only customPayload is read here and in every other loader, and presetsPayload is not
            // used.
            override fun onLoaded(presetsPayload: List<DbPlaylist>?, customPayload: List<DbPlaylist>?) {
                val items = ArrayList<Any>()
                if (customPayload != null) {
                    customPayload.sortedWith(compareBy { it.name() }).forEach {
                        if (it.isMv() and it.isListed()) {
                            items.add(PlaylistItem(PlaylistSources.PlaylistKind.mvPlaylistType(),
                                    it, it.javaClass, "MvPlayList"))
                        }
                        if (it.isMusic() and it.isListed()) {
                            items.add(PlaylistItem(PlaylistSources.PlaylistKind.musicPlaylistType(),
                                    it, it.javaClass, "MusicPlayList"))
                        }
                    }
                }
                // A result with no matches still shows one row, because the placeholder is added
                // instead of leaving the adapter empty.
                if (items.isEmpty()) items.add(EmptyPlaylistItem.create())
                updateCount(items.size, true)
                libAdapter.setItems(items)
            }
        })

    }

    /**
     * Keeps enabled MV collections, artist and non-artist alike, in the order the loader returns
     * them, with no sort.
     */
    fun loadMvCollections() {
        LocalMusicLoader.getInstance(context).loadPlaylists(object : LoadCallback<List<DbPlaylist>> {
            override fun onError(error: Any?) {
            }

            override fun onLoaded(presetsPayload: List<DbPlaylist>?, customPayload: List<DbPlaylist>?) {
                val items = ArrayList<Any>()

                if (customPayload != null) {
                    customPayload
                            .filter { it.isMv() and it.isCollection() and it.isEnabled() }
                            .forEach {
                                items.add(PlaylistItem(PlaylistSources.PlaylistKind.mvPlaylistType(),
                                        it, it.javaClass, "MvPlayList"))
                            }
                }
                if (items.isEmpty()) items.add(EmptyPlaylistItem.create())
                // Collections hold videos, so the count uses the video plural.
                updateCount(items.size, false)
                libAdapter.setItems(items)
            }
        })
    }

    /**
     * Differs from loadMvCollections only by the added !isArtist check, and keeps the loader's
     * order.
     */
    private fun loadNonArtistCollections() {
        LocalMusicLoader.getInstance(context).loadPlaylists(object : LoadCallback<List<DbPlaylist>> {
            override fun onError(error: Any?) {}
            override fun onLoaded(presetsPayload: List<DbPlaylist>?, customPayload: List<DbPlaylist>?) {
                val items = ArrayList<Any>()

                if (customPayload != null) {
                    customPayload
                            .filter { it.isMv() and it.isCollection() and it.isEnabled() and !it.isArtist() }
                            .forEach {
                                items.add(PlaylistItem(PlaylistSources.PlaylistKind.mvPlaylistType(),
                                        it, it.javaClass, "MvPlayList"))
                            }
                }
                if (items.isEmpty()) items.add(EmptyPlaylistItem.create())
                updateCount(items.size, false)
                libAdapter.setItems(items)
            }
        })
    }

    /**
     * Keeps every enabled MV playlist, collection or not, unsorted. The `&&` skips isEnabled for
     * non-MV entries, unlike the `and` used in the other filters.
     */
    fun loadAllMvPlaylists() {
        LocalMusicLoader.getInstance(context).loadPlaylists(object : LoadCallback<List<DbPlaylist>> {
            override fun onError(error: Any?) {
            }

            override fun onLoaded(presetsPayload: List<DbPlaylist>?, customPayload: List<DbPlaylist>?) {
                val items = ArrayList<Any>()
                if (customPayload != null) {
                    customPayload
                            .filter { it.isMv() && it.isEnabled() }
                            .forEach {
                                items.add(PlaylistItem(PlaylistSources.PlaylistKind.mvPlaylistType(),
                                        it, it.javaClass, "MvPlayList"))
                            }
                }
                if (items.isEmpty()) items.add(EmptyPlaylistItem.create())
                updateCount(items.size, false)
                libAdapter.setItems(items)
            }
        })
    }

    /**
     * Filters before sorting, so only the playlists that are kept get compared by name.
     */
    fun loadNonMusicPlaylists() {
        LocalMusicLoader.getInstance(context).loadPlaylists(object : LoadCallback<List<DbPlaylist>> {
            override fun onError(error: Any?) {
            }

            override fun onLoaded(presetsPayload: List<DbPlaylist>?, customPayload: List<DbPlaylist>?) {
                val items = ArrayList<Any>()

                if (customPayload != null) {
                    customPayload
                            .filter { it.isMv() and !it.isCollection() and it.isEnabled() }
                            .sortedWith(compareBy { it.name() })
                            .forEach {
                                items.add(PlaylistItem(PlaylistSources.PlaylistKind.mvPlaylistType(),
                                        it, it.javaClass, "MvPlayList"))
                            }
                }
                if (items.isEmpty()) items.add(EmptyPlaylistItem.create())
                updateCount(items.size, false)
                libAdapter.setItems(items)
            }
        })
    }

    /**
     * Keeps enabled music playlists sorted by name and counts them with the music plural.
     */
    fun loadMusicPlaylists() {
        LocalMusicLoader.getInstance(context).loadPlaylists(object : LoadCallback<List<DbPlaylist>> {
            override fun onError(error: Any?) {
            }

            override fun onLoaded(presetsPayload: List<DbPlaylist>?, customPayload: List<DbPlaylist>?) {
                val items = ArrayList<Any>()
                if (customPayload != null) {
                    customPayload
                            .filter { it.isMusic() and it.isEnabled() }
                            .sortedWith(compareBy { it.name() })
                            .forEach {
                                items.add(PlaylistItem(PlaylistSources.PlaylistKind.musicPlaylistType(),
                                        it, it.javaClass, "MusicPlayList"))
                            }
                }
                if (items.isEmpty()) items.add(EmptyPlaylistItem.create())
                updateCount(items.size, true)
                libAdapter.setItems(items)
            }
        })
    }

    /**
     * Keeps enabled MV collections that are flagged as artists, in loader order.
     */
    fun loadArtistCollections() {
        LocalMusicLoader.getInstance(context).loadPlaylists(object : LoadCallback<List<DbPlaylist>> {
            override fun onError(error: Any?) {
            }

            override fun onLoaded(presetsPayload: List<DbPlaylist>?, customPayload: List<DbPlaylist>?) {
                val items = ArrayList<Any>()

                if (customPayload != null) {
                    customPayload
                            .filter { it.isMv() and it.isCollection() and it.isArtist() and it.isEnabled() }
                            .forEach {
                                items.add(PlaylistItem(PlaylistSources.PlaylistKind.mvPlaylistType(),
                                        it, it.javaClass, "MvPlayList"))
                            }
                }
                if (items.isEmpty()) items.add(EmptyPlaylistItem.create())
                updateCount(items.size, false)
                libAdapter.setItems(items)
            }
        })
    }

    override fun onDestroyView() {
        // Stops bus delivery before the view goes away. Later events do not reach this fragment
        // until onCreateView registers it again.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

}
