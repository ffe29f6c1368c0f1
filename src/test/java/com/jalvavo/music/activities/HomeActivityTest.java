package com.jalvavo.music.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavo.music.fragments.library.LibraryTestData;
import com.jalvavo.music.player.MusicController;
import com.obveria.music.R;

import music.commonlibrary.datasource.bean.DbMusic;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import stubs.server.MediaBackendStandIn;

/** Jobs reached from the home screen as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private music.commonlibrary.datasource.LocalMusicLoader loader;

    @Before
    public void open() throws Exception {
        MediaBackendStandIn.startOnce();
        loader = LibraryTestData.scannedLoader();
        controller = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Launcher.createIntent(RuntimeEnvironment.getApplication())).setup();
        home = controller.get();
        idle();
    }

    /** The Play billing stand-in's bought SKUs; only a test reaches them. */
    @SuppressWarnings("unchecked")
    private static java.util.Set<String> bought() throws Exception {
        java.lang.reflect.Field field = com.android.billingclient.api.BillingClient.class.getDeclaredField("purchased");
        field.setAccessible(true);
        return (java.util.Set<String>) field.get(null);
    }

    @After
    public void close() throws Exception {
        bought().clear();
        MusicController.getInstance(home).stop();
        LibraryTestData.closeLoader(loader);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown row or button that holds the text. */
    private void tap(String text) {
        View view = shownText(home.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    @Test
    public void theLibraryTabOpensLocalMusicAndASongPlaysInTheMiniPlayer() {
        home.findViewById(R.id.tv_tab_title2).performClick();
        idle();
        tap(home.getString(R.string.lib_title_local));
        LibraryTestData.waitFor(() -> shownText(home.getWindow().getDecorView(), "City Rain") != null);
        for (DbMusic song : LibraryTestData.<java.util.List<DbMusic>>await(loader::getSongs)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        tap("City Rain");
        LibraryTestData.waitFor(() -> MusicController.getInstance(home).isPlaying());
        assertEquals("City Rain", MusicController.getInstance(home).getCurrentMusic().title);
        LibraryTestData.waitFor(() -> shownText(home.findViewById(R.id.player_container), "City Rain") != null);
    }

    private static int bannersLoaded() {
        int loaded = 0;
        for (com.crashlytics.android.answers.CustomEvent event : com.crashlytics.android.answers.Answers.getInstance().logged) {
            if ("BanAdHomeLoaded".equals(event.getName())) loaded++;
        }
        return loaded;
    }

    @Test
    public void thePremiumIconAndTheBannerShowUntilTheAccountHasPaid() throws Exception {
        View premium = home.findViewById(R.id.vip_button);
        ViewGroup banner = home.findViewById(R.id.banner_container);
        assertTrue(premium.isShown());
        assertTrue(banner.isShown());
        assertEquals(1, banner.getChildCount());
        // The banner reloads a minute after it loaded.
        int loaded = bannersLoaded();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(59));
        assertEquals(loaded, bannersLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(loaded + 1, bannersLoaded());

        bought().add("freemusic_month");
        // The billing answer comes on resume; the icon follows it when the home screen starts again.
        controller.pause().resume();
        idle();
        controller.pause().stop().restart().resume();
        idle();
        assertEquals(View.GONE, premium.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
    }
}
