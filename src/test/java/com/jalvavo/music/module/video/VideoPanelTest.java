package com.jalvavo.music.module.video;

import static com.jalvavo.music.module.video.VideoTestSupport.freshController;
import static com.jalvavo.music.module.video.VideoTestSupport.hotFirstPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.content.Intent;

import com.jalvavo.music.activities.VideoFullScreenActivity;
import com.jalvavo.music.activities.VideoViewActivity;
import com.jalvavo.music.event.VideoMessageEvent;
import com.jalvavo.music.event.VideoPlayEvent;
import com.obveria.music.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.jalvavo.music.fragments.PlaylistAdapter;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbPlaylist;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import jalvavo.com.player.mode.PlayMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video panel in a host of its own, as the home screen holds it: a bottom sheet with the panel. */
@RunWith(RobolectricTestRunner.class)
public class VideoPanelTest {

    /** Plays each VideoPlayEvent in its panel, made on the first, and expands it. */
    public static class Host extends Activity {
        final BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        VideoPlayerView2 panel;
        private FrameLayout container;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme_NoActionBar);
            super.onCreate(savedInstanceState);
            CoordinatorLayout root = new CoordinatorLayout(this);
            container = new FrameLayout(this);
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setBehavior(behavior);
            root.addView(container, params);
            setContentView(root);
            EventBus.getDefault().register(this);
        }

        @Override
        protected void onDestroy() {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }

        @Subscribe
        public void on(VideoPlayEvent event) {
            if (panel == null) {
                panel = new VideoPlayerView2(behavior, this);
                container.addView(panel);
            }
            panel.play(event.getIntent());
            // The home screen gives the open panel its mini height to collapse to.
            behavior.setPeekHeight(100);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private final List<Integer> messages = new ArrayList<>();

    @Subscribe
    public void on(VideoMessageEvent event) {
        messages.add(event.getWhat());
    }

    private VideoController controller;
    private Host host;

    @Before
    public void setUp() throws Exception {
        controller = freshController();
        host = Robolectric.buildActivity(Host.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aTopicPlaysInThePanelWhichCollapsesAndCloses() throws Exception {
        VideoViewActivity.start(host, hotFirstPage(), 0, "PL-hot", "p2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        VideoContentModel model = host.panel.getModel();
        assertEquals("Summer Rain (Official Video)", model.getTitle().get());
        assertTrue(model.getPlaying().get());
        assertEquals(180_000, (int) model.getDuration().get());
        assertTrue(model.getProgress().get() >= 4_000);

        model.onPauseClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(model.getPlaying().get());
        model.onNextClick();
        assertEquals("Night Drive - Neon Lights", model.getTitle().get());
        model.onPreviousClick();
        assertEquals("Summer Rain (Official Video)", model.getTitle().get());
        controller.changePlayMode();
        assertEquals(PlayMode.LOOP_SINGLE, controller.getPlayMode());
        assertEquals(R.drawable.ic_video_mode_loop_single,
                shadowOf(model.getContentBinding().ivPlayMode.getDrawable()).getCreatedFromResId());

        assertTrue(host.panel.handleBackPress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, host.behavior.getState());
        assertTrue(host.panel.handleBackPress());
        assertFalse(controller.isPlaying());
        assertNull(controller.getCurrentMedia());
        assertEquals(9, (int) messages.get(messages.size() - 1));
    }

    private static Object next(BlockingQueue<Object> queue) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object answer = queue.poll(10, TimeUnit.MILLISECONDS);
            if (answer != null) return answer;
        }
        throw new AssertionError("no answer");
    }

    private static List<String> titles(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((android.widget.TextView) list.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void upNextListsPagesRemovesSavesAndClears() throws Exception {
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        LocalMusicLoader.getInstance(host).createPlaylist("My videos", DbPlaylist.TYPE_MV, answers::add);
        DbPlaylist mine = (DbPlaylist) next(answers);
        VideoViewActivity.start(host, hotFirstPage(), 0, "PL-hot", "p2");
        shadowOf(Looper.getMainLooper()).idle();
        VideoContentModel model = host.panel.getModel();

        model.showMoreDialog();
        Dialog upNext = ShadowDialog.getLatestDialog();
        RecyclerView list = upNext.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Night Drive - Neon Lights"), titles(list));
        VideoTestSupport.awaitPage(controller);
        assertEquals(Arrays.asList("Night Drive - Neon Lights", "Ocean Eyes Acoustic", "Rain Dance Remix", "Golden Hour Live"), titles(list));

        ((PlaylistAdapter) list.getAdapter()).removeAt(1);
        assertEquals(Arrays.asList("vid-001", "vid-002", "vid-004", "vid-005"), VideoTestSupport.ids(controller.getQueue()));

        upNext.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog lists = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(lists).clickOnItem(0);
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Added to playlist", ShadowToast.getTextOfLatestToast());
        LocalMusicLoader.getInstance(host).loadPlaylist(String.valueOf(mine.listId), answers::add);
        assertEquals(3, ((List<?>) next(answers)).size());

        upNext.findViewById(R.id.clear_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("vid-001"), VideoTestSupport.ids(controller.getQueue()));
        assertEquals(new ArrayList<String>(), titles(list));
    }

    @Test
    public void fullScreenOpensWithThePlayerAndReturnsIt() throws Exception {
        VideoViewActivity.start(host, hotFirstPage(), 0, "PL-hot", "p2");
        shadowOf(Looper.getMainLooper()).idle();
        host.panel.getModel().onFullScreenEnter();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoFullScreenActivity.class.getName(), opened.getComponent().getClassName());
        VideoFullScreenActivity fullScreen = Robolectric.buildActivity(VideoFullScreenActivity.class, opened).setup().get();
        assertEquals(fullScreen.findViewById(R.id.full_root), controller.getView().getParent());
        assertTrue(host.panel.isFullScreen());

        fullScreen.onBackPressed();
        assertTrue(fullScreen.isFinishing());
        assertFalse(host.panel.isFullScreen());
        assertEquals(host.panel.getModel().getContentBinding().playerContainer, controller.getView().getParent());
        assertTrue(controller.isPlaying());
    }
}
