/*
 * Hosts the home page under two bottom sheets, an audio mini player and a video player added on
 * first use, and keeps the two from showing together. onCreate inflates its binding into the
 * parent's fragment container, wires both BottomSheetBehaviors, hands them to FragmentRegistry and
 * then runs setupCallbacks. setupCallbacks links the two visibility flags so that turning one
 * panel on turns the other off. EventBus events from elsewhere expand, collapse, show or hide the
 * sheets, and a hot-music notification intent opens VideoViewActivity. onDestroy undoes each
 * registration that onCreate made.
 */
package com.jalvavo.music.activities.base

import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.Observable
import android.databinding.ObservableBoolean
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.support.design.widget.BottomSheetBehavior
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.jalvavo.music.MusicApplication
import com.jalvavo.music.activities.VideoViewActivity
import com.jalvavo.music.adapters.MiniPlayerBinder
import com.jalvavo.music.databinding.ActivityAbsSlideBinding
import com.jalvavo.music.event.AlbumNotificationClickEvent
import com.jalvavo.music.event.PlayerLayoutInfoEvent
import com.jalvavo.music.event.VideoMessageEvent
import com.jalvavo.music.event.VideoPlayEvent
import com.jalvavo.music.fragments.home.HomeFragment
import com.jalvavo.music.fragments.state.FragmentRegistry
import com.jalvavo.music.module.video.VideoPlayerView2
import com.jalvavo.music.sku.SkuGuideDialog
import com.jalvavo.music.utils.DialogManager
import music.commonlibrary.accessor.MusicPreferences
import com.jalvavo.music.views.player.PlayerControllerLayout
import com.jalvavo.music.d.SkuDetailsCache
import com.jalvavo.music.sku2.SkuGuide
import com.jalvavo.music.getDimensionPixel
import com.jalvavo.music.muzeEnable
import com.obveria.music.R
import com.obveria.config.AppConfig
import config.ConfigNotifier
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import music.commonlibrary.analytics.Analytics
import music.commonlibrary.cloudDataSource.CloudMedia
import com.bravotra.android.core.Logger
import music.commonlibrary.utils.event.SlidingStateEvent
import music.commonui.utils.StatusBarUtils
import music.fragment_core.anim.DefaultHorizontalAnimator
import music.fragment_core.anim.FragmentAnimator

open class AbsHomeSlideActivity : AbsHomeContentActivity() {

    lateinit var mBinding: ActivityAbsSlideBinding;

    lateinit var slideModel: MiniPlayerBinder


    lateinit var playerLayout: PlayerControllerLayout;

    lateinit var mPlayerBehavior: BottomSheetBehavior<View>;

    lateinit var mVideoBehavior: BottomSheetBehavior<View>;


    /**
     * Finds the view by the id that createVideoView assigns, so this is null until the first
     * VideoPlayEvent adds a view to the video container, and every caller must handle null.
     */
    val videoView: VideoPlayerView2?
        get() {
            val add = mBinding.videoContainer.findViewById<View>(R.id.test_add) ?: return null
            return add as VideoPlayerView2
        }

    /**
     * The view receives mVideoBehavior, so it can only be built after onCreate has assigned that
     * field.
     */
    fun createVideoView(): VideoPlayerView2 {
        val result = VideoPlayerView2(mVideoBehavior, this)
        result.id = R.id.test_add;
        return result;
    }

    /**
     * True while the video panel is meant to be shown; its callback in setupCallbacks hides the
     * audio player whenever it turns true.
     */
    val panelVisible = ObservableBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener is added before the config result is loaded, and onDestroy removes it
        // again.
        ConfigNotifier.addListener(notificationListener)
        AppConfig.getOrCreate(applicationContext).loadResult()

        EventBus.getDefault().register(this)

        // With attachToParent set to true, this layout goes inside the container that the parent
        // onCreate bound, so super.onCreate must have run first.
        mBinding = DataBindingUtil.inflate<ActivityAbsSlideBinding>(layoutInflater, R.layout.activity_abs_slide, mFragmentContent, true);

