/*
 * Keeps two switches and two stored flags in step. bind shows the stored values, then writes each
 * later switch change straight to MusicPreferences. refresh reads the flags again, and release
 * detaches both listeners and the binding, after which refresh and release do nothing. refresh has
 * no effect until bind has run.
 */
package com.jalvavo.music.viewmodels;

import android.app.Activity;
import android.widget.CompoundButton;

import com.jalvavo.music.databinding.FragmentSettingsBinding;

import music.commonlibrary.accessor.MusicPreferences;

/**
 * The settings screen's options: SoundCloud results and charts in search, kept in MusicPreferences.
 */
public class SettingsViewModel {

    private final MusicPreferences preferences;
    private FragmentSettingsBinding binding;

    public SettingsViewModel(Activity activity) {
        preferences = MusicPreferences.getInstance(activity);
    }

    public void bind(FragmentSettingsBinding binding) {
        this.binding = binding;
        // refresh runs before the listeners are attached, so setting the switches to the stored
        // values does not write those values back.
        refresh();
        binding.soundCloudSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                preferences.setSoundCloudEnabled(checked);
            }
        });
        binding.chartsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                preferences.setChartsEnabled(checked);
            }
        });
    }

    /** Shows the stored values. */
    public void refresh() {
        if (binding == null) return;
        binding.soundCloudSwitch.setChecked(preferences.isSoundCloudEnabled());
        binding.chartsSwitch.setChecked(preferences.isChartsEnabled());
    }

    public void release() {
        if (binding == null) return;
        // These are detached first, so the switches no longer call into preferences.
        binding.soundCloudSwitch.setOnCheckedChangeListener(null);
        binding.chartsSwitch.setOnCheckedChangeListener(null);
        binding = null;
    }
}
