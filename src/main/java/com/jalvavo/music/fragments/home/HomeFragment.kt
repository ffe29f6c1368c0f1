/*
 * Hosts the home screen: it inflates a root layout, attaches a pager child fragment once, and
 * turns click events from the EventBus into screen changes through startFragment. It registers on
 * the bus in onCreate and unregisters in onDestroy, so its handlers receive events only between
 * those two calls. Notification intents go through handleIntent. One key code posts events
 * directly. Another runs TopicLoader on a background executor, which looks up a topic and posts it
 * back through mainHandler, where the HomeHolderTwo handler opens a list for it.
 */
package com.jalvavo.music.fragments.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvavo.music.getExecutor
import com.jalvavo.music.event.AlbumItemClickEvent
import com.jalvavo.music.event.AlbumNotificationClickEvent
import com.jalvavo.music.event.ArtistItemClickEvent
import com.jalvavo.music.event.GenreItemClickEvent
import com.jalvavo.music.event.HomeNavigatorClick
import com.jalvavo.music.event.LibraryFolderClickEvent
import com.jalvavo.music.event.NoopEvent
import com.jalvavo.music.event.PlayListClickEvent
import com.jalvavo.music.event.SleepTimeEvent
import com.jalvavo.music.event.VideoMessageEvent
import com.jalvavo.music.home.items.AbsHomeItemData
import com.jalvavo.music.fragments.AlbumSongsFragment
import com.jalvavo.music.fragments.FolderSongsFragment
import com.jalvavo.music.fragments.HomeHolders
import com.jalvavo.music.fragments.MvCategoryFragment
import com.jalvavo.music.fragments.SearchFragment
import com.jalvavo.music.fragments.TimerFragment
import com.jalvavo.music.fragments.ListExtras
import com.jalvavo.music.fragments.library.LibraryPlaylistFavoriteFragment
import com.jalvavo.music.fragments.library.MusicListFragment
import com.jalvavo.music.fragments.library.VideoListFragment
import com.jalvavo.music.fragments.settings.SettingsFragment
import com.jalvavo.music.fragments.state.FragmentRegistry
import com.jalvavo.music.fragments.toolbar.BaseFragment
import com.jalvavo.music.mainHandler
import com.jalvavo.music.sku.SkuGuideDialog
import com.jalvavo.music.muzeAgent
import com.obveria.music.R
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import music.commonlibrary.analytics.Analytics
import music.commonlibrary.cloudDataSource.CloudTopic
import com.bravotra.android.core.Logger
import com.jalvavo.music.works.RecVideoWorkScheduler
import java.lang.ref.WeakReference

