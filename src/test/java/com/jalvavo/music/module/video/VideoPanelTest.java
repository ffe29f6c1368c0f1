/*
 * Robolectric tests, with native graphics, of the video panel in HomeActivity, reached as a user
 * would reach it. setUp launches home, taps the second tile in the third feed row, taps the Summer
 * Rain video, and keeps the panel's content binding. The test also registers on the default
 * EventBus to record HomeNavigatorClick events. tap clicks only views that are shown and sized,
 * then lays the window out again at 1080 by 4000, so later size checks and lookups see a fresh
 * layout. The three tests cover the player controls; add to list, up next and like; and full
 * screen, YouTube, stop, premium, timer and close.
 */
package com.jalvavo.music.module.video;

import static com.jalvavo.music.module.video.VideoTestSupport.freshController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvavo.music.activities.HomeActivity;
import com.jalvavo.music.activities.MusicWebwiewActivity;
import com.jalvavo.music.activities.VideoFullScreenActivity;
import com.jalvavo.music.databinding.VideoContentViewBinding;
import com.jalvavo.music.event.HomeNavigatorClick;
import com.jalvavo.music.fragments.PlaylistAdapter;
import com.jalvavo.music.fragments.library.LibraryTestData;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import jalvavo.com.player.mode.PlayMode;
import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbPlaylist;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's video panel as a user reaches it from the launcher: the Hot Music tile, then its first video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPanelTest {
    /**
     * Only navigations.get(0) is read: the event from the premium tap.
     */
    private final List<HomeNavigatorClick> navigations = new ArrayList<>();
    private VideoController controller;
    private LocalMusicLoader loader;
    private HomeActivity home;
    private VideoContentViewBinding panel;

    @Subscribe
    public void on(HomeNavigatorClick event) {
        navigations.add(event);
    }

    @Before
    public void setUp() throws Exception {
        controller = freshController();
        loader = LibraryTestData.freshLoader();
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Launcher.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        RecyclerView feed = home.findViewById(R.id.home_list);
        // Third child of the home list, then the second child of its inner list; these are
        // laid-out children, not adapter positions.
        tap(((RecyclerView) feed.getChildAt(2).findViewById(R.id.recyclerView)).getChildAt(1));
        settle();
        tap(text("Summer Rain (Official Video)"));
        settle();
        panel = home.getVideoView().getModel().getContentBinding();
        // Registered after setUp's taps, so the list holds only events from the test itself.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        controller.release();
        LibraryTestData.closeLoader(loader);
    }

    private void settle() {
        LibraryTestData.settle(home.getWindow().getDecorView());
    }

    private View text(String text) {
        return LibraryTestData.shownText(home.getWindow().getDecorView(), text);
    }

    /** Taps a view a user can see (shown, of some size), then lays the window out again. */
    private void tap(View view) {
        // Fails on views a user could not reach, since performClick alone would also work on
        // hidden or zero-sized views.
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // The fixed 1080 by 4000 layout keeps sizes stable, such as the seek bar width used for
        // drag positions and the 16:9 container check.
        root.layout(0, 0, 1080, 4000);
    }

    private String title() {
        return panel.tvVideoTitle.getText().toString();
    }

    /** Whether the last update the video notification was sent says playing. */
    private static boolean notifiedPlaying() {
        VideoState state = null;
        // Reads every queued service intent and keeps the last one carrying a video state. The
        // queue is drained as it goes, so the next call sees only newer intents.
        for (Intent sent; (sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (sent.hasExtra("freemusic.intent.data.VIDEO_STATE_DATA")) state = sent.getParcelableExtra("freemusic.intent.data.VIDEO_STATE_DATA");
        }
        return state.isPlaying();
    }

    private void drag(View view, float from, float to) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Down, move and up at mid-height, 50 ms apart: a horizontal drag from x = from to x = to.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void thePanelShowsTheVideoAndItsButtonsSkipSeekChangeTheModePauseAndPlay() throws Exception {
        assertEquals("Summer Rain (Official Video)", title());
        assertEquals(panel.playerContainer, controller.getView().getParent());
        // Height is 9/16 of the width within one pixel; a 1080-pixel-wide container would be 607.5
        // high.
        assertEquals(panel.playerContainer.getWidth() * 9 / 16f, panel.playerContainer.getHeight(), 1);
        // The bar's range is 180000 ms, three minutes.
        assertEquals(180_000, panel.seekBar.getMax());
        assertTrue(panel.seekBar.getProgress() > 0);
        LibraryTestData.screenshot(home.getWindow().getDecorView(), "video_panel");

        tap(panel.ivNext);
        assertEquals("Night Drive - Neon Lights", title());
        tap(panel.ivPrevious);
        assertEquals("Summer Rain (Official Video)", title());

        // Each tap moves to the next mode in this order, and the icon follows: LOOP_SINGLE shows
        // the single-loop icon, NORMAL the shuffle icon, LOOP the loop icon.
        PlayMode[] modes = {PlayMode.LOOP_SINGLE, PlayMode.NORMAL, PlayMode.LOOP};
        int[] icons = {R.drawable.ic_video_mode_loop_single, R.drawable.ic_video_mode_shuffle, R.drawable.ic_video_mode_loop};
        for (int i = 0; i < 3; i++) {
            tap(panel.ivPlayMode);
            assertEquals(modes[i], controller.getPlayMode());
            assertEquals(icons[i], shadowOf(panel.ivPlayMode.getDrawable()).getCreatedFromResId());
        }

        // Drags from a quarter to three quarters of the bar. Three quarters of 180000 ms is
        // 135000, and the check allows 130000 up to 139999.
        drag(panel.seekBar, panel.seekBar.getWidth() / 4f, panel.seekBar.getWidth() * 3 / 4f);
        int position = controller.getPlayer().getYouTube().getCurrentTime();
        assertTrue(position + " after a drag to three quarters", position >= 130_000 && position < 140_000);

        tap(panel.ivPause);
        assertFalse(controller.isPlaying());
        // Each pause or play must also have sent the notification an update with the matching
        // state.
        assertFalse(notifiedPlaying());
        tap(panel.ivPlay);
        assertTrue(controller.isPlaying());
        assertTrue(notifiedPlaying());
    }

    private static List<String> titles(RecyclerView list) {
        // Laying out at 480 by 4000 creates the dialog list's rows as children, and each row is
        // read as a TextView.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private List<String> inList(DbPlaylist playlist) {
        List<String> ids = new ArrayList<>();
        // await turns the callback into a returned list, and the ids are collected in list order.
        for (Object media : LibraryTestData.<List<?>>await(cb -> loader.loadPlaylist(String.valueOf(playlist.listId), cb))) {
            ids.add(((CloudMedia) media).YoutubeVideoID);
        }
        return ids;
    }

    @Test
    public void addToListUpNextAndLikeKeepTheirVideosInTheLibrary() throws Exception {
        // Created first; clickOnItem(0) below picks this playlist in the chooser, which is then
        // checked to hold vid-001.
        DbPlaylist mine = LibraryTestData.await(cb -> loader.createPlaylist("My videos", DbPlaylist.TYPE_MV, cb));
        tap(panel.ivAddToPlaylist);
        LibraryTestData.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        LibraryTestData.waitFor(() -> inList(mine).equals(Arrays.asList("vid-001")));

        tap(panel.ivUpNext);
        Dialog upNext = ShadowDialog.getLatestDialog();
        RecyclerView list = upNext.findViewById(R.id.recycler_view);
        // Up next lists the four videos queued after the playing vid-001.
        assertEquals(Arrays.asList("Night Drive - Neon Lights", "Ocean Eyes Acoustic", "Rain Dance Remix", "Golden Hour Live"), titles(list));
        // Up next's own buttons: a removed video leaves the queue, save adds the rest to a list, clear empties it.
        ((PlaylistAdapter) list.getAdapter()).removeAt(1);
        // Removing adapter index 1, Ocean Eyes Acoustic, leaves vid-003 out of the controller's
        // queue.
        assertEquals(Arrays.asList("vid-001", "vid-002", "vid-004", "vid-005"), VideoTestSupport.ids(controller.getQueue()));
        upNext.findViewById(R.id.save_button).performClick();
        // Save opens a new chooser dialog. Item 0 again adds to the playlist created above, which
        // then holds the four remaining videos.
        LibraryTestData.waitFor(() -> ShadowDialog.getLatestDialog() != upNext);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        LibraryTestData.waitFor(() -> inList(mine).size() == 4);
        upNext.findViewById(R.id.clear_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("vid-001"), VideoTestSupport.ids(controller.getQueue()));
        assertEquals(new ArrayList<String>(), titles(list));
        upNext.dismiss();

        // Liked, the video shows under Library, Favorites, MV (back collapses the panel, closes it, leaves the topic).
        tap(panel.ivLike);
        // The like button's top compound drawable turns into the liked icon once the favourite is
        // stored.
        LibraryTestData.waitFor(() -> shadowOf(panel.ivLike.getCompoundDrawables()[1]).getCreatedFromResId() == R.drawable.video_list_like);
        for (int i = 0; i < 3; i++) {
            home.onBackPressed();
            settle();
        }
        View page = home.findViewById(R.id.page_container);
        tap(home.findViewById(R.id.tv_tab_title2));
        LibraryTestData.waitFor(() -> LibraryTestData.shownText(page, "Favorites") != null);
        settle();
        tap(LibraryTestData.shownText(page, "Favorites"));
        settle();
        tap(LibraryTestData.shownText(page, "MV"));
        LibraryTestData.waitFor(() -> LibraryTestData.shownText(page, "Summer Rain (Official Video)") != null);
    }

    @Test
    public void fullScreenYouTubePremiumStopTimerAndClose() throws Exception {
        tap(panel.ivFullScreen);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoFullScreenActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric only records the started intent, so the full-screen activity is built from
        // it by hand.
        VideoFullScreenActivity fullScreen = Robolectric.buildActivity(VideoFullScreenActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The player view moves into the full-screen root, then back into the panel container
        // after back is pressed.
        assertEquals(fullScreen.findViewById(R.id.full_root), controller.getView().getParent());
        assertEquals("Summer Rain (Official Video)", ((TextView) fullScreen.findViewById(R.id.full_title)).getText().toString());
        fullScreen.onBackPressed();
        assertTrue(fullScreen.isFinishing());
        assertEquals(panel.playerContainer, controller.getView().getParent());

        tap(panel.ivYoutube);
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicWebwiewActivity.class.getName(), opened.getComponent().getClassName());
        // The YouTube button opens the web view activity at the watch URL for the current video
        // id.
        assertEquals("https://www.youtube.com/watch?v=vid-001", opened.getStringExtra(MusicWebwiewActivity.Companion.getUrlKey()));

        tap(panel.ivStop);
        assertFalse(controller.isPlaying());

        // Premium and the timer collapse the panel; the user drags it up again each time.
        tap(panel.ivSku);
        // The first recorded navigation asks for destination 2.
        assertEquals(2, navigations.get(0).getToDestination());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, home.mVideoBehavior.getState());
        home.mVideoBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        settle();
        tap(panel.ivTimer);
        // The timer screen's cancel button is shown, so the timer tap opened that screen.
        assertTrue(home.findViewById(R.id.cancel_button).isShown());
        home.mVideoBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        settle();
        tap(panel.ivMore);
        // More closes the video: there is no current media, and the panel's peek height drops to
        // 0.
        assertNull(controller.getCurrentMedia());
        assertEquals(0, home.mVideoBehavior.getPeekHeight());
    }
}
