package com.jalvavo.music.fragments.library;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.jalvavo.music.activities.HomeActivity;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.base.DataSource;
import music.commonlibrary.datasource.scan.ScanCallback;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubs.MediaStoreStandIn;

/** A fresh library for each test, the app started on the media store stand-in, and waits on it. */
public final class LibraryTestData {
    private LibraryTestData() {
    }

    public static LocalMusicLoader freshLoader() throws Exception {
        Field instance = LocalMusicLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field player = com.jalvavo.music.player.MusicController.class.getDeclaredField("instance");
        player.setAccessible(true);
        player.set(null, null);
        RuntimeEnvironment.getApplication().deleteDatabase("music_library.db");
        // An earlier test's EventBus goes too: its screens' subscribers, and its main-thread poster, which stays
        // busy for good when a test ends before the poster's message runs (no later event would reach the main thread).
        Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        return LocalMusicLoader.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A fresh library on a device whose media store is the stand-in's: nothing scanned yet. */
    public static LocalMusicLoader deviceWithMusic() throws Exception {
        LocalMusicLoader loader = freshLoader();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        return loader;
    }

    /** The app from the launcher on the stand-ins, storage access granted before: it scans at its start. */
    public static ActivityController<HomeActivity> startedWithMusic() throws Exception {
        stubs.server.MediaBackendStandIn.startOnce();
        stubs.server.UpdateStandIn.startOnce();
        LocalMusicLoader loader = deviceWithMusic();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.createIntent(RuntimeEnvironment.getApplication())).setup();
        LibraryTestData.<Boolean>await(done -> loader.whenReady(new ScanCallback() {
            @Override
            public void onReady() {
                done.onResult(true);
            }
        }));
        return home;
    }

    /** The user's answer to the activity's pending storage request, delivered as Android does. */
    public static void answerStorage(Activity activity, boolean allow) {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        Intent request = shadowOf(activity).getNextStartedActivity();
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())) request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", storage)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {allow ? 0 : -1}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void closeLoader(LocalMusicLoader loader) throws Exception {
        Field database = LocalMusicLoader.class.getDeclaredField("database");
        database.setAccessible(true);
        ((android.database.sqlite.SQLiteOpenHelper) database.get(loader)).close();
    }

    /** The fragment of this type that the manager holds, or one of its added fragments holds, or null. */
    public static <T> T found(android.support.v4.app.FragmentManager manager, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T inside = fragment.isAdded() ? found(fragment.getChildFragmentManager(), type) : null;
            if (inside != null) return inside;
        }
        return null;
    }

    /** The shown TextView under view that holds the text, or null. */
    public static android.widget.TextView shownText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.TextView found = shownText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the view as a user can: shown, with a size. */
    public static void tapShown(android.view.View view) {
        assertTrue(view + " is hidden or 0x0", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** Runs the main looper while a stand-in answers, laying the window out tall as a screen does. */
    public static void settle(android.view.View root) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
    }

    /** Runs the main looper until the condition holds (the library answers from its worker thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static <T> T await(Consumer<DataSource.Callback<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        call.accept(r -> {
            result.set(r);
            done.set(true);
        });
        waitFor(done::get);
        return result.get();
    }

    /** Lays the view out at 1080x1920 and writes its picture to target/shots/NAME.png (under @GraphicsMode(NATIVE)). */
    public static void screenshot(android.view.View root, String name) throws Exception {
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        new java.io.File("target/shots").mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/shots/" + name + ".png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
