/*
 * Opens SettingsFragment in a minimal host activity and checks that its switches show the saved
 * preferences and that a change is stored. open() builds and resumes a new Host and idles the main
 * looper so the root fragment is shown. A second open() proves the switch state is reread from
 * MusicPreferences rather than kept in the first view.
 */
package com.jalvavo.music.fragments.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.Switch;

import com.jalvavo.music.activities.base.BaseActivity;
import com.obveria.music.R;

import music.commonlibrary.accessor.MusicPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it applies to the views created
            // afterwards.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // A view made in code has no id, and loadRootFragment needs a container id, so one is
            // assigned.
            root.setId(12345);
            setContentView(root);
            loadRootFragment(root.getId(), SettingsFragment.newInstance());
        }
    }

    private static Host open() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Runs the pending fragment transaction so the switches exist before findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void showsTheOptionsAndAChangePersists() {
        Host host = open();
        Switch soundCloud = host.findViewById(R.id.settings_sound_cloud);
        assertTrue(soundCloud.isChecked());
        assertTrue(((Switch) host.findViewById(R.id.settings_charts)).isChecked());

        // Turning SoundCloud off writes the preference at once; a freshly opened screen then shows
        // the switch off.
        soundCloud.performClick();
        assertFalse(MusicPreferences.getInstance(host).isSoundCloudEnabled());
        assertFalse(((Switch) open().findViewById(R.id.settings_sound_cloud)).isChecked());
    }
}
