/*
 * Helpers shared by the player tests. They clear the MusicController and LocalMusicLoader
 * singletons and the timer state by reflection, close the library's database, build songs that
 * ShadowMediaPlayer knows, and block on the library's callbacks. reset is meant to run before
 * getInstance in a test, and closeLibrary afterwards; closeLibrary closes the current loader's
 * database and then resets.
 */
package com.jalvavo.music.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvavo.music.module.timer.PlayingState;
import com.jalvavo.music.viewmodels.TimerViewModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.base.DataSource;
import music.commonlibrary.datasource.bean.DbMusic;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Fresh player singletons per test, songs that Robolectric's MediaPlayer can play, and a wait on the library. */
public final class PlayerTestSupport {

    private PlayerTestSupport() {
    }

    public static void reset() throws Exception {
        // Nulling the static instance fields makes the next getInstance build new objects with no
        // state from an earlier test.
        setStatic(MusicController.class, "instance", null);
        setStatic(LocalMusicLoader.class, "instance", null);
        PlayingState.setState(null);
        // The shared stop timer is cancelled so that a sleep timer set in one test cannot stop
        // playback in the next.
        TimerViewModel.getStopTimer().cancel();
    }

    public static void closeLibrary() throws Exception {
        Field database = LocalMusicLoader.class.getDeclaredField("database");
        database.setAccessible(true);
        ((android.database.sqlite.SQLiteOpenHelper) database.get(LocalMusicLoader.getInstance(RuntimeEnvironment.getApplication()))).close();
        reset();
    }

    /** Songs a, b, c… of the given length, each known to the MediaPlayer shadow. */
    public static List<DbMusic> songs(int durationMillis, String... titles) {
        List<DbMusic> songs = new ArrayList<>();
        for (String title : titles) {
            DbMusic music = new DbMusic();
            music.title = title;
            music.artist = "artist " + title;
            music.path = "/sdcard/Music/" + title + ".mp3";
            music.duration = durationMillis;
            // Each path is registered with its duration and a preparation delay of 0, so the
            // shadow prepares these sources at once and reports durationMillis.
            ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(music.path),
                    new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
            songs.add(music);
        }
        return songs;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The call is given a callback that stores the result and sets done. The main looper is then
     * run until done or for ten seconds at most; on a timeout the result is still null and null is
     * returned. AtomicReference is used because the callback may run on another thread.
     */
    public static <T> T await(Consumer<DataSource.Callback<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        call.accept(r -> {
            result.set(r);
            done.set(true);
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done.get() && System.currentTimeMillis() < end) {
            idle();
            Thread.yield();
        }
        return result.get();
    }

    /** The titles of one of the library's lists (LocalMusicLoader.LIST_…). */
    public static List<String> titles(int listId) {
        // The list id is passed as a string, the form loadPlaylist takes.
        List<?> songs = PlayerTestSupport.<List<?>>await(cb ->
                LocalMusicLoader.getInstance(RuntimeEnvironment.getApplication()).loadPlaylist(String.valueOf(listId), cb));
        List<String> titles = new ArrayList<>();
        for (Object music : songs) {
            titles.add(((DbMusic) music).title);
        }
        return titles;
    }

    /**
     * Writes a private static field by reflection; the value is null for the singleton resets.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