class HomeFragment : BaseFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts for the whole fragment lifetime, not just the view's, so handlers may
        // run while no view exists; several of them check the activity before navigating.
        EventBus.getDefault().register(this)
        // A weak reference lets the registry reach this fragment without keeping it alive; each
        // onCreate replaces the previous reference.
        FragmentRegistry.homeFragment = WeakReference(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_root, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An existing pager is looked up first, so a rebuilt view does not load a second pager
        // into root_view; a new one is loaded only when the lookup finds none.
        var homePagerFragment: BaseFragment? = findChildFragment(HomePagerFragment::class.java)
        if (homePagerFragment == null) {
            homePagerFragment = HomePagerFragment.newInstance()
            loadRootFragment(R.id.root_view, homePagerFragment)
        }

        // The activity's launching intent is handled on the first view creation only; a view
        // rebuilt from saved state (after a rotation, say) has handled it already.
        if (savedInstanceState == null) handleIntent(activity?.intent)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only the matching action does anything; a null intent or any other action is ignored. A
     * missing key extra reads as -1, which matches neither branch.
     */
    fun handleIntent(intent: Intent?) {
        if ("notification_nowplaying_freemusic" == (intent?.action)) {
            Analytics.logEvent("notification_control_click")
            // Key codes sent along with the now-playing notification action.
            val keyCode = intent!!.getIntExtra(Intent.EXTRA_KEY_EVENT, -1)
            if (keyCode == 5) {
                EventBus.getDefault().post(VideoMessageEvent(8))
                EventBus.getDefault().post(NoopEvent())
            }
            if (keyCode == 6) {
                // The topic lookup runs on the executor thread; TopicLoader hands its result back
                // to the main thread itself.
                getExecutor().execute(TopicLoader)
            }
        }
    }

    /**
     * MainThread mode delivers on the main thread whatever thread posted, which startFragment and
     * the dialog below need.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMessageEvent(event: NoopEvent) {
        Logger.debug("HomeSearchLayoutClickEvent", event.toString())
        startFragment(SearchFragment.newInstance());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMessageEvent(event: HomeNavigatorClick) {
        // Any destination other than 1 or 2 is ignored.
        if (event.toDestination == 1) {
            startFragment(SettingsFragment.newInstance())
        } else if (event.toDestination == 2) {
            // The dialog needs the activity as its context, so it is skipped when the fragment is
            // detached.
            activity?.let { SkuGuideDialog(it).show() }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMessageEvent(event: LibraryFolderClickEvent) {
        Logger.debug("HomeSearchLayoutClickEvent", event.toString())
        startFragment(FolderSongsFragment.newInstance(event.musicList))
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMessageEvent(event: PlayListClickEvent) {
        var playListBean = event.playListBean
        // Playlist beans of any type other than 1 or 3 are ignored.
        if (playListBean.type == 1) {
            // Switch between different playlists; the ids -3 and -5 open their own list screens.
            if (playListBean.playlist.id == -3) {
                startFragment(MusicListFragment.newInstance(playListBean.playlist.id, playListBean.playlist.id.toString()))
            } else if (playListBean.playlist.id == -5) {
                startFragment(LibraryPlaylistFavoriteFragment.newInstance(playListBean.playlist.id))
            } else {
                var fragment = AlbumSongsFragment()
                var bundle = Bundle()
                bundle.putString("type", "type_playlist")
                // The album_id key carries playlist, album, artist or genre ids alike; only the
                // type string tells them apart.
                bundle.putInt("album_id", playListBean.playlist.id.toInt())
                fragment.arguments = bundle
                startFragment(fragment)
            }
        } else if (playListBean.type == 3) {
            var playlist = playListBean.playlist
            // The playlist's own isMusic flag picks the video list or the music list.
            if (!playlist.isMusic()) {
                startFragment(VideoListFragment.newInstance(playListBean.playlist.id))
            } else {
                startFragment(MusicListFragment.newInstance(playListBean.playlist.id, playListBean.playlist.id.toString()))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMessageEvent(event: AlbumItemClickEvent) {
        var album = event.album
        var fragment = AlbumSongsFragment()
        var bundle = Bundle()
        bundle.putString("type", "type_album")
        bundle.putInt("album_id", album.id.toInt())
        fragment.arguments = bundle
        startFragment(fragment);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMessageEvent(event: AlbumNotificationClickEvent) {
        var fragment = AlbumSongsFragment()
        var bundle = Bundle()
        bundle.putString("type", "type_playlist")
        bundle.putInt("album_id", event.albumID)
        // Unlike the playlist path above, this one adds the play_type flag, and the id arrives
        // already as an Int.
        bundle.putBoolean("play_type", true)
        fragment.arguments = bundle
        startFragment(fragment)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMessageEvent(event: ArtistItemClickEvent) {
        var artist = event.artist
        var fragment = AlbumSongsFragment()
        var bundle = Bundle()
        bundle.putString("type", "type_artist")
        bundle.putInt("album_id", artist.id.toInt())
        fragment.arguments = bundle
        startFragment(fragment)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMessageEvent(event: GenreItemClickEvent) {
        var genre = event.genre
        var fragment = AlbumSongsFragment()
        var bundle = Bundle()
        bundle.putString("type", "type_genre")
        bundle.putInt("album_id", genre.id.toInt())
        fragment.arguments = bundle
        startFragment(fragment)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMessageEvent(event: HomeHolders.HomeHolderTwo) {
        // Two payload kinds arrive here: a CloudTopic, as posted by TopicLoader, or an Intent
        // carrying ListExtras keys.
        if (event.payload is CloudTopic) {
            var topic = event.payload as CloudTopic

            var value: String? = null
            // Only the first data entry is used; null or empty data leaves value null, and null is
            // passed on.
            if (topic.data != null && topic.data.size > 0) {
                value = topic.data[0]
            }

            // The null check runs first, so the forced unwrap only sees a non-null activity.
            if (activity == null || activity?.isFinishing!!) {
                return
            }

            // The invite entry opens no list.
            if (topic.id != "invite_friend") {
                var intent = Intent()
                intent.putExtra(ListExtras.EXTRA_TITLE, topic.title)
                intent.putExtra(ListExtras.EXTRA_DATA, value)
                intent.putExtra(ListExtras.EXTRA_STYLE, topic.style)
                intent.putExtra(ListExtras.EXTRA_THUMBNAIL_URL, topic.Thumbnails.url)
                intent.putExtra(ListExtras.EXTRA_DESCRIPTION, topic.description)
                intent.putExtra(ListExtras.EXTRA_FROM_TOPIC, true)

                // Topic fields are passed straight in, with the from-topic flag set to true.
                startFragment(ListExtras.create(topic.title, value, topic.style, topic.Thumbnails.url, topic.description, true))
            }
        } else if (event.payload is Intent) {
            var intent = event.payload as Intent
            // Missing extras fall back to null for strings, 0 for the style and false for the
            // from-topic flag.
            startFragment(ListExtras.create(intent.getStringExtra(ListExtras.EXTRA_TITLE), intent.getStringExtra(ListExtras.EXTRA_DATA), intent.getIntExtra(ListExtras.EXTRA_STYLE,
                                                                                                                                        0), intent.getStringExtra(
                ListExtras.EXTRA_THUMBNAIL_URL), intent.getStringExtra(ListExtras.EXTRA_DESCRIPTION), intent.getBooleanExtra(ListExtras.EXTRA_FROM_TOPIC, false)))
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMessageEvent(event: HomeHolders.HomeHolderOne) {
        // A null payload is ignored before the activity is even checked.
        if (event.payload == null) {
            return
        }
        if (activity == null || activity?.isFinishing!!) {
            return
        }
        // MvCategoryFragment is built with no arguments, so the category is handed over through
        // this static field. It must be set before startFragment. Any payload other than
        // AbsHomeItemData throws ClassCastException.
        MvCategoryFragment.pendingCategory = event.payload as AbsHomeItemData
        startFragment(MvCategoryFragment())
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onMessageEvent(event : SleepTimeEvent) {
        if (activity == null || activity?.isFinishing!!) {
            return
        }

        // The event's intent is handed unchanged to the timer screen.
        startFragment(TimerFragment.newInstance(event.intent))
    }

    companion object {
        /**
         * Returns a new instance each call; nothing is cached.
         */
        fun create(): BaseFragment {
            return HomeFragment()
        }
    }

    /**
     * One shared Runnable instance with no state of its own, so running it more than once is fine;
     * each run does its own lookup.
     */
    object TopicLoader : Runnable {
        override fun run() {
            var topic = RecVideoWorkScheduler.impl.findTopic(1, 0)
            // With no topic found, nothing is posted and the fetch time is not updated.
            if (topic != null) {
                var holder = HomeHolders.HomeHolderTwo()
                holder.payload = topic
                // The fetch time is stored on the worker thread, before the main-thread post is
                // queued.
                muzeAgent.setTopicFetchTime(System.currentTimeMillis())
                // Posting through mainHandler puts the bus posts on the main thread, matching the
                // MainThread subscribers.
                mainHandler.post(TopicPostTask(holder))
            }
        }

        /**
         * Posts VideoMessageEvent(8) before the holder, the same order the key code 5 path uses
         * before its screen-opening event.
         */
        class TopicPostTask(var holder: HomeHolders.HomeHolderTwo) : Runnable {
            override fun run() {
                EventBus.getDefault().post(VideoMessageEvent(8))
                EventBus.getDefault().post(holder)
            }
        }
    }
}
