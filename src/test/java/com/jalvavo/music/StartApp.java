package com.jalvavo.music;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the README's start command. Starts the stand-in servers and points the app at them,
 * then starts the app as Android would, from the manifest's MAIN/LAUNCHER entry, prints which
 * activity shows and writes a PNG of its window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The operation config's values that the app reads and a device gets from the server, each
     * stored when none is: the SoundCloud key, the charts playlist (of sc_playlists.tsv) and the
     * trending ranking. Tests that start the app store them the same way.
     */
    public static void storeOperationConfig(android.content.Context context) {
        music.commonlibrary.accessor.MusicPreferences prefs = music.commonlibrary.accessor.MusicPreferences.getInstance(context);
        if (prefs.getSoundCloudKey().isEmpty()) prefs.setSoundCloudKey("stand-in-key");
        if (prefs.getPlaylistId().isEmpty()) prefs.setPlaylistId("9001");
        if (prefs.getString("last_fm_top_ranking", "").isEmpty()) prefs.putString("last_fm_top_ranking", "[\"Rain\",\"Sunny\"]");
    }

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(stubs.MediaStoreStandIn.class, android.provider.MediaStore.AUTHORITY);
        // The stand-in servers of stubs/server; the system properties they set point the app at them.
        System.out.println("Media backend stand-in: " + stubs.server.MediaBackendStandIn.startOnce());
        System.out.println("SoundCloud stand-in: " + stubs.server.SoundCloudStandIn.startOnce());
        System.out.println("Update config stand-in: " + stubs.server.UpdateStandIn.startOnce());
        android.app.Application app = RuntimeEnvironment.getApplication();
        storeOperationConfig(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        String name = launchers.get(0).activityInfo.name;
        main.setClassName(app, name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));

        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        System.out.println("Showing: " + activity.getClass().getName());

        View decor = activity.getWindow().getDecorView();
        int width = 1080, height = 1920;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + out.getAbsolutePath());
    }
}
