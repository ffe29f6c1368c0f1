/*
 * Shows the genre library list. onCreateView inflates the layout, builds a GenreListViewModel
 * through refreshList and registers on the default EventBus. Each GenreDataEvent is delivered on
 * the main thread and calls refreshList again, which replaces the viewmodel with a new one bound
 * to the same binding. onDestroyView unregisters, so registration follows the view's lifetime.
 */
package com.jalvavo.music.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.databinding.FragmentGenreListBinding;
import com.jalvavo.music.viewmodels.GenreListViewModel;
import com.obveria.music.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import music.commonlibrary.datasource.callback.GenreDataCallback;
import music.commonlibrary.datasource.event.GenreDataEvent;

public class GenreListFragment extends BaseListFragment {
    private GenreDataListener dataListener = new GenreDataListener();
    private FragmentGenreListBinding binding;
    private GenreListViewModel viewModel;

    public GenreListFragment() {
    }

    public static GenreListFragment newInstance() {
        Bundle args = new Bundle();
        GenreListFragment fragment = new GenreListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_genre_list, container, false);
        // Runs only after the binding is inflated, because refreshList hands it to the viewmodel.
        refreshList();
        registerEventBus();
        return binding.getRoot();
    }

    @Override
    void refreshList() {
        viewModel = new GenreListViewModel(getContext());
        viewModel.bindData(getContext(), binding);
        viewModel.setFragment(this);
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        // The isRegistered check makes repeated or premature unregistering a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Main-thread delivery is needed because the refresh rebinds views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMusicDataChange(GenreDataEvent musicEvent) {
        refreshList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the subscription opened in onCreateView.
        unregisterEventBus();
    }

    private class GenreDataListener implements GenreDataCallback {

        @Override
        public void onDataChanged() {
            refreshList();
        }
    }

}
