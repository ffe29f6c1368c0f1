/*
 * Builds AbsHomeSlideActivity after bringing up the local media backend, expands each of its two
 * bottom sheets in turn, and presses back once for each. The player sheet is opened by posting a
 * SlidingStateEvent on the default EventBus. The video sheet is opened by starting
 * VideoViewActivity with a one-item list. After each step the main looper is idled, so posted
 * sheet changes settle before the asserts read the behaviours' states and isFinishing.
 */
package com.jalvavo.music.activities.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;

import com.jalvavo.music.activities.VideoViewActivity;

import java.time.Duration;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.utils.event.SlidingStateEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.MediaBackendStandIn;

/** The home shell's panels: back collapses the player panel first, then the video panel. */
@RunWith(RobolectricTestRunner.class)
public class HomeSlideBackTest {

    @Test
    public void backClosesThePlayerPanelThenTheVideoPanel() throws Exception {
        // The backend is up before the activity is built, so that whatever the shell requests at
        // creation can be answered.
        MediaBackendStandIn.startOnce();
        AbsHomeSlideActivity activity = Robolectric.buildActivity(AbsHomeSlideActivity.class).setup().get();
        // Drains the work posted during setup so the event below reaches a fully built shell.
        shadowOf(Looper.getMainLooper()).idle();
        // The event is posted and a second of idling follows, so the subscriber can expand the
        // player sheet before the state is read.
        EventBus.getDefault().post(new SlidingStateEvent(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.mPlayerBehavior.getState());

        // Back on an expanded sheet must only collapse it, so the activity is still not finishing.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.mPlayerBehavior.getState());
        assertFalse(activity.isFinishing());


        CloudMedia media = new CloudMedia();
        media.YoutubeVideoID = "vid-001";
        media.Title = "Summer Rain (Official Video)";
        ArrayList<CloudMedia> list = new ArrayList<>();
        list.add(media);
        // Starts the video at index 0 of the one-item list, with a playlist id and a further
        // string; after two seconds of idling, the video sheet reads STATE_EXPANDED.
        VideoViewActivity.start(activity, list, 0, "PL-hot", "p2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.mVideoBehavior.getState());
        // The second back collapses the video sheet and again leaves the activity running.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.mVideoBehavior.getState());
        assertFalse(activity.isFinishing());
    }
}
