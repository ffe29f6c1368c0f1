/*
 * Robolectric tests of the video notification that MusicPlayerService posts during VideoController
 * playback. setUp puts the controller's view into a fresh activity, detaching it from any earlier
 * parent first. shownNotification replays every service intent started so far into a newly created
 * service, lets the main looper and other threads run, then inflates the large view of
 * notification 45881. The tests check that view's texts and images and click its buttons to act on
 * the controller. The second test serves thumbnails of two widths, one of them delayed, to check
 * that a late image is not shown with the next video.
 */
package com.jalvavo.music.module.video;

import static com.jalvavo.music.module.video.VideoTestSupport.freshController;
import static com.jalvavo.music.module.video.VideoTestSupport.hotFirstPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavo.music.player.MusicPlayerService;
import com.obveria.music.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video notification: it shows the playing video, and its buttons act on the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoNotificationTest {
    private Application app;
    private VideoController controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        controller = freshController();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A view can have only one parent, and setContentView would throw if the view still sat in
        // an earlier container.
        if (controller.getView().getParent() != null) ((ViewGroup) controller.getView().getParent()).removeView(controller.getView());
        host.setContentView(controller.getView());
    }

    /** The service, started by each change of the player in turn, shows the notification; its large view. */
    private View shownNotification() {
        MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class).create().get();
        // Drains the started-service queue in order, so each player change sent as an intent
        // reaches onStartCommand; every call passes start id 1.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            service.onStartCommand(started, 0, 1);
        }
        // 80 rounds of idling plus a 10 ms sleep give about 0.8 s of real time, so work on other
        // threads can post back; the 300 ms thumbnail delay below fits inside it.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(45881);
        // Applying the RemoteViews into a throwaway FrameLayout gives real views that can be found
        // by id and clicked.
        return notification.bigContentView.apply(app, new FrameLayout(app));
    }

    private void click(View views, int id) {
        views.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThePlayingVideoAndItsButtonsDoWhatTheirIconsSay() throws Exception {
        controller.playList(hotFirstPage(), 0, false, -1);
        View views = shownNotification();
        assertEquals("Summer Rain (Official Video)", ((TextView) views.findViewById(R.id.notification_video_title)).getText().toString());
        // While playing, only the pause button is visible.
        assertEquals(View.GONE, views.findViewById(R.id.iv_video_play).getVisibility());
        assertEquals(View.VISIBLE, views.findViewById(R.id.iv_video_pause).getVisibility());

        click(views, R.id.iv_video_pause);
        assertFalse(controller.isPlaying());
        click(views, R.id.iv_video_play);
        assertTrue(controller.isPlaying());
        click(views, R.id.iv_video_next);
        assertEquals("vid-002", controller.getCurrentMedia().YoutubeVideoID);
        // Next moved from vid-001 to vid-002, and previous brings back vid-001.
        click(views, R.id.iv_video_pre);
        assertEquals("vid-001", controller.getCurrentMedia().YoutubeVideoID);
    }

    @Test
    public void aThumbnailThatComesAfterTheNextVideoStartedIsNotShownWithIt() throws Exception {
        // vid-001's thumbnail is 40 pixels wide and comes late; vid-002's is 20.
        VideoTestSupport.serveImages(address -> {
            // The 300 ms delay outlasts the call to next(), so vid-001's image arrives after
            // vid-002 is already current.
            if (address.contains("vid-001")) Thread.sleep(300);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(address.contains("vid-001") ? 40 : 20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
            return new ByteArrayInputStream(png.toByteArray());
        });
        try {
            controller.playList(hotFirstPage(), 0, false, -1);
            controller.next();
            View views = shownNotification();
            assertEquals("Night Drive - Neon Lights", ((TextView) views.findViewById(R.id.notification_video_title)).getText().toString());
            // A width of 20 means the shown bitmap is vid-002's; 40 would mean the late vid-001
            // image replaced it.
            assertEquals(20, ((BitmapDrawable) ((ImageView) views.findViewById(R.id.notification_video_img)).getDrawable()).getBitmap().getWidth());
        } finally {
            // Restored in finally, so later tests get failing image loads again rather than these
            // images.
            VideoTestSupport.failImageLoads();
        }
    }
}
