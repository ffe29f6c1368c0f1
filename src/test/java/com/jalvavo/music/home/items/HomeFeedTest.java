/*
 * Robolectric tests of two home-feed pieces: a tab title typeface loaded from the app's assets,
 * and a ChannelNavigator built over the channels that CloudChannelLoader returns. In the navigator
 * test, the test object registers itself on the default EventBus, so each HomeHolderOne posted
 * during the taps is collected in opened. It unregisters in a finally block. It then maps the
 * first captured payload through ArtistMapper into tiles and checks the newest logged analytics
 * event.
 */
package com.jalvavo.music.home.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalvavo.music.databinding.FragmentHomeFirstitemBinding;
import com.jalvavo.music.fragments.HomeHolders;
import com.jalvavo.music.network.CloudChannelLoader;
import com.jalvavo.music.utils.ChannelUtils;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import music.commonlibrary.cloudDataSource.CloudChannel;
import music.commonlibrary.cloudDataSource.CloudTopic;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.MediaBackendStandIn;

/**
 * The home feed's parts that are in the build, on the stand-in backend's channels.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private Application app;
    /**
     * Filled by onMessageEvent only while the test is registered on the bus. JUnit 4 makes a new
     * instance for each test method, so the list starts empty every time.
     */
    private final List<HomeHolders.HomeHolderOne> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        MediaBackendStandIn.startOnce();
        app = RuntimeEnvironment.getApplication();
    }

    @Subscribe
    public void onMessageEvent(HomeHolders.HomeHolderOne event) {
        opened.add(event);
    }

    @Test
    public void tabTitleFontLoadsFromTheAssets() {
        TextView title = new TextView(app);
        ChannelUtils.setTypeface(title, "fonts/futura_lt_bold.ttf");
        assertNotNull(title.getTypeface());
        // Not-null alone would also pass for the stock face, so the test also fails if the
        // typeface is still Typeface.DEFAULT, which would mean the asset font was not applied.
        assertNotSame(Typeface.DEFAULT, title.getTypeface());
    }

    @Test
    public void navigatorOpensTheCategoryOfTheChannelNamedAndItsTopicsBecomeTiles() {
        final List<CloudChannel> channels = CloudChannelLoader.loadChannels(app);
        FragmentHomeFirstitemBinding row = new FragmentHomeFirstitemBinding(null,
                LayoutInflater.from(app).inflate(R.layout.fragment_home_firstitem, null, false));
        // Anonymous item data with style 0, whose getChannel returns the whole loaded channel list
        // for the navigator to look through.
        ChannelNavigator navigator = new ChannelNavigator(row, new AbsHomeItemData() {
            public int getStyle() { return 0; }
            public Object getChannel() { return channels; }
        });
        EventBus.getDefault().register(this);
        try {
            navigator.openCharts();
            // The stand-in has no Activities channel: nothing opens, the tap is still counted.
            navigator.openActivities();
        } finally {
            // Unregistering in finally keeps this instance off the shared default bus even if a
            // tap throws, so later events cannot land in this test's list.
            EventBus.getDefault().unregister(this);
        }

        // Exactly one event: openCharts posted one and openActivities posted none.
        assertEquals(1, opened.size());
        List<String> tiles = new ArrayList<>();
        for (AbstractItemData tile : ArtistMapper.fromItemData((AbsHomeItemData) opened.get(0).payload)) {
            // Each tile becomes title@region/style, for example Week@Charts/2, so one string
            // comparison checks order, topic, region and style together.
            tiles.add(((CloudTopic) tile.getData()).title + "@" + tile.getRegion() + "/" + tile.getStyle());
        }
        assertEquals("[Week@Charts/2, All Time@Charts/2]", tiles.toString());
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(app).events;
        // The newest analytics event is the one from openActivities, which shows the tap is logged
        // even though no category opened.
        assertEquals("video_navbar_activities", events.get(events.size() - 1).name);
    }
}
