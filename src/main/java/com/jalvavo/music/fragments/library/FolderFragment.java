/*
 * Shows a folder list held by a FolderViewModel and keeps it current by listening for DataEvents
 * on the default EventBus. onCreateView registers with the bus, inflates the data-bound layout,
 * then builds the view model, starts its load and binds it. onDestroyView unregisters, so events
 * reach this fragment only while its view exists. Add and delete events, and update events whose
 * subtype is not SUB_MEDIA, trigger a fresh loadData on the main thread.
 */
package com.jalvavo.music.fragments.library;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.databinding.FragmentFolderBinding;
import com.jalvavo.music.fragments.toolbar.BaseFragment;
import com.jalvavo.music.viewmodels.FolderViewModel;
import com.obveria.music.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import music.commonlibrary.datasource.event.DataEvent;

public class FolderFragment extends BaseFragment {

    private FragmentFolderBinding binding;
    private FolderViewModel viewModel;


    // Constructor
    public FolderFragment() {
    }

    /**
     * Creates the fragment with an empty arguments bundle; the folder screen takes no options.
     */
    public static FolderFragment newInstance() {
        Bundle bundle = new Bundle();
        FolderFragment fragment = new FolderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so a view recreated from the back stack
        // registers again.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_folder, container, false);

        initViews();
        return binding.getRoot();
    }


    private void initViews() {

        viewModel = new FolderViewModel(getActivity());

        // The view model gets the fragment and starts loading before it is handed to the binding.
        viewModel.setFragment(this);
        viewModel.loadData();

        binding.setViewModel(viewModel);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Runs on the main thread whatever thread posted the event, so loadData may touch views. ADD
     * and DELETE always reload, UPDATE reloads unless its subtype is SUB_MEDIA, and any other type
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(DataEvent dataEvent) {
        switch (dataEvent.getType()) {
            case DataEvent.TYPE_ADD:
                viewModel.loadData();
                break;
            case DataEvent.TYPE_DELETE:
                viewModel.loadData();
                break;
            case DataEvent.TYPE_UPDATE:
                // an update of type 0 needs no reload
                if (dataEvent.getSubType() == DataEvent.SUB_MEDIA) {
                    return;
                }
                viewModel.loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so the bus stops calling into a fragment whose
        // binding is gone.
        EventBus.getDefault().unregister(this);
    }
}
