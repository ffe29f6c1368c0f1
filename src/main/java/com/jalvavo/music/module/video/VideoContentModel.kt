/*
 * Connects a video playback screen to the shared VideoController. The model registers itself as a
 * playback callback on construction and turns progress, state and media changes into observable
 * fields, the blurred backdrop, the play-mode icon and the favourite flag. handleIntent must run
 * first: it starts, resumes or stops playback, creates the PlaylistAdapter, moves the player view
 * into the container and builds the full-screen overlay. Until then the adapter and full-screen
 * members are null, so calls that use them do nothing. Clicks go to the controller, DialogManager
 * or EventBus, and the more dialog shows the queue with paging, reordering, save and clear.
 */
package com.jalvavo.music.module.video

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.jalvavo.music.activities.MusicWebwiewActivity
import com.jalvavo.music.activities.TimerActivity
import com.jalvavo.music.databinding.DialogVideoMoreListBinding
import com.jalvavo.music.databinding.LayoutVideoFullScreenBinding
import com.jalvavo.music.databinding.VideoContentViewBinding
import com.jalvavo.music.event.HomeNavigatorClick
import com.jalvavo.music.event.SleepTimeEvent
import com.jalvavo.music.event.VideoMessageEvent
import com.jalvavo.music.fragments.PlaylistAdapter
import com.jalvavo.music.application
import com.jalvavo.music.mainHandler
import com.jalvavo.music.prefs
import com.jalvavo.music.resources
import com.jalvavo.music.getString
import com.jalvavo.music.hide
import com.jalvavo.music.muzeEnable
import com.jalvavo.music.show
import com.jalvavo.music.showToast
import com.jalvavo.music.utils.BlurUtils
import com.jalvavo.music.utils.DialogManager
import com.jalvavo.music.viewmodels.video.FullScreenViewModel
import com.jalvavo.music.views.VideoDialog
import com.jalvavo.music.window.WindowActionController
import de.greenrobot.event.EventBus
import jalvavo.com.player.mode.PlayMode
import music.commonlibrary.analytics.Analytics
import music.commonlibrary.cloudDataSource.CloudMedia
import music.commonlibrary.datasource.LocalMusicLoader
import music.commonlibrary.datasource.base.DataSource
import com.obveria.music.R
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * binding must be a VideoContentViewBinding and parentView a VideoContentView, because both are
 * cast on construction and a mismatch throws ClassCastException.
 */
