/*
 * Robolectric tests that open HomeActivity through its launcher intent, with the media backend and
 * update servers running and a device library seeded by LibraryTestData. Each test drives the
 * screen as a user would, tapping shown texts or views and then idling or settling the main
 * looper, and checks the library, the mini and full player, the video panel, search,
 * notifications, the update offer and the premium state. Process-wide state carries over between
 * tests in the same run. The preferences singleton, the config listeners, the billing client's
 * bought SKUs and the music controller are therefore reset in open or close, around every test.
 * Helpers such as tap, settle, search and enter all work on the current value of home, so a test
 * that builds or recreates the activity must assign home again.
 */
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
    /**
     * Kept so tests can drive the activity's lifecycle (pause, resume, stop, restart, recreate)
     * and deliver new intents to the running instance.
     */
    private ActivityController<HomeActivity> controller;
    /**
     * The activity the helpers read views from; tests reassign it after recreate or after building
     * a new controller, or the helpers would keep looking at the old window.
     */
    private HomeActivity home;
    /**
     * The seeded library; tests read its songs and create playlists through it, and close releases
     * it.
     */
    private music.commonlibrary.datasource.LocalMusicLoader loader;

    @Before
    public void open() throws Exception {
        MediaBackendStandIn.startOnce();
        stubs.server.UpdateStandIn.startOnce();
        // Seeding happens before the activity is built, so the screen sees these songs from its
        // first load.
        loader = LibraryTestData.deviceWithMusic();
        // The preferences singleton would keep an earlier test's application and what it stored.
        java.lang.reflect.Field preferences = music.commonlibrary.accessor.MusicPreferences.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
        // Nor should the config listeners of earlier tests' screens take the guide's turn.
        java.lang.reflect.Field listeners = config.ConfigNotifier.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((java.util.List<?>) listeners.get(config.ConfigNotifier.INSTANCE)).clear();
        // setup runs create, start, post-create, resume and makes the window visible, so the
        // screen is fully started when the test begins.
        controller = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Launcher.createIntent(RuntimeEnvironment.getApplication())).setup();
        home = controller.get();
        // Runs the work the start posted to the main looper, so every test begins after it.
        idle();
    }

    /** The Play billing stand-in's bought SKUs; only a test reaches them. */
    @SuppressWarnings("unchecked")
    private static java.util.Set<String> bought() throws Exception {
        // purchased is a static field, read with a null receiver.
        java.lang.reflect.Field field = com.android.billingclient.api.BillingClient.class.getDeclaredField("purchased");
        field.setAccessible(true);
        // The set itself is returned, not a copy, so add and clear change what the billing client
        // reports as bought.
        return (java.util.Set<String>) field.get(null);
    }

    @After
    public void close() throws Exception {
        // Clearing the bought SKUs makes a later test start unpaid again.
        bought().clear();
        // Playback is stopped so a song from this test does not keep playing into the next one.
        MusicController.getInstance(home).stop();
        LibraryTestData.closeLoader(loader);
    }

    private static void idle() {
        // idle runs only the tasks already due; it does not move the looper's clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown row or button that holds the text. */
    private void tap(String text) {
        // If no shown view holds the text, view is null and the loop below throws, which fails the
        // test.
        View view = LibraryTestData.shownText(home.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        // The text itself is often a plain TextView inside a row, so the loop climbs parents until
        // it reaches the clickable row or button.
        LibraryTestData.tapShown(view);
        idle();
    }

    @Test
    public void theLibraryTabAsksForStorageThenOpensLocalMusicAndASongPlaysInTheMiniPlayer() {
        // The second tab title opens the library page.
        home.findViewById(R.id.tv_tab_title2).performClick();
        idle();
        tap(home.getString(R.string.lib_title_local));
        // Local music asks for storage access first; a refusal for good leads to the app's settings.
        assertEquals(10011, shadowOf(home).getLastRequestedPermission().requestCode & 0xffff);
        LibraryTestData.answerStorage(home, false);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        // Once allowed, the library scans the device's music: its songs, folders, albums and artists show.
        tap(home.getString(R.string.lib_title_local));
        LibraryTestData.answerStorage(home, true);
        // The scan finishes off the main thread, so the test waits for the song to appear rather
        // than idling once.
        LibraryTestData.waitFor(() -> LibraryTestData.shownText(home.getWindow().getDecorView(), "City Rain") != null);
        // Each pair holds a tab label and a text that shows only once that tab has loaded its
        // list.
        String[][] tabs = {{home.getString(R.string.folders), "Download"}, {home.getString(R.string.library_play_albums), "Night Drive"},
                {home.getString(R.string.library_play_artists), "The Lanterns"}};
        for (String[] tab : tabs) {
            tap(tab[0]);
            LibraryTestData.waitFor(() -> LibraryTestData.shownText(home.getWindow().getDecorView(), tab[1]) != null);
        }
        tap(home.getString(R.string.library_play_songs));
        for (DbMusic song : LibraryTestData.<java.util.List<DbMusic>>await(loader::getSongs)) {
            // ShadowMediaPlayer needs media info for a data source before it can play it; each
            // song gets a length of 60000 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        tap("City Rain");
        // Playing starts asynchronously; the current music's title and the mini-player text are
        // checked only after it does.
        LibraryTestData.waitFor(() -> MusicController.getInstance(home).isPlaying());
        assertEquals("City Rain", MusicController.getInstance(home).getCurrentMusic().title);
        LibraryTestData.waitFor(() -> LibraryTestData.shownText(home.findViewById(R.id.player_container), "City Rain") != null);

        // Local music's tabs sit above its rows; a folder covers it, and back shows Local music alone.
        View decor = home.getWindow().getDecorView();
        // Layout must be current before getLocationOnScreen gives true positions.
        settle();
        View local = LibraryTestData.found(home.getSupportFragmentManager(), com.jalvavo.music.fragments.library.LocalFragment.class).getView();
        View tabStrip = local.findViewById(R.id.tabs);
        // Example: a strip at y=100 with height 48 ends at 148, so the first row must start at 148
        // or lower.
        assertTrue(top(tabStrip) + tabStrip.getHeight() <= top(LibraryTestData.shownText(decor, "Blue Hour")));
        tap("Folders");
        settle();
        tap("Download");
        LibraryTestData.waitFor(() -> LibraryTestData.found(home.getSupportFragmentManager(), com.jalvavo.music.fragments.FolderSongsFragment.class) != null);
        // Once the folder's song list is added it hides the Local music view.
        assertTrue(!local.isShown());
        home.onBackPressed();
        idle();
        assertTrue(local.isShown());
        // The library home's recent-play entry is absent, so back returned to Local music and not
        // further.
        assertEquals(null, LibraryTestData.shownText(decor, home.getString(R.string.library_play_list_autoplay_recent)));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Index 1 of the array holds the y coordinate.
        return at[1];
    }

    @Test
    public void aVideoListsHeaderButtonsAddVideosAndEditTheList() {
        // The video playlist is created before the library tab opens, so the first load lists it.
        LibraryTestData.<music.commonlibrary.datasource.bean.DbPlaylist>await(cb -> loader.createPlaylist("Clips", music.commonlibrary.datasource.bean.DbPlaylist.TYPE_MV, cb));
        home.findViewById(R.id.tv_tab_title2).performClick();
        LibraryTestData.waitFor(() -> LibraryTestData.shownText(home.getWindow().getDecorView(), "Clips") != null);
        settle();
        tap("Clips");
        settle();
        tap(home.getString(R.string.library_add_songs));
        // Add songs starts SelectActivity rather than opening an in-screen page.
        assertEquals(SelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        LibraryTestData.tapShown(LibraryTestData.found(home.getSupportFragmentManager(), com.jalvavo.music.fragments.library.VideoListFragment.class).getView().findViewById(R.id.more));
        // The first item of the menu that the list's more button opens must put the list into edit
        // mode, shown by the Select all text.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertTrue(LibraryTestData.shownText(home.getWindow().getDecorView(), home.getString(R.string.library_select_all)) != null);
    }

    @Test
    public void theMiniPlayerOpensTheFullPlayerWhoseButtonsShowAndWhoseTimerCoversThePage() {
        home.findViewById(R.id.tv_tab_title2).performClick();
        idle();
        tap(home.getString(R.string.lib_title_local));
        LibraryTestData.answerStorage(home, true);
        LibraryTestData.waitFor(() -> LibraryTestData.shownText(home.getWindow().getDecorView(), "City Rain") != null);
        for (DbMusic song : LibraryTestData.<java.util.List<DbMusic>>await(loader::getSongs)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        tap("City Rain");
        LibraryTestData.waitFor(() -> MusicController.getInstance(home).isPlaying());
        settle();
        // The binding gives direct access to the player's views for the taps and size checks
        // below.
        com.jalvavo.music.databinding.PlayerBinding player = home.playerLayout.getBinding();
        LibraryTestData.tapShown(player.miniPlayerLayout);
        settle();
        // Tapping the mini player must expand the player's bottom sheet fully.
        assertEquals(android.support.design.widget.BottomSheetBehavior.STATE_EXPANDED, home.mPlayerBehavior.getState());
        for (View part : new View[] {player.ivCover, player.tvTitle, player.tvPosition, player.tvDuration, player.seekBar, player.previousBtn,
                player.ivPlayPause, player.nextBtn, player.ivPlayMode, player.ivLike, player.btnFirst, player.btnThird, player.btnFourth}) {
            // Each control must be shown and have a non-zero size after layout; a visible view
            // laid out at zero size would fail.
            assertTrue(part.isShown() && part.getWidth() > 0 && part.getHeight() > 0);
        }
        LibraryTestData.tapShown(player.close);
        settle();
        // The close button collapses the sheet back to the mini player.
        assertEquals(android.support.design.widget.BottomSheetBehavior.STATE_COLLAPSED, home.mPlayerBehavior.getState());

        // The timer tool opens the sleep timer over the page, and its cancel closes it.
        LibraryTestData.tapShown(player.miniPlayerLayout);
        settle();
        // The second tool button opens the sleep timer.
        LibraryTestData.tapShown(player.btnSecond);
        settle();
        // Blue Hour is a library row, so its absence means the timer covers the page.
        assertEquals(null, LibraryTestData.shownText(home.getWindow().getDecorView(), "Blue Hour"));
        tap("15 min");
        // Picking 15 min starts the stop timer with time left; Off and then cancel close the timer
        // screen again.
        assertTrue(com.jalvavo.music.viewmodels.TimerViewModel.getStopTimer().getRemaining() > 0);
        tap("Off");
        tap(home.getString(R.string.dialog_cancel));
        settle();
        assertTrue(LibraryTestData.shownText(home.getWindow().getDecorView(), "Blue Hour") != null);
    }

    @Test
    public void theLocalUpdateNotificationsTapListsTheNewSongs() throws Exception {
        // With storage access granted the app scans at its start, and the new songs make the notification.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Launcher.createIntent(home)).setup();
        home = controller.get();
        // The scan records new songs through the preferences flag; the test waits for it since the
        // scan is asynchronous.
        LibraryTestData.waitFor(() -> music.commonlibrary.accessor.MusicPreferences.getInstance(home).isMusicUpdate());
        // Sending the notification's content intent is what tapping the notification does.
        new com.jalvavo.music.module.notification.item.LocalMusicUpdate().buildNotification(home).contentIntent.send();
        idle();
        // The activity the intent started is delivered to the running home screen as a new intent.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle();
        android.support.v4.app.Fragment songs = LibraryTestData.found(home.getSupportFragmentManager(), com.jalvavo.music.fragments.AlbumSongsFragment.class);
        // The song list opened by the notification must show the seeded song Morning Light.
        LibraryTestData.waitFor(() -> LibraryTestData.shownText(songs.getView(), "Morning Light") != null);
    }

    private static boolean guideShown() {
        // ShadowDialog keeps every dialog shown so far in the run, which is why the premium test
        // resets it between checks.
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof com.jalvavo.music.sku.SkuGuideDialog);
    }

    private static int bannersLoaded() {
        int loaded = 0;
        // Answers keeps the custom events it logged; each banner load is counted by its event
        // name.
        for (com.crashlytics.android.answers.CustomEvent event : com.crashlytics.android.answers.Answers.getInstance().logged) {
            if ("BanAdHomeLoaded".equals(event.getName())) loaded++;
        }
        return loaded;
    }

    @Test
    public void thePremiumIconTheBannerAndTheSkuGuideShowUntilTheAccountHasPaid() throws Exception {
        View premium = home.findViewById(R.id.vip_button);
        ViewGroup banner = home.findViewById(R.id.banner_container);
        assertTrue(premium.isShown());
        assertTrue(banner.isShown());
        // The banner container holds exactly one view, the loaded banner.
        assertEquals(1, banner.getChildCount());
        // The banner reloads a minute after it loaded.
        int loaded = bannersLoaded();
        // Worked example: after 59 s the count is unchanged and after 61 s it has risen by one, so
        // the reload falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(59));
        assertEquals(loaded, bannersLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(loaded + 1, bannersLoaded());

        // The SKU details cached on resume, the next start offers the subscription guide.
        java.lang.reflect.Field counter = com.jalvavo.music.sku2.SkuGuide.class.getDeclaredField("counter");
        counter.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicInteger) counter.get(com.jalvavo.music.sku2.SkuGuide.INSTANCE)).set(0);
        // A second HomeActivity stands for the next start of the app; the first controller stays
        // open.
        Robolectric.buildActivity(HomeActivity.class, HomeActivity.Launcher.createIntent(home)).setup();
        assertTrue(guideShown());
        org.robolectric.shadows.ShadowDialog.reset();

        // Marks the monthly subscription SKU as bought for the billing client.
        bought().add("freemusic_month");
        // The billing answer comes on resume; the icon follows it when the home screen starts again.
        controller.pause().resume();
        idle();
        controller.pause().stop().restart().resume();
        idle();
        // GONE, not just hidden, so neither view takes space once the account has paid.
        assertEquals(View.GONE, premium.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
        ((java.util.concurrent.atomic.AtomicInteger) counter.get(com.jalvavo.music.sku2.SkuGuide.INSTANCE)).set(0);
        Robolectric.buildActivity(HomeActivity.class, HomeActivity.Launcher.createIntent(home)).setup();
        // The same start as before, now with the subscription bought, must offer no guide.
        assertTrue(!guideShown());
    }

    private void settle() {
        // Used before checks on positions, sizes or bottom-sheet states, which need the whole
        // window laid out.
        LibraryTestData.settle(home.getWindow().getDecorView());
    }

    private String playingVideo() {
        music.commonlibrary.cloudDataSource.CloudMedia media = com.jalvavo.music.module.video.VideoController.getInstance().getCurrentMedia();
        // null when nothing plays, which the back sequence below uses to tell that the video panel
        // closed.
        return media == null ? null : media.YoutubeVideoID;
    }

    @Test
    public void dailyPicksAndAVideoIntentPlayInTheHomeScreensVideoPanel() {
        settle();
        android.support.v7.widget.RecyclerView feed = home.findViewById(R.id.home_list);
        ((android.support.v7.widget.RecyclerView) feed.getChildAt(4).findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        settle();
        assertEquals(android.support.design.widget.BottomSheetBehavior.STATE_EXPANDED, home.mVideoBehavior.getState());
        assertEquals("vid-008", playingVideo());

        // Back collapses the panel, then closes it; the next back asks again, and a second one leaves.
        home.onBackPressed();
        settle();
        assertEquals(android.support.design.widget.BottomSheetBehavior.STATE_COLLAPSED, home.mVideoBehavior.getState());
        home.onBackPressed();
        settle();
        assertEquals(null, playingVideo());
        home.onBackPressed();
        // With the panel gone, the first back only shows the press-back-again toast and the
        // activity keeps running.
        assertEquals(home.getString(R.string.press_back_again), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        // A second back right after the toast finishes the activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void anIntentWithAVideoPlaysItAndOneWithASoundCloudTrackAddsAndPlaysIt() throws Exception {
        music.commonlibrary.cloudDataSource.CloudMedia media = new music.commonlibrary.cloudDataSource.CloudMedia();
        media.YoutubeVideoID = "vid-002";
        java.util.ArrayList<music.commonlibrary.cloudDataSource.CloudMedia> list = new java.util.ArrayList<>();
        list.add(media);
        // A video_type extra of 1 with a media list, delivered to the running screen, must play
        // the list's video in the panel.
        controller.newIntent(new android.content.Intent().putExtra("video_type", 1)
                .putParcelableArrayListExtra("mediaList_key", list));
        settle();
        assertEquals("vid-002", playingVideo());

        String stream = "http://127.0.0.1:9/tracks/42/stream";
        // ShadowMediaPlayer matches media info by data source, so the stream URL here must equal
        // the one in the track below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller.newIntent(new android.content.Intent().putExtra("last_music_data",
                new com.jalvavo.music.soundcloud.SoundCloudMusic(42, 60000, 0, "Cloud Song", "", stream, null)));
        LibraryTestData.waitFor(() -> MusicController.getInstance(home).isPlaying());
        assertEquals("Cloud Song", MusicController.getInstance(home).getCurrentMusic().title);
        // Playing the track also adds it to the library, so the loader then holds exactly one
        // song.
        assertEquals(1, LibraryTestData.<java.util.List<DbMusic>>await(loader::getSongs).size());
    }

    @Test
    public void theFirstStartPostsANotificationAndSchedulesTheRecommendedVideos() throws Exception {
        settle();
        android.app.NotificationManager notifications = (android.app.NotificationManager) home.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The first start posts exactly one notification.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // get blocks on the future; exactly one work entry must exist under the unique name
        // RecVideo.
        assertEquals(1, androidx.work.WorkManager.getInstance(home).getWorkInfosForUniqueWork("RecVideo").get().size());
    }

    @Test
    public void theVideoNotificationsSearchAndHotButtonsOpenSearchAndAHotTopic() {
        // A key event extra of 5 on the now-playing action must open SearchFragment at once.
        controller.newIntent(new android.content.Intent("notification_nowplaying_freemusic").putExtra(android.content.Intent.EXTRA_KEY_EVENT, 5));
        idle();
        assertTrue(LibraryTestData.found(home.getSupportFragmentManager(), com.jalvavo.music.fragments.SearchFragment.class) != null);
        controller.newIntent(new android.content.Intent("notification_nowplaying_freemusic").putExtra(android.content.Intent.EXTRA_KEY_EVENT, 6));
        // A value of 6 must open the topic list; the test waits since that fragment may appear
        // only after its data loads.
        LibraryTestData.waitFor(() -> LibraryTestData.found(home.getSupportFragmentManager(), com.jalvavo.music.fragments.TopicListFragment.class) != null);
    }

    private static boolean updateOffered(android.app.Activity activity) {
        // Only a dialog that is still showing counts; its context's base must be the given
        // activity, so an offer from an earlier screen does not count.
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && dialog instanceof com.jalvavo.music.dialogs.update.UpdateDialog
                && ((android.content.ContextWrapper) dialog.getContext()).getBaseContext() == activity);
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAtTheStartTheSameOneIsNot() throws Exception {
        LibraryTestData.waitFor(() -> updateOffered(home));
        // With the installed versionCode raised to 2 and the cached update info cleared, a new
        // start fetches the server's info again.
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionCode = 2;
        music.commonlibrary.accessor.MusicPreferences.getInstance(home).setUpdateInfo("");
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Launcher.createIntent(home)).setup().get();
        // The test waits until the fetched info is stored, then idles so any resulting dialog
        // would already show.
        LibraryTestData.waitFor(() -> !music.commonlibrary.accessor.MusicPreferences.getInstance(home).getUpdateInfo().isEmpty());
        idle();
        assertTrue(!updateOffered(again));
    }

    @Test
    public void theLibraryHomeListsTheTenNewestPlaylistsOfEachKindAndCountsThemAll() {
        for (int i = 1; i <= 11; i++) {
            String name = "List " + i;
            // Eleven music playlists are created one by one, so List 11 is the newest.
            LibraryTestData.<music.commonlibrary.datasource.bean.DbPlaylist>await(cb -> loader.createPlaylist(name, music.commonlibrary.datasource.bean.DbPlaylist.TYPE_MUSIC, cb));
        }
        LibraryTestData.<music.commonlibrary.datasource.bean.DbPlaylist>await(cb -> loader.createPlaylist("Clips", music.commonlibrary.datasource.bean.DbPlaylist.TYPE_MV, cb));
        home.findViewById(R.id.tv_tab_title2).performClick();
        idle();
        com.jalvavo.music.fragments.library.LibFragment library = (com.jalvavo.music.fragments.library.LibFragment)
                LibraryTestData.found(home.getSupportFragmentManager(), com.jalvavo.music.fragments.library.LibFragment.class);
        com.jalvavo.music.fragments.library.adt.LibAdapter rows = (com.jalvavo.music.fragments.library.adt.LibAdapter) library.binding.recyclerView.getAdapter();
        // Worked example: seven fixed rows, the ten newest music lists List 11 down to List 2, and
        // the count row make 18; List 1 is left out, but the count still says 11.
        LibraryTestData.waitFor(() -> rows.getItemCount() == 18);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (Object row : rows.getItemList()) texts.add(rows.textOf(row));
        assertEquals("[Recently played, MV, Favorites, Clips, All 1 MV playlist, Music, Local music, List 11, List 10, List 9, "
                + "List 8, List 7, List 6, List 5, List 4, List 3, List 2, All 11 music playlists]", texts.toString());
    }

    @Test
    public void thePremiumIconOffersTheSubscriptionWhoseButtonEndsUnpaid() {
        java.util.List<com.google.firebase.analytics.FirebaseAnalytics.LoggedEvent> events = com.google.firebase.analytics.FirebaseAnalytics.getInstance(home).events;
        home.findViewById(R.id.vip_button).performClick();
        idle();
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof com.jalvavo.music.sku.SkuGuideDialog && offer.isShowing());
        // Events logged while the offer opened are cleared, so only those of the purchase attempt
        // remain.
        events.clear();
        offer.findViewById(R.id.btn_bottom).performClick();
        idle();
        // The billing client answers the purchase with USER_CANCELED, logged as a string; the
        // dialog closes and the premium icon stays.
        assertTrue(!offer.isShowing() && events.stream().anyMatch(e -> e.name.equals("Sku_PurchasesUpdated")
                && e.params.getString("ResponseCode").equals("" + com.android.billingclient.api.BillingClient.BillingResponse.USER_CANCELED)));
        assertTrue(home.findViewById(R.id.vip_button).isShown());
    }

    /** Opens search from the home feed, the operation config stored as the start command stores it. */
    private void openSearch() throws Exception {
        stubs.server.SoundCloudStandIn.startOnce();
        // Stores the SoundCloud key, charts playlist and trending ranking only where none are set,
        // so a second call changes nothing.
        com.jalvavo.music.StartApp.storeOperationConfig(home);
        settle();
        tap(home.getString(R.string.home_search_entry));
        settle();
    }

    private <T extends View> T search(int id) {
        // Looks the id up inside SearchFragment's view; the return type follows the caller's
        // variable through findViewById's generic type.
        return LibraryTestData.found(home.getSupportFragmentManager(), com.jalvavo.music.fragments.SearchFragment.class).getView().findViewById(id);
    }

    private String shown(int id) {
        // Each shown text ends with a bar, as the expected strings show, so an empty section gives
        // an empty string.
        return com.jalvavo.music.fragments.SearchScreenTest.texts(search(id));
    }

    /** Searches by Enter in the field, and gives the results' texts. */
    private String enter(String query) {
        android.widget.EditText edit = search(R.id.search_edit);
        edit.setText(query);
        // The focus must be set on the field so the Enter key event reaches it.
        shadowOf(home).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        settle();
        return shown(R.id.search_result_list);
    }

    @Test
    public void searchShowsItsStartScreenUntilResultsShowAndOnceClearedWithTheTwoWordsEntered() throws Exception {
        openSearch();
        // Rain and Sunny come from the stored trending ranking; the rest are the charts and the
        // Clear all button.
        String startScreen = "Rain|Sunny|Charts|Sunny Side|Rain Song|Rainmaker|Clear all|";
        assertEquals(startScreen, shown(R.id.charts_list) + shown(R.id.title_delete));
        // While results show, the start screen's labels, charts and "Clear all" are gone: "Rain Song" is the result row.
        enter("rain");
        assertEquals("", shown(R.id.charts_list) + shown(R.id.title_delete));
        tap("Rain Song");
        assertEquals("Rain Song", com.jalvavo.music.player.MusicController.getInstance(home).getCurrentMusic().title);
        enter("sunny");
        search(R.id.search_txt_clear_img).performClick();
        settle();
        // History lists the newest search first: sunny, then rain.
        assertEquals("sunny|rain|", shown(R.id.history_labels));
        assertEquals(startScreen, shown(R.id.charts_list) + shown(R.id.title_delete));
        enter("zzz");
        // A query that matches nothing shows the no-results text instead of a list.
        assertEquals("No results|", shown(R.id.no_result));
    }

    @Test
    public void withTheSoundCloudSwitchOffASearchShowsNoSoundCloudSectionOnAgainItDoes() throws Exception {
        // Each pass taps the SoundCloud setting once: the first pass must search without a
        // SoundCloud section, the second with it back.
        for (boolean on : new boolean[] {false, true}) {
            // Back clears the searched word, then leaves the search screen.
            if (on) for (int i = 0; i < 2; i++, idle()) home.onBackPressed();
            if (on) assertEquals(null, LibraryTestData.found(home.getSupportFragmentManager(), com.jalvavo.music.fragments.SearchFragment.class));
            home.findViewById(R.id.navigator_button).performClick();
            settle();
            tap(home.getString(R.string.settings_sound_cloud));
            home.onBackPressed();
            openSearch();
            String results = enter("rain");
            // Both passes show an MV section first; only the second must contain the Song section
            // with its More button and Rain Song.
            assertTrue(results.startsWith("MV|") && on == results.contains("|Song|More|Rain Song|"));
        }
    }

    /** Checks that each text shows under root, for the placeholder buttons' words. */
    private void words(View root, int... texts) {
        // The missing word is used as the failure message, so a failed check names it.
        for (int text : texts) assertTrue(home.getString(text), LibraryTestData.shownText(root, home.getString(text)) != null);
    }

    private static View navigation(android.support.v7.widget.Toolbar bar) {
        // The toolbar's navigation button is its first ImageButton child; null if there is none.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof android.widget.ImageButton) return bar.getChildAt(i);
        return null;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void eachPlaceholderButtonShowsItsWordBesideItsShape() throws Exception {
        View decor = home.getWindow().getDecorView();
        settle();
        LibraryTestData.screenshot(decor, "words_home");
        words(home.findViewById(R.id.home_title_bar), R.string.video_premium, R.string.settings_title);
        LibraryTestData.tapShown(home.findViewById(R.id.navigator_button));
        settle();
        LibraryTestData.screenshot(decor, "words_settings");
        words(decor, R.string.settings_back);
        LibraryTestData.tapShown(decor.findViewById(R.id.back_button));
        settle();
        // The settings back button must remove SettingsFragment, not only hide it.
        assertEquals(null, LibraryTestData.found(home.getSupportFragmentManager(), com.jalvavo.music.fragments.settings.SettingsFragment.class));

        openSearch();
        LibraryTestData.screenshot(decor, "words_search");
        words(search(R.id.titlebar_layout), R.string.settings_back, R.string.search);
        LibraryTestData.tapShown(navigation(search(R.id.tool_bar)));
        idle();
        assertEquals(null, LibraryTestData.found(home.getSupportFragmentManager(), com.jalvavo.music.fragments.SearchFragment.class));

        home.findViewById(R.id.tv_tab_title2).performClick();
        idle();
        tap(home.getString(R.string.lib_title_local));
        LibraryTestData.answerStorage(home, true);
        LibraryTestData.waitFor(() -> LibraryTestData.shownText(decor, "City Rain") != null);
        // Only City Rain's file is given media info here, since only that song is played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/storage/emulated/0/Download/City Rain.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        tap("City Rain");
        LibraryTestData.waitFor(() -> MusicController.getInstance(home).isPlaying());
        settle();
        com.jalvavo.music.databinding.PlayerBinding player = home.playerLayout.getBinding();
        LibraryTestData.screenshot(decor, "words_mini_player");
        words(player.miniPlayerLayout, R.string.play, R.string.video_next);
        LibraryTestData.tapShown(player.miniPlayerLayout);
        settle();
        LibraryTestData.screenshot(decor, "words_full_player");
        words(player.playerContent, R.string.video_close, R.string.player_lyrics, R.string.video_timer, R.string.video_like,
                R.string.video_play_mode, R.string.video_previous, R.string.play, R.string.video_next);
        LibraryTestData.tapShown(player.close);
        settle();

        // Back leaves Local music for the library home, where the recent-play entry shows.
        home.onBackPressed();
        idle();
        tap(home.getString(R.string.library_play_list_autoplay_recent));
        settle();
        LibraryTestData.screenshot(decor, "words_history");
        android.support.v4.app.Fragment history = LibraryTestData.found(home.getSupportFragmentManager(), com.jalvavo.music.fragments.library.HistoryFragment.class);
        words(history.getView(), R.string.settings_back);
        LibraryTestData.tapShown(navigation(history.getView().findViewById(R.id.tool_bar)));
        idle();
        // The history toolbar's navigation button must remove the fragment.
        assertTrue(!history.isAdded());

        // The video panel's YouTube button opens the web page screen.
        home.findViewById(R.id.tv_tab_title).performClick();
        settle();
        android.support.v7.widget.RecyclerView feed = home.findViewById(R.id.home_list);
        ((android.support.v7.widget.RecyclerView) feed.getChildAt(4).findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        settle();
        tap(home.getString(R.string.video_open_in_youtube));
        // The intent the YouTube button started is built into the web page activity to check its
        // toolbar.
        MusicWebwiewActivity page = Robolectric.buildActivity(MusicWebwiewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        LibraryTestData.screenshot(page.getWindow().getDecorView(), "words_web_page");
        words((View) page.findViewById(R.id.tool_bar).getParent(), R.string.settings_back);
        LibraryTestData.tapShown(navigation(page.findViewById(R.id.tool_bar)));
        assertTrue(page.isFinishing());
    }

    private static int logged(String name) {
        // Counts logged analytics events with the given name across the run.
        return (int) com.google.firebase.analytics.FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.stream().filter(e -> e.name.equals(name)).count();
    }

    @Test
    public void aLaunchFromANotificationIsHandledOnceAndNotAgainWhenTheScreenTurns() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        music.commonlibrary.cloudDataSource.CloudMedia media = new music.commonlibrary.cloudDataSource.CloudMedia();
        media.YoutubeVideoID = "vid-002";
        media.Title = "Summer Rain (Official Video)";
        java.util.ArrayList<music.commonlibrary.cloudDataSource.CloudMedia> list = new java.util.ArrayList<>(java.util.Arrays.asList(media));
        // The recommended-video notification's content intent is sent as a tap would, and the
        // activity it starts becomes the first launch.
        new com.jalvavo.music.module.notification.item.RecVideoUpdate(list).buildNotification(app).contentIntent.send();
        idle();
        android.content.Intent recommended = shadowOf(app).getNextStartedActivity();
        // The now-playing notification with button 5 starts an activity whose intent becomes the
        // third launch.
        com.jalvavo.music.module.video.VideoNotificationIntents.createNowPlayingIntent(app, 5).send();
        android.content.Intent[] launches = {recommended, VideoViewActivity.buildVideoIntent(app, media), shadowOf(app).getNextStartedActivity()};
        String[] counted = {"RecNotifyClick", "notification_ongoing_music_click", "notification_control_click"};
        for (int i = 0; i < launches.length; i++) {
            // Each launch gets a fresh home screen; the previous one is destroyed first.
            controller.pause().stop().destroy();
            int before = logged(counted[i]);
            controller = Robolectric.buildActivity(HomeActivity.class, launches[i]).setup();
            settle();
            // recreate stands for turning the screen; the new instance gets the same launch
            // intent.
            controller.recreate();
            home = controller.get();
            settle();
            // Worked example: if 3 events were logged before, exactly 4 must exist after start and
            // recreate, so the recreated screen did not handle the launch again.
            assertEquals(counted[i], before + 1, logged(counted[i]));
            // Recreation must not add a second home fragment on top of the restored one.
            assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.jalvavo.music.fragments.home.HomeFragment).count());
        }
        // The search screen that the now-playing notification's search button opened is still on top, once.
        assertTrue(LibraryTestData.found(home.getSupportFragmentManager(), com.jalvavo.music.fragments.SearchFragment.class).isVisible());
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.jalvavo.music.fragments.SearchFragment).count());

        // A SoundCloud track that the user paused stays paused.
        String stream = "http://127.0.0.1:9/tracks/42/stream";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(HomeActivity.class, new android.content.Intent(app, HomeActivity.class).putExtra("last_music_data",
                new com.jalvavo.music.soundcloud.SoundCloudMusic(42, 60000, 0, "Cloud Song", "", stream, null))).setup();
        home = controller.get();
        LibraryTestData.waitFor(() -> MusicController.getInstance(home).isPlaying());
        settle();
        // Tapping the mini player's play button pauses the SoundCloud track.
        LibraryTestData.tapShown(home.playerLayout.getBinding().ivMiniPlay);
        idle();
        assertTrue(!MusicController.getInstance(home).isPlaying());
        controller.recreate();
        home = controller.get();
        settle();
        // The recreated screen still carries the track extra, but the player must stay paused.
        assertTrue(!MusicController.getInstance(home).isPlaying());
    }
}
