/*
 * Checks that clicking an inflated search-result row starts playback through the MusicController
 * singleton. The row's data binding is given a SearchItemViewModel, the tapped track and its whole
 * section list. The click and a main-looper idle then let playback start before the controller is
 * read.
 */
package com.jalvavo.music.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.jalvavo.music.databinding.ItemSoundcloudSearchListBinding;
import com.jalvavo.music.player.MusicController;
import com.jalvavo.music.soundcloud.SoundCloudMusic;
import com.obveria.music.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A tap on a song of the search results plays it, its section's songs being the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultRowTest {

    @Test
    public void tappingASoundCloudResultPlaysItWithItsSection() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The section's first entry has id 0, an empty URL and the title "Online songs". The size
        // check of 2 below expects only two of the section's three entries to end up in the queue.
        SoundCloudMusic title = new SoundCloudMusic(0, 0, 0, "Online songs", "", "", null);
        SoundCloudMusic rain = track(101, "Rain Song");
        SoundCloudMusic after = track(102, "After the Rain");
        List<SoundCloudMusic> section = Arrays.asList(title, rain, after);
        View row = LayoutInflater.from(activity).inflate(R.layout.item_soundcloud_search_list, null, false);
        ItemSoundcloudSearchListBinding binding = new ItemSoundcloudSearchListBinding(null, row);
        binding.setItemViewModel(new SearchItemViewModel(new EditText(activity)));
        binding.setMusic(after);
        binding.setMusicList(section);

        row.performClick();
        // The click's work is posted to the main looper, so the controller is read only after the
        // looper has been idled.
        shadowOf(Looper.getMainLooper()).idle();

        MusicController controller = MusicController.getInstance(activity);
        assertEquals("After the Rain", controller.getCurrentMusic().title);
        assertEquals(2, controller.getMusicList().size());
    }

    private static SoundCloudMusic track(long id, String name) {
        // The id is part of the URL, so each track gets its own media entry.
        String url = "http://127.0.0.1/tracks/" + id + "/stream";
        // Registers a duration of 200000 ms and zero preparation delay for this URL with
        // Robolectric's ShadowMediaPlayer, which needs media info for a data source before a
        // player can use it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(200000, 0));
        return new SoundCloudMusic(id, 200000, 0, name, "", url, null);
    }
}