class VideoContentModel(private val binding: ViewDataBinding, private val context: Context, private val parentView: ViewGroup) :
    SeekBar.OnSeekBarChangeListener, PlaylistAdapter.MediaClickListener, PlaylistAdapter.AddToPlaylistListener,
    PlaylistAdapter.LoadMoreListener, VideoPlaybackCallback, WindowActionController.FullScreenListener {
    private val contentView: VideoContentView = parentView as VideoContentView
    val controller: VideoController = VideoController.getInstance()
    /**
     * Holds the favourite flag. It is published as loadingState and set only by refreshFavorite.
     */
    private val favoriteState = ObservableBoolean(false)
    private val videoTitle = ObservableField("")
    private val playingState = ObservableBoolean(false)
    private val progressObservable = ObservableField<Int>()
    private val bufferObservable = ObservableField<Int>()
    private val maxProgressObservable = ObservableField<Int>()
    val contentBinding = binding as VideoContentViewBinding
    private var playlistAdapter: PlaylistAdapter? = null
    /**
     * True while the user drags the seek bar, so onVideoProgressUpdated stops moving the thumb
     * under the finger.
     */
    private var isSeeking = false
    /**
     * Created once on first use, so every handleIntent call registers this same instance with
     * controller.playlist. A loaded page sets the adapter's loading state to true and redraws it
     * from the controller; a failure only sets it to false.
     */
    private val requestListenerLazy: Lazy<CloudPlaylistListener<CloudMedia>> = lazy {
        object : CloudPlaylistListener<CloudMedia> {
            override fun onSuccess(datas: MutableList<out CloudMedia>?, pageIndex: Int) {
                playlistAdapter?.setLoading(true)
                refreshAdapter()
            }

            override fun onFailure(e: Throwable) {
                playlistAdapter?.setLoading(false)
            }

        }
    }

    init {
        VideoController.getInstance().addCallback(this)
    }

    /**
     * Backed by favoriteState, the flag refreshFavorite sets, under this name.
     */
    val loadingState: ObservableBoolean
        get() = favoriteState

    val title: ObservableField<String>
        get() = videoTitle

    val playing: ObservableBoolean
        get() = playingState

    val progress: ObservableField<Int>
        get() = progressObservable

    val bufferProgress: ObservableField<Int>
        get() = bufferObservable

    val duration: ObservableField<Int>
        get() = maxProgressObservable

    val adapter: PlaylistAdapter?
        get() {
            return playlistAdapter
        }

    /**
     * Null until setupFullScreen has run.
     */
    val fullScreenController: FullScreenController?
        get() = miniPlayer

    private val requestListener: CloudPlaylistListener<CloudMedia>
        get() = requestListenerLazy.value


    private val itemTouchListenerLazy: Lazy<PlaylistAdapter.ItemListener> = lazy {
        object : PlaylistAdapter.ItemListener {
            /**
             * Media that is null or no longer in the queue is ignored, so only queued items reach
             * removeFromQueue.
             */
            override fun onRemove(media: CloudMedia?) {
                if (media != null && controller.queue.indexOf(media) >= 0) {
                    controller.removeFromQueue(media)
                }
            }

            /**
             * Exchanges the two entries in controller.queue instead of shifting the ones between
             * them: queue [A,B,C] with target A and dest C becomes [C,B,A]. The adapter is told of
             * the move only when both entries are found.
             */
            override fun onMove(from: Int, to: Int, target: CloudMedia?, dest: CloudMedia?) {
                if (target != null && dest != null) {
                    val index = controller.queue.indexOf(target)
                    val destIndex = controller.queue.indexOf(dest)
                    if (index >= 0 && destIndex >= 0) {
                        Collections.swap(controller.queue, index, destIndex)
                        playlistAdapter?.run {
                            notifyItemMoved(from, to)
                        }
                    }
                }
            }

        }
    }
    private val itemTouchListener: PlaylistAdapter.ItemListener
        get() {
            return itemTouchListenerLazy.value
        }

    /**
     * Opens the save-to-playlist dialog for the adapter's selected media; before handleIntent
     * creates an adapter, the click does nothing.
     */
    private val saveClickListenerLazy = lazy {
        View.OnClickListener {
            playlistAdapter?.let { adapter ->
                DialogManager.getInstance().showSaveToPlaylist(context, adapter.selectedMedia, PlaylistAddToastListener())
            }
        }
    }
    private val saveClickListener: View.OnClickListener
        get() = saveClickListenerLazy.value
    /**
     * The context must be an Activity for the confirm dialog, or the cast throws. On confirm, the
     * queue is cleared only when an adapter exists, but the adapter refresh runs either way.
     */
    private val clearUpNextListenerLazy = lazy {
        View.OnClickListener {
            DialogManager.getInstance().showConfirmDialog(
                context as Activity, getString(R.string.video_play_list_dialog_delet_title),
                getString(R.string.dialog_cancel),
                getString(R.string.dialog_clear_confirm),
                View.OnClickListener {
                    DialogManager.getInstance().dismiss()
                    playlistAdapter?.run {
                        setLoading(true)
                        controller.clearQueue()
                    }
                    refreshAdapter()
                })
        }
    }
    private val clearUpNextListener: View.OnClickListener
        get() = clearUpNextListenerLazy.value

    /**
     * Filled from the launching intent's extras by handleIntent, only when video_from is not 1.
     * listId starts at -1 here but becomes 0 when its extra is absent.
     */
    private var mediaId: String? = null
    private var mediaToken: String? = null
    private var position: Int = 0
    private var isShuffle: Boolean = false
    private var listId: Int = -1
    private var mediaList: ArrayList<CloudMedia>? = null

    private var fullScreenViewModel: FullScreenViewModel? = null
    private var miniPlayer: FullScreenController? = null

    override fun notImplemented(): Unit {
        TODO("not implemented")
    }

    /**
     * The full-screen flag in prefs is set before the readiness check, so it stays true even when
     * the layout is only reset.
     */
    override fun onFullScreenEnter() {
        prefs.isFullScreen = true
        if (contentView.isFullScreenReady() && contentView.hasPlayer()) {
            WindowActionController.getInstance().attach(context, true)
            // Registers this model so WindowActionController can deliver its FullScreenListener
            // callbacks to it.
            WindowActionController.getInstance().addFullScreenListener(this)
        } else {
            this.contentView.resetLayout()
        }
    }

    override fun onFullScreenExit() {
        contentBinding.playerContainer.removeAllViews()
        // An Android View can have only one parent, so the shared player view is detached from its
        // current parent before being added back at full size.
        if (controller.view.parent != null) {
            (controller.view.parent as ViewGroup).removeView(controller.view)
        }
        contentBinding.playerContainer.addView(controller.view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    override fun onPathChanged(newPath: String?) {

    }

    override fun onPlaybackStopped() {

    }

    override fun onTimerClick() {
        // The timer screen is not started here. The intent, marked with source 1, is handed to
        // EventBus subscribers inside a SleepTimeEvent.
        var intent = Intent()
        intent.putExtra("source", 1)
        intent.setClass(contentBinding.root.context, TimerActivity::class.java)
        EventBus.getDefault().post(SleepTimeEvent(intent))
        EventBus.getDefault().post(VideoMessageEvent(8))
        Analytics.logEvent("play_timer_click")
    }

    override fun onAddToPlaylistClick() {
        val media = controller.currentMedia
        // currentMedia may be null and is passed to the dialog as it is.
        DialogManager.getInstance().showAddToPlaylist(contentBinding.root.context, media, PlaylistAddResultListener())
    }


    override fun showMoreDialog() {
        val view = DataBindingUtil.inflate<DialogVideoMoreListBinding>(
            LayoutInflater.from(context), R.layout.dialog_video_more_list, null, false
        )
        // createDialog has already shown the dialog; the list, scroll paging and buttons are wired
        // afterwards, and show() is called again at the end.
        val dialog = createDialog(context, view.root)
        val layoutManager = LinearLayoutManager(context)
        view.recyclerView.layoutManager = layoutManager
        view.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The last visible index is turned into a count so it can match itemCount: with 20
                // items and index 19 visible, 20 equals 20 and the next page is requested. This is
                // skipped while a load is running or when playingListId is the text "null".
                val lastPosition = layoutManager.findLastVisibleItemPosition() + 1
                if (playlistAdapter != null && lastPosition == playlistAdapter?.itemCount
                    && !controller.playlist.isLoading && controller.playingListId != "null"
                ) {
                    // stopLoading runs before loadMore, the same order onLoadMore uses.
                    playlistAdapter?.stopLoading()
                    controller.playlist.loadMore()
                }
            }
        })

        // Every more dialog reuses the one adapter created in handleIntent; if handleIntent has
        // not run, the adapter is null and the list stays empty.
        playlistAdapter?.attachToRecyclerView(view.recyclerView)
        view.recyclerView.adapter = playlistAdapter
        view.saveButton.setOnClickListener(saveClickListener)
        view.clearButton.setOnClickListener(clearUpNextListener)
        dialog.show()
    }

    /**
     * Shows the dialog, then clears the not-focusable and alt-focusable-IM flags so the window can
     * take focus and the soft keyboard. It then sizes the dialog to full width and content height,
     * anchors it to the bottom with the dialogAnim animation, and only then sets the content view.
     */
    fun createDialog(context: Context, view: View): Dialog {
        val dialog = VideoDialog(context, R.style.dialog)
        dialog.show()

        val window = dialog.window!!
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        val layoutParams = dialog.window!!.attributes
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = layoutParams

        dialog.window!!.setWindowAnimations(R.style.dialogAnim)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.setContentView(view)

        return dialog
    }

    override fun openInYoutube() {
        var media = controller.currentMedia
        if (media != null) {
            // A missing URL is built from the YouTube video id and stored back on the media
            // object, so later calls reuse it. The context must be an Activity.
            if (media.URL == null) {
                media.URL = "https://www.youtube.com/watch?v=" + media.YoutubeVideoID
            }
            MusicWebwiewActivity.start(context as Activity, media.URL, media.Title)
            Analytics.logEvent("play_video_youtube")
        }
    }


    /**
     * Resume and pause do nothing until setupFullScreen has created miniPlayer.
     */
    fun onResumeFull() {
        miniPlayer?.onResume()
    }

    override fun onPauseFull() {
        miniPlayer?.onPause()
    }


    /**
     * Must run before the adapter and full-screen members are used. With video_from 1 the existing
     * playback is kept: autoplay source 11 stops it, and any other value starts it after 500 ms.
     * Otherwise the list extras are read; type 0 loads a playlist by id and token, and type 1
     * plays the given list. The !! operators throw if a required extra is missing, and any other
     * type loads nothing.
     */
    fun handleIntent(intent: Intent) {
        val videoFrom = intent.getIntExtra("video_from", 0)
        val type = intent.getIntExtra("video_type", -1)

        if (videoFrom == 1) {
            val autoplayFrom = intent.getIntExtra("video_from_autoplay", -1)
            if (autoplayFrom == 11) {
                VideoController.getInstance().stop()
            } else {
                mainHandler.postDelayed({
                    controller.start()
                }, 500)
            }
        } else {
            mediaList = intent.getParcelableArrayListExtra("mediaList_key")
            mediaId = intent.getStringExtra("mediaId_key")
            mediaToken = intent.getStringExtra("mediaToken_key")
            listId = intent.getIntExtra("listId_key", 0)
            position = intent.getIntExtra("position_key", 0)
            isShuffle = intent.getBooleanExtra("isShuffle", false)
            if (type == 0) {
                controller.loadPlaylist(mediaId!!, mediaToken!!, mediaList!!, position, isShuffle)
            } else if (type == 1) {
                controller.playList(mediaList!!, position, isShuffle, listId)
            }
        }
        // Each call replaces any previous adapter, which must exist before refreshAdapter below
        // fills it.
        playlistAdapter = PlaylistAdapter(context as Activity)
        contentBinding.playerContainer.removeAllViews()

        // The window restore is tried only on the resume path, and clearing the pending flag keeps
        // it from running twice.
        if (videoFrom == 1 && WindowActionController.getInstance().isPendingRestore) {
            WindowActionController.getInstance().restoreWindow()
            WindowActionController.getInstance().isPendingRestore = false
        }
        if (controller.view.parent != null) {
            (controller.view.parent as ViewGroup).removeView(controller.view)
        }
        contentBinding.playerContainer.addView(
            controller.view, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER
            )
        )
        // Syncs the icon, list, title, playing state, favourite and badge with the controller's
        // current state instead of waiting for the next callback.
        updatePlayMode(controller.playMode)
        refreshAdapter()
        contentBinding.tvVideoTitle.isSelected = true
        contentBinding.tvVideoTitleMini.isSelected = true
        contentBinding.seekBar.setOnSeekBarChangeListener(this)

        videoTitle.set(controller.currentMedia?.Title)
        setupFullScreen()

        val state = controller.player.videoState
        updatePlayingState(state)

        refreshFavorite()
        updateSkuView()

        // Listeners are attached after the first refresh; requestListener is the same lazy
        // instance on each call.
        playlistAdapter?.run {
            setOnMediaClickListener(this@VideoContentModel)
            setOnAddToPlaylistListener(this@VideoContentModel)
            setOnLoadMoreListener(this@VideoContentModel)
            itemListener = itemTouchListener
        }
        controller.playlist.addListener(requestListener)
    }

    fun updateSkuView() {
        if (muzeEnable) {
            contentBinding.ivSku.hide()
        } else {
            contentBinding.ivSku.show()
        }
    }

    /**
     * Removes any existing full_root overlay first, so repeated calls leave just one. The layout
     * is inflated against the content root for its layout params but added to binding.root by
     * hand. A FullScreenController is then built around the shared player and the view model's
     * host, and handed back to the view model.
     */
    fun setupFullScreen() {
        val fullRoot = binding.root.findViewById<View>(R.id.full_root)
        if (fullRoot != null) {
            (binding.root as ViewGroup).removeView(fullRoot)
        }
        fullScreenViewModel = FullScreenViewModel(context)
        controller.currentMedia?.let { fullScreenViewModel?.setMedia(it) }
        val inflater = LayoutInflater.from(context)
        val fullScreenView =
                DataBindingUtil.inflate<LayoutVideoFullScreenBinding>(inflater, R.layout.layout_video_full_screen, contentBinding.root as ViewGroup, false)
        (binding.root as ViewGroup).addView(fullScreenView.fullRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        fullScreenView.viewModel = fullScreenViewModel
        fullScreenViewModel?.bind(fullScreenView)
        // fullScreenViewModel was assigned above, so this !! cannot fail; context must be an
        // Activity.
        miniPlayer = FullScreenController(context as Activity, VideoController.getInstance().player, fullScreenViewModel!!.host())
        fullScreenViewModel?.setController(miniPlayer)
    }

    /**
     * Runs for user drags and for programmatic changes alike, so the progress field follows the
     * thumb during a drag.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        progressObservable.set(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeeking = true
    }

    /**
     * The player seeks only once, when the drag ends, to the final thumb position. Clearing
     * isSeeking afterwards lets controller progress updates move the thumb again.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.let {
            controller.seekTo(it.progress)
        }
        isSeeking = false
    }

    /**
     * Replaces the adapter's data with the controller's playing list, list id, shuffle flag and
     * playing media, then redraws every row. It does nothing before handleIntent creates the
     * adapter.
     */
    fun refreshAdapter() {
        playlistAdapter?.run {
            setData(
                controller.playingList, controller.playingListId, controller.isPlayingShuffle,
                controller.playingMedia
            )
            notifyDataSetChanged()
        }
    }

    override fun onMediaClick(media: CloudMedia?) {
        media?.run {
            controller.play(this)
        }
    }

    override fun onAddToPlaylist() {
        playlistAdapter?.let { adapter ->
            DialogManager.getInstance().showSaveToPlaylist(context, adapter.selectedMedia, PlaylistAddToastListener())
        }
    }

    /**
     * Same steps as the scroll check in showMoreDialog, without its test for a load already in
     * progress.
     */
    override fun onLoadMore() {
        playlistAdapter?.stopLoading()
        controller.playlist.loadMore()
    }

    /**
     * The thumb is left alone during a drag. Buffer is bufferPercent times duration, truncated to
     * Int, so it shares the duration's units when bufferPercent is a fraction: 0.25 with a
     * duration of 240000 gives 60000.
     */
    override fun onVideoProgressUpdated(state: VideoState) {
        if (!isSeeking) {
            progressObservable.set(state.currentPosition)
        }
        bufferObservable.set((state.bufferPercent * state.duration).toInt())
        maxProgressObservable.set(state.duration)
    }

    override fun onVideoStateUpdated(state: VideoState) {
        updatePlayingState(state)
    }

    fun updatePlayingState(state: VideoState) {
        if (state.isPlaying) {
            playingState.set(true)
        } else {
            playingState.set(false)
        }
    }

    /**
     * Only an Activity can count as dead here. Null gives false, a destroyed or finishing Activity
     * gives false, and any other context gives true. It guards Glide.with, which rejects a
     * destroyed Activity.
     */
    fun isContextAlive(context: Context?): Boolean {
        if (context == null) return false
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return false
            }
        }
        return true
    }

    /**
     * The backdrop is the video's sddefault YouTube thumbnail, shown as a solid colour while
     * loading or on error, and the loaded bitmap passes through both blur helpers before display.
     * The image load is skipped when the view's context is gone, but the list, full-screen media
     * and favourite are still refreshed.
     */
    override fun onMediaChanged(cloudMedia: CloudMedia) {
        title.set(cloudMedia.Title)
        val mediaId = cloudMedia.YoutubeVideoID
        val url = "https://i.ytimg.com/vi/" + mediaId + "/sddefault.jpg"
        if (isContextAlive(contentBinding.ivBlur.context))
            Glide.with(contentBinding.ivBlur.context).load(url).asBitmap()
                .placeholder(R.color.cr_primary_bg)
                .error(R.color.cr_primary_bg)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, animation: GlideAnimation<in Bitmap>) {
                        val bitmap = BlurUtils.blur(resource, 6f)
                        val blurImage = BlurUtils.blurWithContext(application, bitmap)
                        contentBinding.ivBlur.setImageBitmap(blurImage)
                    }

                    override fun onLoadStarted(placeholder: Drawable?) {
                    }
                })

        refreshAdapter()
        fullScreenViewModel?.setMedia(cloudMedia)
        refreshFavorite()
    }

    override fun onPlayerStateChanged(playMode: PlayMode) {
        updatePlayMode(playMode)
    }

    /**
     * NORMAL shows the shuffle icon; any other mode leaves the current icon unchanged.
     */
    private fun updatePlayMode(mode: PlayMode) {
        if (mode == PlayMode.LOOP) {
            contentBinding.ivPlayMode.setImageResource(R.drawable.ic_video_mode_loop)
        } else if (mode == PlayMode.LOOP_SINGLE) {
            contentBinding.ivPlayMode.setImageResource(R.drawable.ic_video_mode_loop_single)
        } else if (mode == PlayMode.NORMAL) {
            contentBinding.ivPlayMode.setImageResource(R.drawable.ic_video_mode_shuffle)
        }
    }

    /**
     * Stops playback before releasing the player, then clears and resets WindowActionController's
     * window and posts VideoMessageEvent 9.
     */
    override fun onMoreClick() {
        controller.stop()
        controller.release()
        WindowActionController.getInstance().clearWindow()
        WindowActionController.getInstance().resetWindow()
        EventBus.getDefault().post(VideoMessageEvent(9))
    }

    /**
     * With muzeEnable set, the badge is hidden and a toast is shown. Otherwise the badge stays
     * visible, a HomeNavigatorClick is posted, and the click is logged to both Analytics and
     * Answers.
     */
    override fun onSkuClick() {
        if (muzeEnable) {
            showToast(resources.getString(R.string.sku_enjoy_vip))
            contentBinding.ivSku.hide()
        } else {
            contentBinding.ivSku.show()
            EventBus.getDefault().post(HomeNavigatorClick(2, "PlayView"))
            EventBus.getDefault().post(VideoMessageEvent(8))
            Analytics.logEvent("SkuPlayViewClick")
            Answers.getInstance().logCustom(CustomEvent("SkuPlayViewClick"))
        }
    }

    override fun onPlayClick() {
        controller.start()
        EventBus.getDefault().post(VideoMessageEvent(8))
    }

    /**
     * The new value is the opposite of the current media's cached isFavor, and the callback
     * re-reads the stored state through refreshFavorite. The analytics event is logged at once,
     * before that callback runs.
     */
    override fun onLikeClick() {
        val media = controller.currentMedia ?: return

        if (controller.currentMedia != null) {
            controller.setFavorite(!media.isFavor, DataSource.Callback<CloudMedia> { refreshFavorite() })
            val eventProperties = HashMap<String, String>()
            eventProperties.put("category", "1")
            Analytics.logEvent("play_like_success", eventProperties)
        }
    }

    /**
     * Looks up the favourite asynchronously by YouTube video id. A record with favorite above 0
     * counts as favourite. Its favorite value, or 0 when there is no record, is written back onto
     * the media object, and both this model's flag and the full-screen flag are updated.
     */
    fun refreshFavorite() {
        val media = controller.currentMedia
        if (media != null) {
            LocalMusicLoader.getInstance(context.applicationContext).getFavorite(
                media.YoutubeVideoID,
                object : DataSource.Callback<CloudMedia> {

                    override fun onResult(result: CloudMedia?) {
                        val isFavor = result != null && result.favorite > 0
                        media.favorite = if (result != null) result.favorite else 0

                        favoriteState.set(isFavor)
                        fullScreenViewModel?.favoriteObservable?.set(isFavor)
                    }

                })
        }
    }

    override fun onNextClick() {
        controller.next()
    }

    override fun onPreviousClick() {
        controller.previous()
    }

    override fun onPauseClick() {
        controller.pause()
    }

    override fun onStopClick() {
        controller.stopPlayback(true)
    }

}