        mPlayerBehavior = BottomSheetBehavior.from(mBinding.playerContainer);

        mVideoBehavior = BottomSheetBehavior.from(mBinding.videoContainer);

        // FragmentRegistry keeps these references until onDestroy calls clearBehaviors.
        FragmentRegistry.setBehaviors(mPlayerBehavior, mVideoBehavior)

        //init model
        slideModel = MiniPlayerBinder(mBinding, this);

        mBinding.setPagerAdapter(slideModel)

        playerLayout = PlayerControllerLayout(this, mBinding.playerContainer)

        mBinding.playerContainer .addView(playerLayout)

        // setupCallbacks uses slideModel, playerLayout and both behaviors, so it must run after
        // all of them are assigned.
        setupCallbacks()

        //init; a recreated activity gets its home page back from the fragment manager.
        if (savedInstanceState == null) loadRootFragment(mBinding.pageContainer.id, HomeFragment.create());

        // Posting runs the notification check on a later main-loop pass, after onCreate has
        // returned. A recreated activity (after a rotation, say) handled its launch intent before.
        if (savedInstanceState == null) mainHandler.post(hotMusicRunnable)



        // While the video view is full screen, touches on the player container are consumed. Otherwise they
        // go to the activity's onTouchEvent.
        mBinding.playerContainer.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val view = videoView
                if (view != null) {
                    if (view.isFullScreen) {
                        return true;
                    }
                    return super@AbsHomeSlideActivity.onTouchEvent(event);
                }
                return super@AbsHomeSlideActivity.onTouchEvent(event);
            }

        })
    }

    /**
     * When a visibility flag turns true, its callback gives that sheet a peek height and forces
     * the other flag to false. When a flag turns false, its callback sets the sheet's peek height
     * to zero and collapses it, which hides the sheet. The sheet callbacks then map drag progress
     * onto the player controller and the video view.
     */
    fun setupCallbacks() {


        slideModel.playerVisible.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, propertyId: Int) {
                val isVisible = (observable as ObservableBoolean).get()

                // Sticky, so subscribers that register later still receive the latest visibility.
                EventBus.getDefault().postSticky(PlayerLayoutInfoEvent(isVisible));

                if (observable.get()) {
                    Logger.debug("AbsHomeSlideActivity", "addOnPropertyChangedCallback === true")

                    mPlayerBehavior.peekHeight = getDimensionPixel(R.dimen.sliding_panel_height2);

                    mBinding.pageContainer.setPadding(0, 0, 0, 0);

                    // The controller counts as shown unless the sheet sits collapsed at its peek
                    // height.
                    playerLayout.setShown(mPlayerBehavior.state != BottomSheetBehavior.STATE_COLLAPSED)

                    panelVisible.set(false)

                    // set(false) fires no callback when the flag is already false; notifyChange
                    // forces the video callback to run anyway, so the video sheet always collapses
                    // to zero height here.
                    panelVisible.notifyChange()

                } else {
                    Logger.debug("AbsHomeSlideActivity", "addOnPropertyChangedCallback === false")
                    mPlayerBehavior.peekHeight = StatusBarUtils.dpToPx(0f)

                    mBinding.pageContainer.setPadding(0, 0, 0, 0);

                    mPlayerBehavior.state = BottomSheetBehavior.STATE_COLLAPSED;
                }
            }
        })

        panelVisible.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, propertyId: Int) {
                val isVisible = (observable as ObservableBoolean).get()

                if (observable.get()) {
                    Logger.debug("AbsHomeSlideActivity", "addOnPropertyChangedCallback === true")

                    mVideoBehavior.peekHeight = getDimensionPixel(R.dimen.sliding_panel_height2);

                    mBinding.pageContainer.setPadding(0, 0, 0, 0);

                    // Same pattern in reverse: notifyChange makes the audio sheet collapse to zero
                    // even if playerVisible was already false.
                    slideModel.playerVisible.set(false)

                    slideModel.playerVisible.notifyChange()

                } else {
                    Logger.debug("AbsHomeSlideActivity", "addOnPropertyChangedCallback === false")
                    mVideoBehavior.peekHeight = StatusBarUtils.dpToPx(0f)

                    mBinding.pageContainer.setPadding(0, 0, 0, 0);

                    mVideoBehavior.state = BottomSheetBehavior.STATE_COLLAPSED;
                }
            }
        })


        // Runs both callbacks once with the current values, so the sheets match the flags from the
        // start. panelVisible starts false, so its collapse branch runs.
        slideModel.playerVisible.notifyChange()

        panelVisible.notifyChange()


        EventBus.getDefault().postSticky(PlayerLayoutInfoEvent(slideModel.playerVisible.get()));

        // Starts at 0 to match a collapsed sheet before any onSlide arrives.
        playerLayout.setProgress(0f)

        mPlayerBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {


                // The first collapse that happens while the app is in the foreground marks the
                // player guide as shown; later collapses find the flag already set and do nothing.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    val ins = MusicPreferences.getInstance(MusicApplication.context)
                    if (!ins.isPlayerGuideShown && MusicApplication.appUtils!!.isAppInForeground(this@AbsHomeSlideActivity)) {
                        MusicPreferences.getInstance(MusicApplication.context).setPlayerGuideShown(true)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 (collapsed) to 1 (expanded), so the progress passed on
                // is doubled: an offset of 0.5 gives 1.0, and a fully expanded sheet gives 2.0.
                playerLayout.setProgress(2 * slideOffset)

            }
        })

        mVideoBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    val ins = MusicPreferences.getInstance(MusicApplication.context)
                    if (!ins.isPlayerGuideShown && MusicApplication.appUtils!!.isAppInForeground(this@AbsHomeSlideActivity)) {
                        MusicPreferences.getInstance(MusicApplication.context).setPlayerGuideShown(true)
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // A video view exists only after a VideoPlayEvent, hence the null-safe calls
                    // here and in onSlide.
                    val view = videoView
                    view?.onPanelExpanded();
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val view = videoView
                view?.setSlideOffset(slideOffset);
            }
        })
    }

    protected override fun onResume() {
        super.onResume()
        // Passes the resume on to the video view, if one was added.
        val view = videoView
        view?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing hotMusicRunnable stops a post that has not run yet from opening
        // VideoViewActivity after this activity is destroyed.
        ConfigNotifier.removeListener(notificationListener)
        mainHandler.removeCallbacks(hotMusicRunnable)
        EventBus.getDefault().unregister(this)
        DialogManager.getInstance().dismissAll();
        slideModel.unregisterListener()

        playerLayout.release()

        FragmentRegistry.clearBehaviors()


    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The extras below are read from the new intent.
        setIntent(intent)

        // 0 is the default when the extra is missing, and it means no album.
        val albumId = getIntent().getIntExtra("last_add_key", 0)

        if (albumId != 0) {
            EventBus.getDefault().post(AlbumNotificationClickEvent(albumId));
        }

        val int1 = getIntent().getIntExtra("letterActivity", 0)

        val notificationType = getIntent().getStringExtra("notification")
        // Same notification handling as hotMusicRunnable, but it runs at once, for intents
        // delivered to an instance that already exists.
        if (!TextUtils.isEmpty(notificationType) && notificationType.equals("hot_music")) {
            val media = getIntent().getParcelableExtra<Parcelable>("media") as CloudMedia
            Analytics.logEvent("notification_ongoing_music_click", "name", media.Title)
            val cloudMedias = ArrayList<CloudMedia>();
            cloudMedias.add(getIntent().getParcelableExtra<Parcelable>("media") as CloudMedia);
            VideoViewActivity.start(this, cloudMedias, 0, getIntent().getStringExtra("listid"), "null");
        }
    }


    override fun getFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    /**
     * Back first collapses an expanded audio sheet by posting SlidingStateEvent(3), which
     * changeSlidingState handles. Otherwise the press goes to the video view. The parent handles
     * it only when neither of these consumes it.
     */
    override fun handleBackPressed(): Boolean {

        if (mPlayerBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            EventBus.getDefault().post(SlidingStateEvent(3))
            return true
        }
        val view = videoView
        if (view != null) {
            if (view.handleBackPress()) {
                return true
            }
        }

        return super.handleBackPressed();
    }

    override fun onBackFallback() {
        super.onBackFallback()
    }

    @Subscribe
    fun changeSlidingState(event: SlidingStateEvent) {

        if (event.type == 2) {
            mPlayerBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        } else if (event.type == 3) {
            mPlayerBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (event.type == 6) {
            slideModel.playerVisible.set(false)
            slideModel.playerVisible.notifyChange()
        } else if (event.type == 5) {
            slideModel.playerVisible.set(true)
            slideModel.playerVisible.notifyChange()
        }

    }

    @Subscribe
    fun changeVideoSlidingState(event: VideoMessageEvent) {

        slideModel.playerVisible.set(false)
        slideModel.playerVisible.notifyChange()
        if (event.what == 7) {
            mVideoBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        } else if (event.what == 8) {
            mVideoBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (event.what == 9) {
            panelVisible.set(false)
            panelVisible.notifyChange()
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun subScribePlayVideoEvent(event: VideoPlayEvent) {
        val bundle = Bundle()
        bundle.putParcelable("zzz", event.intent)

        if (videoView == null) {
            Logger.debug("zt", "add view view ")
            mBinding.videoContainer.addView(createVideoView(), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }


        val view = videoView
        // Safe-call only: the view is null only if the lookup fails right after it was added.
        view?.play(event.intent);

        panelVisible.set(true);
        panelVisible.notifyChange();
        slideModel.playerVisible.set(false);

        if (mVideoBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            if (mVideoBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                return
            }
        }

        val expandingView = videoView
        expandingView?.setSlideOffset(1f);

        mVideoBehavior.state = BottomSheetBehavior.STATE_EXPANDED;
    }

    /**
     * Handler on the main looper, so the posted runnable runs on the UI thread after onCreate
     * returns.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // Opens the video player for a media passed by the hot-music notification.
    private val hotMusicRunnable = object : Runnable {
        override fun run() {
            // Reads the intent that is current when the runnable runs; intents that arrive later
            // go through onNewIntent.
            val albumId = getIntent().getIntExtra("last_add_key", 0)

            val int1 = getIntent().getIntExtra("letterActivity", 0)
            val intR = getIntent().getIntExtra("homeActivity", 0)

            val notificationType = getIntent().getStringExtra("notification")
            if (!TextUtils.isEmpty(notificationType) && notificationType.equals("hot_music")) {
                val media = getIntent().getParcelableExtra<Parcelable>("media") as CloudMedia
                Analytics.logEvent("notification_ongoing_music_click", "name", media.Title)

                val cloudMedias = ArrayList<CloudMedia>();
                cloudMedias.add(getIntent().getParcelableExtra<Parcelable>("media") as CloudMedia);
                VideoViewActivity.start(this@AbsHomeSlideActivity, cloudMedias, 0, getIntent().getStringExtra("listid"), "null");
            }
        }
    }

    /**
     * Only onResult acts. For the key it checks, it shows the SKU guide dialog when muzeEnable is
     * off, SKU details are cached and SkuGuide allows it. Request and failure callbacks are
     * ignored.
     */
    private val notificationListener = object : ConfigNotifier.Listener {


        override fun onRequest(key: String?) {

        }

        override fun onResult(key: String?) {
            if ("YOUR_AB_TEST_ID" == key) {
                if (!muzeEnable && SkuDetailsCache.hasSkuDetails() && SkuGuide.shouldShowSkuGuide()) {
                    SkuGuideDialog(this@AbsHomeSlideActivity).show()
                }
            }
        }

        override fun onFailed(key: String?) {

        }
    }
}
