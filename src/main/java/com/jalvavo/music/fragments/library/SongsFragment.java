/*
 * Shows a list of songs passed in as a parcelable list of DbMusic and held by a SongsViewModel
 * that also owns the binding. It does not reload on DataEvents. Instead it applies
 * SongsUpdateEvent changes to single items and SongsActionEvent changes that add or remove songs.
 * onDestroyView releases the view model and unregisters; onDestroy then resumes it if it was ever
 * created.
 */
package com.jalvavo.music.fragments.library;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.databinding.FragmentSongsBinding;
import com.jalvavo.music.fragments.toolbar.BaseFragment;
import com.jalvavo.music.viewmodels.SongsViewModel;
import com.obveria.music.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import music.commonlibrary.datasource.bean.DbMusic;
import music.commonlibrary.datasource.event.SongsActionEvent;
import music.commonlibrary.datasource.event.SongsUpdateEvent;

public class SongsFragment extends BaseFragment {

    private FragmentSongsBinding binding;

    private SongsViewModel viewModel;

    // Constructor
    public SongsFragment() {
    }

    public static SongsFragment newInstance(ArrayList<DbMusic> data) {

        Bundle bundle = new Bundle();
        // The songs travel in the arguments bundle under "list_data", the key initViews reads
        // back.
        bundle.putParcelableArrayList("list_data", data);

        SongsFragment fragment = new SongsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_songs, container, false);
        initViews();
        return binding.getRoot();
    }


    private void initViews() {

        viewModel = new SongsViewModel(getActivity());
        // The view model receives the binding before the songs; the binding gets no setViewModel
        // call here.
        viewModel.setBinding(binding);
        viewModel.setSongs(getArguments().getParcelableArrayList("list_data"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(SongsUpdateEvent event) {
        // Passes the item and value from the event straight to the view model on the main thread.
        viewModel.updateItem(event.getItem(), event.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(SongsActionEvent event) {
        // Action 0 adds the event's songs, action 1 removes them, and any other code is ignored.
        switch (event.getAction()) {
            case 0:
                viewModel.addSongs(event.getData());
                break;
            case 1:
                viewModel.removeSongs(event.getData());
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Release and unregister both run on the main thread, where events are delivered, so no
        // event arrives between them.
        viewModel.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel stays null until initViews runs, so onDestroy checks it before resuming.
        if (viewModel != null) {
            viewModel.resume();
        }

    }
}
