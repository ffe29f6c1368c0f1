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

import com.jalvavo.music.activities.VideoViewActivity;
import com.jalvavo.music.event.VideoMessageEvent;
import com.jalvavo.music.event.VideoPlayEvent;
import com.obveria.music.R;

import java.time.Duration;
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
}
