/*
 * Shows a music playlist chosen by a type and a string id from its arguments. The favourite-music
 * type gets a FavoriteMusicListViewModel and every other type gets a DefaultMusicListViewModel.
 * Setup builds the view model, starts loading by type, styles the title bar, adds the more and
 * confirm menu, and binds. Taps come back through ClickCallback, and an add button opens
 * SelectActivity with the current playlist and items. While the view exists, DataEvents reload the
 * list; onDestroy calls resume on the view model.
 */
package com.jalvavo.music.fragments.library;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.activities.SelectActivity;
import com.jalvavo.music.databinding.FragmentLibraryPlaylistMusiclBinding;
import com.jalvavo.music.fragments.toolbar.BaseFragment;
import com.jalvavo.music.utils.ClickCallback;
import com.jalvavo.music.utils.DialogManager;
import com.jalvavo.music.utils.ViewUtils;
import com.jalvavo.music.viewmodels.library.DefaultMusicListViewModel;
import com.jalvavo.music.viewmodels.library.FavoriteMusicListViewModel;
import com.jalvavo.music.viewmodels.library.MusicListViewModel;
import com.jalvavo.music.viewmodels.library.libraryBean.MusicListBean;
import com.obveria.music.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.event.DataEvent;

public class MusicListFragment extends BaseFragment implements ClickCallback<MusicListBean> {

    private FragmentLibraryPlaylistMusiclBinding binding;

    private MusicListViewModel viewModel;


    private int listType;
    private String listId;
    private String title;


    // Constructor
    public MusicListFragment() {
    }

    /**
     * type picks the view model and is what loadList uses; id is stored as a string under
     * "list_id".
     */
    public static MusicListFragment newInstance(int type, String id) {

        Bundle bundle = new Bundle();
        bundle.putInt("list_type", type);
        bundle.putString("list_id", id);

        MusicListFragment fragment = new MusicListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_library_playlist_musicl, container, false);
        initViews();

        return binding.getRoot();
    }


    private void initViews() {

        listType = getArguments().getInt("list_type");
        listId = getArguments().getString("list_id");

        // Only LIST_FAVORITE_MUSIC gets the favourite view model. Any other value gets the default
        // one, including 0, which getInt returns when the key is missing.
        if (listType == LocalMusicLoader.LIST_FAVORITE_MUSIC) {
            viewModel = new FavoriteMusicListViewModel(getContext(), this);
        } else {
            viewModel = new DefaultMusicListViewModel(getContext(), this);
        }

        viewModel.setDefaultCover(R.drawable.icon_play_list_default);
        // Loads by listType, passing the binding and this fragment as the callback, so row taps
        // come back to onItemClick.
        viewModel.loadList(listType, binding, this);


        title = getString(R.string.library_play_list_custom);
        binding.titleBar.setBackIconVisible(View.VISIBLE);
        binding.titleBar.getTitleTextView().setAlpha(0.0f);
        // The title text starts transparent and white; nothing in this class changes its alpha
        // afterwards.
        binding.titleBar.getTitleTextView().setTextColor(Color.parseColor("#FFFFFF"));

        binding.listView.setNestedScrollingEnabled(true);

        // Places the more and confirm menu in the title bar's right-hand slot.
        binding.titleBar.getTitleRightWrapper().addView(createMoreMenu());

        binding.titleBar.getBackIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBack();
            }
        });

        binding.setViewModel(viewModel);
        ViewUtils.adjustView(binding.headerView);
        // DialogManager needs the activity before showDeleteSongsDialog is called from
        // onItemClick.
        DialogManager.getInstance().setActivity(getActivity());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Always pops this fragment and returns true, so the host does not handle the back press
     * further.
     */
    @Override
    public boolean onBackPressed() {
        popBack();
        return true;
    }


    /**
     * More opens the view model's menu. Confirm leaves edit mode, shows the more button and the
     * back icon again, and hides itself.
     */
    public View createMoreMenu() {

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
     * Dispatches on the clicked view's id; any id not listed opens the item, the same as
     * item_view.
     */
    @Override
    public void onItemClick(View view, MusicListBean data) {
        switch (view.getId()) {
            case R.id.item_view:
                viewModel.openItem(view, data);
                break;
            case R.id.music_item_more_button:
                viewModel.showItemMenu(data);
                break;
            // Toggles select-all, recomputes the selection in the view model, then redraws all
            // rows.
            case R.id.check_box:
                viewModel.setAllSelected(!viewModel.isAllSelected());
                viewModel.updateSelection();
                viewModel.adapter.notifyDataSetChanged();
                break;
            case R.id.delete_button:
                // The delete dialog opens only when at least one song is selected. The plural
                // message receives the count twice; for example, 2 selected gives the form for 2,
                // formatted with 2.
                String deleteTitle = viewModel.title.get();
                if (viewModel.getSelectedItems().size() > 0) {
                    DialogManager.getInstance().showDeleteSongsDialog(getContext(), viewModel.getSelectedItems(),
                            deleteTitle,
                            getResources().getQuantityString(R.plurals.library_play_list_title, viewModel.getSelectedItems().size(), viewModel.getSelectedItems().size()),
                            viewModel);
                }
                break;
            // Passes the current playlist and items to SelectActivity through its createExtras.
            // The raw cast needs getItems to return an ArrayList at run time, or a
            // ClassCastException is thrown.
            case R.id.add_btn:
                Intent intent = new Intent(getActivity(), SelectActivity.class);
                Bundle bundle = SelectActivity.createExtras(viewModel.getPlaylist(), (ArrayList) viewModel.getItems());
                intent.putExtras(bundle);
                getContext().startActivity(intent);
                break;
            default:
                viewModel.openItem(view, data);
                break;
        }
    }

    /**
     * Reloads by listType, not by listId, on ADD, DELETE and non-SUB_MEDIA updates; other types
     * are ignored. Runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(DataEvent dataEvent) {
        switch (dataEvent.getType()) {
            case DataEvent.TYPE_ADD:
                viewModel.reloadList(listType, binding, this);
                break;
            case DataEvent.TYPE_DELETE:
                viewModel.reloadList(listType, binding, this);
                break;
            case DataEvent.TYPE_UPDATE:
                // an update of type 0 needs no reload
                if (dataEvent.getSubType() == DataEvent.SUB_MEDIA) {
                    return;
                }
                viewModel.reloadList(listType, binding, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends delivery together with the view, matching the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel has no null check here, so it must already have been set by initViews when onDestroy
        // runs.
        viewModel.resume();
    }
}
