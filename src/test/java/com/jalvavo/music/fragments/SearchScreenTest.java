package com.jalvavo.music.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvavo.music.activities.base.BaseActivity;
import com.jalvavo.music.event.VideoPlayEvent;
import com.jalvavo.music.fragments.library.LibraryTestData;
import com.jalvavo.music.player.MusicController;
import com.obveria.music.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import music.commonlibrary.cloudDataSource.CloudMedia;

import music.commonlibrary.accessor.MusicPreferences;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbPlaylist;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.MediaBackendStandIn;
import stubs.server.SoundCloudStandIn;

/** The search screen (SearchFragment in a BaseActivity host) on the stand-in backends. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    /**
     * Replaced by each call to open; in the trending test a second open replaces the first host.
     */
    private Host host;
    /**
     * The library of the started app, used to seed playlists and search history directly.
     */
    private LocalMusicLoader loader;

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(12345);
            setContentView(root);
            loadRootFragment(root.getId(), SearchFragment.newInstance());
        }
    }

    /** The texts shown under view, each followed by "|". */
    public static String texts(View view) {
        // Returning here also skips every child, so a hidden section drops out of the string
        // together with its header and rows.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Buttons are TextViews too, so labels such as "More" appear in the string; a TextView's
        // own children are not visited.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        // Children are visited depth-first in child order, so a header's text comes before its
        // rows; any other view adds nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The preferences singleton would keep an earlier test's application and its settings (SoundCloud off). */
    @org.junit.Before
    public void freshPreferences() throws Exception {
        // Nulling the static field makes the next getInstance build a new object on this test's
        // application.
        java.lang.reflect.Field instance = MusicPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A search screen on the stand-ins and the scanned library, with this cached ranking and charts playlist. */
    private void open(String ranking, String chartsId) throws Exception {
        MediaBackendStandIn.startOnce();
        SoundCloudStandIn.startOnce();
        // startedWithMusic returns only after the scan reports ready, so the library already holds
        // the scanned songs.
        loader = LocalMusicLoader.getInstance(LibraryTestData.startedWithMusic().get());
        MusicPreferences preferences = MusicPreferences.getInstance(RuntimeEnvironment.getApplication());
        // The key is non-empty here; the paging test blanks it to make a load fail and then
        // restores it.
        preferences.setSoundCloudKey("key");
        // The ranking is a JSON array of names, e.g. ["Rain"], and it is the source of the
        // trending labels.
        preferences.putString("last_fm_top_ranking", ranking);
        preferences.setPlaylistId(chartsId);
        host = Robolectric.buildActivity(Host.class).setup().get();
        // Settling here means the first ranking or charts answer is already laid out when a test
        // reads it.
        settle();
    }

    /** Runs the main looper (the stand-ins answer on it) while laying the window out. */
    private void settle() {
        // LibraryTestData.settle idles the looper 40 times for 50 ms, sleeping 10 ms each round,
        // and lays the window out at 1080x4000, so long lists get real sizes and their lower rows
        // can be tapped.
        LibraryTestData.settle(host.getWindow().getDecorView());
    }

    private String shown(int id) {
        return texts(host.findViewById(id));
    }

    private void submit(String query) throws InterruptedException {
        ((EditText) host.findViewById(R.id.search_edit)).setText(query);
        host.findViewById(R.id.search_txt_search_img).performClick();
        settle();
    }

    /** Clicks the nearest clickable view holding this text. */
    private final List<VideoPlayEvent> played = new ArrayList<>();

    /**
     * EventBus calls this only while the test is registered; every VideoPlayEvent delivered then
     * is added to played.
     */
    @Subscribe
    public void on(VideoPlayEvent event) {
        played.add(event);
    }

    /**
     * Starts at the first shown TextView holding the text, in depth-first order, and climbs its
     * parents until one has a click listener, so tapping a title clicks its row.
     */
    private void tap(String text) throws InterruptedException {
        View view = LibraryTestData.shownText(host.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // tapShown asserts that the view is shown and has a non-zero size before clicking, so a
        // hidden or unlaid row fails the test.
        LibraryTestData.tapShown(view);
        settle();
    }

    @Test
    public void aSubmittedQueryShowsEachSourceCappedUnderItsHeaderWithTheQueryHighlighted() throws Exception {
        // Ranking ["Rain"] and no charts playlist.
        open("[\"Rain\"]", "");
        ((EditText) host.findViewById(R.id.search_edit)).setText("rain");
        host.findViewById(R.id.search_txt_search_img).performClick();
        // Read before settling: the progress is visible while the backends have not yet answered.
        assertEquals(View.VISIBLE, host.findViewById(R.id.loading_progress).getVisibility());
        settle();
        assertEquals(View.GONE, host.findViewById(R.id.loading_progress).getVisibility());
        // Four songs match: the section shows its title row and three, and only its title row has "More" (the videos' rows have their more buttons).
        assertEquals("MV|Summer Rain (Official Video)|More|Rain Dance Remix|More|Rain on the Window|More|Playlist|Latest Rain Songs|More|"
                + "Song|More|Rain Song|After the Rain|Rainmaker|Local music|City Rain|The Lanterns|", shown(R.id.search_result_list));
        // The query "rain" is bold inside "After the Rain": "After the " is ten characters long,
        // so the span runs from 10 to 14 whatever the letter case.
        Spanned title = (Spanned) LibraryTestData.shownText(host.findViewById(R.id.search_result_list), "After the Rain").getText();
        StyleSpan bold = title.getSpans(0, title.length(), StyleSpan.class)[0];
        assertEquals("10-14", title.getSpanStart(bold) + "-" + title.getSpanEnd(bold));
        submit("zzz");
        // "zzz" matches nothing, so the result list adds no text and no_result reads "No results".
        assertEquals("No results|", shown(R.id.search_result_list) + shown(R.id.no_result));
        // Only a playlist matches: it shows without the start screen's labels or "No results".
        submit("concerts");
        // Adding charts_list checks that the trending labels are hidden as well.
        assertEquals("Playlist|Live Concerts|More|", shown(R.id.search_result_list) + shown(R.id.no_result) + shown(R.id.charts_list));
    }

    @Test
    public void aCategoryListsAllItsSongsAndItsFooterLoadsTheNextPageOnceAFailedLoadSucceeds() throws Exception {
        open("", "");
        submit("loop");
        // The key is blanked after the first page has loaded, so it only affects loads that
        // follow.
        MusicPreferences.getInstance(host).setSoundCloudKey("");
        tap("More");
        String failing = shown(R.id.search_result_list);
        // The category shows Loop 01 to Loop 20 but no Loop 21, because the next page failed with
        // the blank key.
        assertTrue(failing, failing.startsWith("Loop 01|Loop 02|Loop 03|Loop 04|") && failing.contains("Loop 20|") && !failing.contains("Loop 21"));
        MusicPreferences.getInstance(host).setSoundCloudKey("key");
        // With the key restored, settling lets the footer load again, and Loop 21 follows Loop 20.
        settle();
        assertTrue(shown(R.id.search_result_list).endsWith("Loop 19|Loop 20|Loop 21|"));
    }

    @Test
    public void aQueryEnteredJoinsTheHistoryLabelsALabelSearchesAndDeleteAllClearsThem() throws Exception {
        open("[\"Rain\"]", "");
        // Each await waits for its write to finish, so the entries are stored in order: old,
        // sunny, ocean, night.
        for (String word : new String[]{"old", "sunny", "ocean", "night"}) LibraryTestData.<Boolean>await(done -> loader.addSearchHistory(word, done));
        EditText edit = host.findViewById(R.id.search_edit);
        edit.setText("rain");
        shadowOf(host).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        // An empty field shows the history labels instead of the results.
        edit.setText("");
        settle();
        // The newest entry comes first and four are shown: after rain is added, old no longer
        // appears.
        assertEquals("rain|night|ocean|sunny|", shown(R.id.history_labels));
        // Tapping a label searches that word, and only one song matches "sunny".
        tap("sunny");
        assertEquals("Song|Sunny Side|", shown(R.id.search_result_list));
        // The field is emptied again so that the history, with its delete control, is back on
        // screen.
        edit.setText("");
        host.findViewById(R.id.title_delete).performClick();
        settle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog is the confirmation that title_delete opened.
        assertEquals("Delete all search history?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("", shown(R.id.history_labels));
        // The field was cleared: the query entered first searches again.
        edit.setText("rain");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        assertTrue(shown(R.id.search_result_list).contains("|Rain Song|"));
    }

    @Test
    public void theTrendingLabelsComeFromTheCachedRankingOrTheChartsAndATapSearchesOne() throws Exception {
        // Only "Rain" becomes a label; the longer entry in the ranking is not among the labels.
        open("[\"Rain\",\"A name of over twenty letters\"]", "");
        assertEquals("Rain|", shown(R.id.charts_list));
        tap("Rain");
        assertTrue(shown(R.id.search_result_list).contains("|Rain Song|"));
        // With no cached ranking and charts id 9001, the labels come from that playlist under a
        // "Charts" header.
        open(null, "9001");
        assertEquals("Charts|Sunny Side|Rain Song|Rainmaker|", shown(R.id.charts_list));
        tap("Sunny Side");
        assertEquals("Song|Sunny Side|", shown(R.id.search_result_list));
    }

    @Test
    public void aResultSongPlaysAVideoGoesToAPlaylistFromItsMenuOrPlaysAndAPlaylistOpens() throws Exception {
        open("", "");
        // Creates an MV-type playlist named "Faves", giving the add-to-playlist dialog a target.
        LibraryTestData.<DbPlaylist>await(done -> loader.createPlaylist("Faves", DbPlaylist.TYPE_MV, done));
        submit("rain");
        tap("After the Rain");
        // Tapping a song row makes that song the controller's current music; City Rain comes from
        // the local section.
        assertEquals("After the Rain", MusicController.getInstance(host).getCurrentMusic().title);
        tap("City Rain");
        assertEquals("City Rain", MusicController.getInstance(host).getCurrentMusic().title);
        // The title's parent is the video row, and that row holds the more_button.
        View video = (View) LibraryTestData.shownText(host.findViewById(R.id.search_result_list), "Rain Dance Remix").getParent();
        LibraryTestData.tapShown(video.findViewById(R.id.more_button));
        // Two dialogs follow in turn, and item 0 is chosen in each; the toast confirms that the
        // video went to Faves.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertEquals("Added to Faves", ShadowToast.getTextOfLatestToast());

        // A video plays its section's videos from it; a playlist opens its videos.
        EventBus.getDefault().register(this);
        tap("Rain Dance Remix");
        EventBus.getDefault().unregister(this);
        Intent play = played.get(0).getIntent();
        List<CloudMedia> videos = play.getParcelableArrayListExtra("mediaList_key");
        // The intent carries the section's video list and the index of the tapped video, which
        // must point at vid-004.
        assertEquals("vid-004", videos.get(play.getIntExtra("position_key", -1)).YoutubeVideoID);
        tap("Latest Rain Songs");
        // Tapping a playlist starts an activity whose EXTRA_CID is the playlist's id.
        assertEquals("PL-latest", shadowOf(host).getNextStartedActivity().getStringExtra(ListExtras.EXTRA_CID));
    }

    @Test
    public void anEmptyQuerySubmitsNothing() throws Exception {
        open("", "");
        // lastQuery is reset to null so that any request sent by this submit would be visible.
        MediaBackendStandIn.lastQuery = null;
        submit("");
        assertNull(MediaBackendStandIn.lastQuery);
        assertEquals(View.GONE, host.findViewById(R.id.loading_progress).getVisibility());
        assertEquals("", shown(R.id.search_result_list) + shown(R.id.no_result));
    }

    @Test
    public void thePremiumButtonOfAnUnpaidUserShowsTheOffer() throws Exception {
        open("[\"Rain\"]", "");
        assertEquals(View.GONE, host.findViewById(R.id.sku_layout).getVisibility());
        // The button is found by its resource string, so the test holds whatever that string
        // reads.
        tap(host.getString(R.string.video_premium));
        assertEquals(host.getString(R.string.sku_dlg_des) + "|", shown(R.id.sku_layout));
    }
}
