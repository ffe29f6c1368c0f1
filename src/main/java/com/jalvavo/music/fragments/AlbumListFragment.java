/*
 * Shows the album library list. onCreateView inflates the layout, builds an AlbumListViewModel
 * that binds the album data into it, and registers this fragment on the default EventBus. Each
 * AlbumDataEvent is delivered on the main thread and rebuilds the viewmodel through refreshAlbums.
 * onDestroyView unregisters, so registration lasts as long as the view does and is set up again
 * whenever the view is recreated.
 */
package com.jalvavo.music.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.databinding.FragmentAlbumListBinding;
import com.jalvavo.music.fragments.toolbar.BaseFragment;
import com.jalvavo.music.viewmodels.AlbumListViewModel;
import com.obveria.music.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import music.commonlibrary.datasource.callback.AlbumDataCallback;
import music.commonlibrary.datasource.event.AlbumDataEvent;

public class AlbumListFragment extends BaseFragment {
    private AlbumDataListener dataListener = new AlbumDataListener();
    private FragmentAlbumListBinding binding;
    private AlbumListViewModel viewModel;

    public AlbumListFragment() {
    }

    public static AlbumListFragment newInstance() {
        Bundle args = new Bundle();
        AlbumListFragment fragment = new AlbumListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_album_list, container, false);
        // Must run after the inflate above, because refreshAlbums hands the binding to the
        // viewmodel.
        refreshAlbums();
        registerEventBus();
        return binding.getRoot();
    }

    public void refreshAlbums() {
        // Each refresh builds a new viewmodel rather than updating the old one; the previous
        // viewmodel is simply replaced.
        viewModel = new AlbumListViewModel(getContext());
        viewModel.bindData(getContext(), binding);
        viewModel.setFragment(this);
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        // The isRegistered check makes this a no-op when the fragment was never registered or is
        // already unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Main-thread delivery is needed because the refresh rebinds views, even when the event is
     * posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMusicDataChange(AlbumDataEvent musicEvent) {
        refreshAlbums();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration done in onCreateView.
        unregisterEventBus();
    }

    private class AlbumDataListener implements AlbumDataCallback {

        @Override
        public void onDataChanged() {
            refreshAlbums();
        }
    }

}
