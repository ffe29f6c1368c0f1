/*
 * Shows the artist library as a three-column grid. onCreateView inflates the layout, installs the
 * grid manager, builds an ArtistListViewModel through refreshList and registers on the default
 * EventBus. Each ArtistDataEvent, delivered on the main thread, runs refreshList again, and
 * onDestroyView unregisters. refreshList overrides the hook declared by BaseListFragment, so
 * callers that hold the base type also trigger this refresh.
 */
package com.jalvavo.music.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.databinding.FragmentArtistListBinding;
import com.jalvavo.music.viewmodels.ArtistListViewModel;
import com.obveria.music.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import music.commonlibrary.datasource.callback.ArtistDataCallback;
import music.commonlibrary.datasource.event.ArtistDataEvent;

public class ArtistListFragment extends BaseListFragment {
    private ArtistDataListener dataListener = new ArtistDataListener();
    private FragmentArtistListBinding binding;
    private ArtistListViewModel viewModel;

    public ArtistListFragment() {
    }

    public static ArtistListFragment newInstance() {
        Bundle args = new Bundle();
        ArtistListFragment fragment = new ArtistListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_artist_list, container, false);
        // The grid manager is set before refreshList binds the data, so the list is laid out in
        // three columns from its first pass.
        binding.artistList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        refreshList();
        registerEventBus();
        return binding.getRoot();
    }

    @Override
    void refreshList() {
        // Each refresh creates a new viewmodel and binds it to the same binding, replacing the
        // previous one.
        viewModel = new ArtistListViewModel(getContext());
        viewModel.bindData(getContext(), binding);
        viewModel.setFragment(this);
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        // The isRegistered check turns a repeated or premature unregister into a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because the refresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMusicDataChange(ArtistDataEvent musicEvent) {
        refreshList();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the event subscription begun in onCreateView, in step with the view's lifetime.
        unregisterEventBus();
    }

    private class ArtistDataListener implements ArtistDataCallback {

        @Override
        public void onDataChanged() {
            refreshList();
        }
    }

}
