/*
 * Checks that favouriting the playing video through VideoController shows up in the library. The
 * test plays the hot first page from index 1, marks that video favourite, then loads the video
 * favourites playlist through LocalMusicLoader. Both calls answer through callbacks, which next
 * collects by idling the main looper between short polls of a shared queue.
 */
package com.jalvavo.music.module.video;

import static com.jalvavo.music.module.video.VideoTestSupport.freshController;
import static com.jalvavo.music.module.video.VideoTestSupport.hotFirstPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.datasource.LocalMusicLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A favourite video is found among the video favourites. */
@RunWith(RobolectricTestRunner.class)
public class VideoFavoriteTest {

    private static Object next(BlockingQueue<Object> queue) throws InterruptedException {
        // Up to 1000 rounds of idling plus a 10 ms poll, about 10 seconds, before failing with no
        // answer.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object answer = queue.poll(10, TimeUnit.MILLISECONDS);
            if (answer != null) return answer;
        }
        throw new AssertionError("no answer");
    }

    @Test
    public void theFavouriteOfThePlayingVideoIsAmongTheVideoFavourites() throws Exception {
        VideoController controller = freshController();
        // Index 1 of the hot first page is the video expected back later as vid-002.
        controller.playList(hotFirstPage(), 1, false, -1);
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        controller.setFavorite(true, answers::add);
        // Waits only for the favourite callback to arrive; its value is not checked.
        next(answers);
        assertTrue(controller.getCurrentMedia().isFavor());

        LocalMusicLoader.getInstance(RuntimeEnvironment.getApplication())
                .loadPlaylist(String.valueOf(LocalMusicLoader.LIST_FAVORITE_VIDEO), answers::add);
        List<?> favourites = (List<?>) next(answers);
        // Exactly one entry: the video favourited above.
        assertEquals(1, favourites.size());
        assertEquals("vid-002", ((CloudMedia) favourites.get(0)).YoutubeVideoID);
    }
}
