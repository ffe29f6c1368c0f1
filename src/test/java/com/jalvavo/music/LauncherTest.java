/*
 * Finds the one activity the manifest registers for MAIN/LAUNCHER and starts it as the system
 * would. The test checks that this activity shows the splash layout with the app name as its
 * title. After one second of main-looper time it must have started HomeActivity and be finishing.
 * HomeActivity, built from the intent it sent, must then show its page container.
 */
package com.jalvavo.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;


import com.jalvavo.music.activities.HomeActivity;
import com.obveria.music.R;

import java.time.Duration;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherFromManifestShowsSplashThenHome() throws Exception {
        MusicApplication app = (MusicApplication) RuntimeEnvironment.getApplication();
        // The application object Robolectric created must be the same one the app keeps in its
        // static context field.
        assertSame(app, MusicApplication.context);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one activity must resolve; its class name is then loaded by reflection, so the
        // test starts whatever the manifest names.
        assertEquals(1, launchers.size());
        String name = launchers.get(0).activityInfo.name;
        main.setClassName(app, name);

        Activity activity = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), main).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        // Data binding tags the root of a bound layout with its layout name and an index, so this
        // tag identifies the splash layout.
        assertEquals("layout/activity_splash_0", root.getTag());
        assertEquals(app.getString(R.string.app_name), activity.getTitle());

        // Robolectric's main looper clock moves one second without real waiting, which runs the
        // splash's delayed hand-off to the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Activity shown = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertTrue(shown.findViewById(R.id.page_container).isShown());
    }
}
