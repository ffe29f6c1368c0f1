/*
 * Builds the home feed inside a test Host activity against a local media backend and reads it the
 * way a user would. texts flattens a view to its visible strings, each followed by '|', and rows
 * applies it to every laid-out child of a RecyclerView. Taps are checked through the EventBus
 * events this class subscribes to. The static category field chooses what the next Host loads;
 * start clears it and registers for events, and stop unregisters and writes the backend URL back.
 * open sets up a Host, then lets LibraryTestData.settle finish the pending work on its views.
 */
package com.jalvavo.music.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvavo.music.activities.base.BaseActivity;
import com.jalvavo.music.fragments.library.LibraryTestData;
import com.jalvavo.music.event.NoopEvent;
import com.jalvavo.music.event.VideoPlayEvent;
import com.jalvavo.music.fragments.toolbar.HomeHostFragment;
import com.jalvavo.music.home.items.AbsHomeItemData;
import com.jalvavo.music.home.items.MediaCache;
import com.obveria.music.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import music.commonlibrary.accessor.MusicPreferences;
import music.commonlibrary.cloudDataSource.CloudChannel;
import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.cloudDataSource.CloudTopic;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubs.server.MediaBackendStandIn;

/**
 * The home feed's jobs through HomeHostFragment in a BaseActivity host, on the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * When set, the next Host loads an MvCategoryFragment for this item instead of the home feed;
     * it is static because Robolectric, not the test, creates Host.
     */
    static AbsHomeItemData category;

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is applied before super.onCreate so that the fragments inflate with the
            // app's attributes.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // A fixed id gives loadRootFragment a container to address.
            root.setId(12345);
            setContentView(root);
            if (category != null) {
                // The category is handed over through a static field on the fragment, so it must
                // be set before the fragment loads.
                MvCategoryFragment.pendingCategory = category;
                loadRootFragment(root.getId(), new MvCategoryFragment());
            } else {
                loadRootFragment(root.getId(), HomeHostFragment.newInstance());
            }
        }
    }

    private final List<Object> events = new ArrayList<>();
    private String backend;

    /**
     * Both holder events add their payloads to one list in arrival order, and tests index that
     * list to tell the taps apart; NoopEvent is stored whole.
     */
    @Subscribe public void on(HomeHolders.HomeHolderOne e) { events.add(e.payload); }
    @Subscribe public void on(HomeHolders.HomeHolderTwo e) { events.add(e.payload); }
    @Subscribe public void on(NoopEvent e) { events.add(e); }
    private final List<VideoPlayEvent> played = new ArrayList<>();
    /**
     * Play events are kept in their own list so that they do not shift the indices into events.
     */
    @Subscribe public void on(VideoPlayEvent e) { played.add(e); }

    @Before
    public void start() throws Exception {
        // The returned value is what stop and the offline test write back to music.backend.url
        // after pointing it elsewhere.
        backend = MediaBackendStandIn.startOnce();
        // Cleared for each test, because a value left by the category test would make every later
        // Host open a category.
        category = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        System.setProperty("music.backend.url", backend);
    }


    private static ActivityController<Host> open() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        LibraryTestData.settle(controller.get().getWindow().getDecorView());
        return controller;
    }

    /**
     * A visible TextView gives its text plus '|', and a hidden one gives nothing. A visible group
     * joins its children's results, and any other view or hidden group gives an empty string. For
     * example, a row titled Live with a visible More live button gives 'Live|More live|'.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /**
     * Only children that are laid out are read, so the result follows the screen, not the
     * adapter's item count.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    @Test
    public void feedShowsSearchNavigatorAndChannelRowsWithTheirTiles() {
        Host host = open().get();
        RecyclerView feed = host.findViewById(R.id.home_list);
        // The seven rows in screen order: search, navigator, Music, Live, Daily Picks, Charts,
        // Today.
        assertEquals("[Search songs, videos and playlists|, Charts|Genres|Artists|Activities|, "
                + "Music|More music|Latest Music||Hot Music||, Live|More live|Concerts||, "
                + "Daily Picks|Hot Today|Live Today|, Charts|Top of the week|Week||All Time||, "
                + "Today|17th||Dec 2026|]", rows(feed).toString());
        // The search tap posts a NoopEvent first, and the navigator's charts button then posts a
        // holder event whose channel is titled Charts, so they sit at index 0 and 1.
        feed.getChildAt(0).performClick();
        feed.getChildAt(1).findViewById(R.id.nav_charts).performClick();
        assertTrue(events.get(0) instanceof NoopEvent);
        assertEquals("Charts", ((CloudChannel) ((AbsHomeItemData) events.get(1)).getChannel()).title);
    }

    @Test
    public void topicTapOpensItsListAndDailyPicksPlaysAtOnce() {
        Host host = open().get();
        RecyclerView feed = host.findViewById(R.id.home_list);
        // Row 2 is the Music channel; its first tile is the Latest Music topic, whose data holds
        // two playlist ids.
        RecyclerView music = feed.getChildAt(2).findViewById(R.id.recyclerView);
        music.getChildAt(0).performClick();
        CloudTopic topic = (CloudTopic) events.get(0);
        assertEquals("Latest Music [PL-latest, PL-hot]", topic.title + " " + topic.data);

        // Daily Picks fetched the first video of each topic's first playlist while binding.
        RecyclerView daily = feed.getChildAt(4).findViewById(R.id.recyclerView);
        // The second Daily Picks tile plays straight away: the media list travels in the play
        // event's intent, and events still holds only the earlier topic tap.
        daily.getChildAt(1).performClick();
        List<String> ids = new ArrayList<>();
        List<CloudMedia> list = played.get(played.size() - 1).getIntent().getParcelableArrayListExtra("mediaList_key");
        for (CloudMedia media : list) {
            ids.add(media.YoutubeVideoID);
        }
        assertEquals("[vid-008, vid-001]", ids.toString());
        assertEquals(1, events.size());
    }

    @Test
    public void categoryShowsItsTopicsSortedAsTheStyleSays() {
        Host host = open().get();
        RecyclerView feed = host.findViewById(R.id.home_list);
        // The tap gives the charts category item, which is kept in the static field so that the
        // next open loads its screen. There the topics come back as All Time then Week, the
        // reverse of their order on the feed.
        feed.getChildAt(1).findViewById(R.id.nav_charts).performClick();
        category = (AbsHomeItemData) events.get(0);
        Host charts = open().get();
        assertEquals("[All Time||, Week||]", rows((RecyclerView) charts.findViewById(R.id.artist_list)).toString());
    }

    @Test
    public void regionChangeReloadsTheFeed() {
        ActivityController<Host> controller = open();
        RecyclerView feed = controller.get().findViewById(R.id.home_list);
        // A one-element array so the anonymous observer can count into it.
        final int[] reloads = {0};
        feed.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { reloads[0]++; }
        });
        // A pause and resume with the region unchanged must not reload the feed.
        controller.pause().resume();
        LibraryTestData.settle(controller.get().getWindow().getDecorView());
        assertEquals(0, reloads[0]);
        // Changing key_region and then resuming reloads the feed exactly once.
        MusicPreferences.getInstance(controller.get()).putString("key_region", "DE");
        controller.pause().resume();
        LibraryTestData.settle(controller.get().getWindow().getDecorView());
        assertEquals(1, reloads[0]);
    }

    @Test
    public void withoutNetworkTheSavedChannelsShowElseTheErrorAndRetry() {
        // The first open, made online, lets the channels be saved; the second points the backend
        // at port 1, where nothing listens, and still shows all seven rows from the saved copy.
        Host host = open().get();
        System.setProperty("music.backend.url", "http://127.0.0.1:1/");
        Host offline = open().get();
        RecyclerView feed = offline.findViewById(R.id.home_list);
        assertEquals(7, feed.getAdapter().getItemCount());

        // Once the saved cloud_data file is deleted, an offline open has nothing to show: the
        // error view is visible and the list is empty.
        new File(offline.getFilesDir(), "cloud_data").delete();
        Host empty = open().get();
        View error = empty.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.home_list)).getAdapter().getItemCount());
        // The backend is restored before retry, so the retry can fetch all seven rows and hide the
        // error view.
        System.setProperty("music.backend.url", backend);
        ((com.jalvavo.music.views.ErrorView) error).getRetryButton().performClick();
        LibraryTestData.settle(empty.getWindow().getDecorView());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(7, ((RecyclerView) empty.findViewById(R.id.home_list)).getAdapter().getItemCount());
    }
}
