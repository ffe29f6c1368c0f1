/*
 * Shows the items of one playlist, chosen by an int id passed in the arguments, through a
 * PlaylistFavoriteViewModel bound to the layout. initViews builds the view model, starts loading,
 * styles the title bar, adds the more and confirm menu, then binds the view model. Row and toolbar
 * taps come back through ClickCallback and are dispatched by the id of the clicked view: open,
 * item menu, select-all or delete. While the view exists, DataEvents from the EventBus reload the
 * list with the same id.
 */
package com.jalvavo.music.fragments.library;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.databinding.FragmentLibraryPlaylistFavoriteBinding;
import com.jalvavo.music.fragments.toolbar.BaseFragment;
import com.jalvavo.music.utils.ClickCallback;
import com.jalvavo.music.utils.DialogManager;
import com.jalvavo.music.utils.ViewUtils;
import com.jalvavo.music.viewmodels.library.PlaylistFavoriteViewModel;
import com.jalvavo.music.viewmodels.library.libraryBean.VideoListBean;
import com.obveria.music.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import music.commonlibrary.datasource.event.DataEvent;

public class LibraryPlaylistFavoriteFragment extends BaseFragment implements ClickCallback<VideoListBean> {

    private FragmentLibraryPlaylistFavoriteBinding binding;

    private PlaylistFavoriteViewModel viewModel;


    private int listId;
    private String title;


    // Constructor
    public LibraryPlaylistFavoriteFragment() {
    }

    /**
     * Stores the playlist id under "list_id"; initViews reads it back with getInt, which gives 0
     * if the key is missing.
     */
    public static LibraryPlaylistFavoriteFragment newInstance(int listId) {
        Bundle bundle = new Bundle();
        bundle.putInt("list_id", listId);
        LibraryPlaylistFavoriteFragment fragment = new LibraryPlaylistFavoriteFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Inflates with an inflater from getContext rather than the one passed in. attachToRoot is
        // false because the framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_library_playlist_favorite, container, false);
        initViews();

        return binding.getRoot();
    }


    private void initViews() {

        // listId must be read before loadList, which takes it along with the binding and this
        // fragment as the click callback.
        listId = getArguments().getInt("list_id");

        viewModel = new PlaylistFavoriteViewModel(getContext(), this);
        viewModel.setActivity(getActivity());
        viewModel.setDefaultCover(R.drawable.icon_play_list_default);
        viewModel.loadList(listId, binding, this);


        title = getString(R.string.library_play_list_custom);
        binding.titleBar.setBackIconVisible(View.VISIBLE);
        // The title text starts fully transparent and white; nothing in this class raises its
        // alpha.
        binding.titleBar.getTitleTextView().setAlpha(0.0f);
        binding.titleBar.getTitleTextView().setTextColor(Color.parseColor("#ffffff"));

        binding.listView.setNestedScrollingEnabled(true);

        // Puts the view from createMoreMenu into the title bar's right-hand slot.
        binding.titleBar.getTitleRightWrapper().addView(createMoreMenu());

        binding.titleBar.getBackIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBack();
            }
        });

        binding.setViewModel(viewModel);
        ViewUtils.adjustView(binding.headerView);
        // Points the DialogManager singleton at this activity; the delete dialog in onItemClick is
        // shown through it.
        DialogManager.getInstance().setActivity(getActivity());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Consumes every back press: it pops this fragment and returns true so the host does not
     * handle the press as well.
     */
    @Override
    public boolean onBackPressed() {
        popBack();
        return true;
    }


    /**
     * Builds the title-bar menu with a more button and a confirm button. More opens the view
     * model's menu. Confirm leaves edit mode, shows the more button and the back icon again, and
     * hides itself.
     */
    public View createMoreMenu() {

        // Inflated with a null parent, so layout attributes on the root of view_more_image take
        // effect only once addView attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_more_image, null);
        final View moreButton = view.findViewById(R.id.more);
        final View sureButton = view.findViewById(R.id.sure);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.showMoreMenu();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setEditMode(false);
                moreButton.setVisibility(View.VISIBLE);
                binding.titleBar.getBackIconView().setVisibility(View.VISIBLE);
                sureButton.setVisibility(View.GONE);
            }
        });
        return view;
    }


    /**
     * Dispatches on the id of the clicked view, not on the data. Unknown ids fall through to
     * openItem, the same as item_view.
     */
    @Override
    public void onItemClick(View view, VideoListBean data) {
        switch (view.getId()) {
            case R.id.item_view:
                viewModel.openItem(view, data);
                break;
            case R.id.music_item_more_button:
                viewModel.showItemMenu(data);
                break;
            case R.id.check_box:
                // Toggles select-all: flips the flag, lets the view model recompute its selection,
                // then redraws every row through the adapter.
                viewModel.setAllSelected(!viewModel.isAllSelected());
                viewModel.updateSelection();
                viewModel.adapter.notifyDataSetChanged();
                break;
            case R.id.delete_button:
                // The title is read even when nothing is selected, but the dialog opens only for
                // one or more selected items. Its message is a plural with the count passed both
                // as quantity and as format argument; for example, 3 selected items pick the
                // plural form for 3, formatted with 3.
                String deleteTitle = viewModel.title.get();
                if (viewModel.getSelectedItems().size() > 0) {
                    DialogManager.getInstance().showDeleteVideosDialog(getContext(), viewModel.getSelectedItems(),
                            deleteTitle,
                            getResources().getQuantityString(R.plurals.library_play_list_title, viewModel.getSelectedItems().size(), viewModel.getSelectedItems().size()),
                            viewModel);
                }
                break;
            default:
                viewModel.openItem(view, data);
                break;
        }
    }

    /**
     * ADD and DELETE reload with the stored listId, UPDATE reloads unless its subtype is
     * SUB_MEDIA, and other types are ignored. Delivered on the main thread because reloadList is
     * given the binding.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(DataEvent dataEvent) {
        switch (dataEvent.getType()) {
            case DataEvent.TYPE_ADD:
                viewModel.reloadList(listId, binding, this);
                break;
            case DataEvent.TYPE_DELETE:
                viewModel.reloadList(listId, binding, this);
                break;
            case DataEvent.TYPE_UPDATE:
                // an update of type 0 needs no reload
                if (dataEvent.getSubType() == DataEvent.SUB_MEDIA) {
                    return;
                }
                viewModel.reloadList(listId, binding, this);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the binding passed to reloadList belongs to a destroyed view.
        EventBus.getDefault().unregister(this);
    }
}
