/*
 * Shows the settings screen through data binding: onCreateView inflates the layout, builds a view
 * model around the activity and binds it, and later lifecycle calls drive that model. onResume
 * refreshes it, onPause clears the shared playing state and onDestroy releases it, so the model is
 * used between view creation and destruction.
 */
package com.jalvavo.music.fragments.settings;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.databinding.FragmentSettingsBinding;
import com.jalvavo.music.fragments.toolbar.BaseFragment;
import com.jalvavo.music.module.timer.PlayingState;
import com.jalvavo.music.viewmodels.SettingsViewModel;
import com.obveria.music.R;

import music.commonlibrary.analytics.Analytics;

public class SettingsFragment extends BaseFragment {

    private SettingsViewModel viewModel;
    private FragmentSettingsBinding binding;

    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before bindViewModel runs, since the view model is bound to it
        // there.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        bindViewModel();
        return binding.getRoot();
    }

    private void bindViewModel() {
        viewModel = new SettingsViewModel(getActivity());
        viewModel.bind(binding);
        binding.setViewModel(viewModel);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBack();
            }
        });

        // Logged each time the view is created, not on every resume.
        Analytics.logEvent("tab_settings_show");
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.refresh();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller the back press is consumed after popping this fragment.
        popBack();
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayingState.setState(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.release();
    }
}
