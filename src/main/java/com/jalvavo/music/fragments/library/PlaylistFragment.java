/*
 * Lists the library's playlists through a PlaylistViewModel and turns taps into events on the
 * default EventBus instead of opening screens itself. The create entry opens a create-playlist
 * dialog. Type-1 entries log an analytics click code and post a PlayListClickEvent. Type-3 entries
 * post a HomeHolderTwo wrapping a VideoListActivity intent when their source is "online", and a
 * PlayListClickEvent otherwise. The list loads when the view is created and reloads on DataEvents
 * until onDestroyView unregisters.
 */
package com.jalvavo.music.fragments.library;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.activities.VideoListActivity;
import com.jalvavo.music.databinding.FragmentPlaylistBinding;
import com.jalvavo.music.event.PlayListClickEvent;
import com.jalvavo.music.fragments.ListExtras;
import com.jalvavo.music.fragments.HomeHolders.HomeHolderTwo;
import com.jalvavo.music.fragments.LibraryItemClickListener;
import com.jalvavo.music.fragments.toolbar.BaseFragment;
import com.jalvavo.music.utils.DialogManager;
import com.jalvavo.music.viewmodels.library.PlaylistViewModel;
import com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem;
import com.obveria.music.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import music.commonlibrary.analytics.Analytics;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.event.DataEvent;

public class PlaylistFragment extends BaseFragment implements LibraryItemClickListener {

    private FragmentPlaylistBinding binding;

    private PlaylistViewModel viewModel;

    // Constructor
    public PlaylistFragment() {
    }

    public static PlaylistFragment newInstance() {

        Bundle bundle = new Bundle();

        PlaylistFragment fragment = new PlaylistFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_playlist, container, false);
        initViews();
        return binding.getRoot();
    }

    /**
     * Creates the view model and loads. loadPlaylists receives the binding and this fragment as
     * the item listener, and no setViewModel call is made on the binding.
     */
    private void initViews() {
        viewModel = new PlaylistViewModel(getContext());
        viewModel.loadPlaylists(getContext(), binding, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * An entry that is not the create entry and is neither type 1 nor type 3 is ignored.
     */
    @Override
    public void onItemClick(View view, LibraryItem data) {
        // -200 marks the entry for creating a new playlist
        if (data.info.listId == -200) {
            showCreateDialog();
        } else if (data.getType() == 1) {
            // Turns the built-in list id into an analytics code: favourite video 4, last added 1,
            // favourite music 2. Most played keeps the starting 3, and any other id gives 0. For
            // example, the favourite-music list logs 2.
            int clickType = 3;
            switch (data.getPlaylist().listId) {
                case LocalMusicLoader.LIST_FAVORITE_VIDEO:
                    clickType = 4;
                    break;
                case LocalMusicLoader.LIST_MOST_PLAYED:
                    break;
                case LocalMusicLoader.LIST_FAVORITE_MUSIC:
                    clickType = 2;
                    break;
                case LocalMusicLoader.LIST_LAST_ADDED:
                    clickType = 1;
                    break;
                default:
                    clickType = 0;
                    break;
            }
            Analytics.logEvent("library_auto_click", "type", clickType);
            // Only posts the event with the whole LibraryItem; this fragment does no navigation
            // itself.
            EventBus.getDefault().post(new PlayListClickEvent(data));
        } else if (data.getType() == 3) {
            // TextUtils.isEmpty also covers null, so an entry with no source falls to the
            // PlayListClickEvent branch.
            if (!TextUtils.isEmpty(data.info.source) && data.info.source.equals("online")) {
                Intent intent = new Intent(getContext(), VideoListActivity.class);
                intent.putExtra(ListExtras.EXTRA_SINGER_ID, data.info.singerId);
                intent.putExtra(ListExtras.EXTRA_CID, data.info.cid);
                // The category id is always 0 and the online flag always true for this path.
                intent.putExtra(ListExtras.EXTRA_CATEGORY_ID, 0);
                intent.putExtra(ListExtras.EXTRA_CHANNEL_TITLE, data.info.title);
                intent.putExtra(ListExtras.EXTRA_CHANNEL_COVER, data.info.cover);
                intent.putExtra(ListExtras.EXTRA_IS_ONLINE, true);
                // The intent is not started here; it is carried as the payload of a HomeHolderTwo
                // posted on the bus.
                HomeHolderTwo holder = new HomeHolderTwo();
                holder.payload = intent;
                EventBus.getDefault().post(holder);
            } else {
                EventBus.getDefault().post(new PlayListClickEvent(data));
            }
        }
    }


    /**
     * Shows the create dialog with this fragment and the localized cancel and create labels.
     */
    private void showCreateDialog() {

        DialogManager.getInstance().showCreatePlaylistDialog(this, getString(R.string.library_create_dialog_cancel),
                getString(R.string.library_create_dialog_create));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the whole playlist list on ADD, DELETE and non-SUB_MEDIA updates; other types are
     * ignored. Runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(DataEvent dataEvent) {
        switch (dataEvent.getType()) {
            case DataEvent.TYPE_ADD:
                viewModel.loadPlaylists(getContext(), binding, this);
                break;
            case DataEvent.TYPE_DELETE:
                viewModel.loadPlaylists(getContext(), binding, this);
                break;
            case DataEvent.TYPE_UPDATE:
                // an update of type 0 needs no reload
                if (dataEvent.getSubType() == DataEvent.SUB_MEDIA) {
                    return;
                }
                viewModel.loadPlaylists(getContext(), binding, this);
                break;
            default:
                break;
        }
    }
}
