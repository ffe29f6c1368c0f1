/*
 * Shows a video playlist chosen by an int type from the arguments. LIST_FAVORITE_VIDEO gets a
 * FavoriteVideoListViewModel and every other type gets a plain VideoListViewModel. Setup builds
 * the view model, starts loading by type, styles the title bar, adds the more and confirm menu,
 * and binds. Taps come back through ClickCallback: open with an analytics log, item menu,
 * select-all, delete through DialogManager, and add through SelectActivity. While the view exists,
 * DataEvents reload the list by the same type.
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
import com.jalvavo.music.databinding.FragmentLibraryPlaylistVideoBinding;
import com.jalvavo.music.fragments.toolbar.BaseFragment;
import com.jalvavo.music.utils.ClickCallback;
import com.jalvavo.music.utils.DialogManager;
import com.jalvavo.music.utils.ViewUtils;
import com.jalvavo.music.viewmodels.library.FavoriteVideoListViewModel;
import com.jalvavo.music.viewmodels.library.VideoListViewModel;
import com.jalvavo.music.viewmodels.library.libraryBean.VideoListBean;
import com.obveria.music.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import music.commonlibrary.analytics.Analytics;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.event.DataEvent;

public class VideoListFragment extends BaseFragment implements ClickCallback<VideoListBean> {


    private FragmentLibraryPlaylistVideoBinding binding;
    private VideoListViewModel viewModel;

    private int listType;
    private String title;


    // Constructor
    public VideoListFragment() {
    }

    /**
     * Only the list type is passed; it picks the view model and is what loadList and reloadList
     * use.
     */
    public static VideoListFragment newInstance(int type) {

        Bundle bundle = new Bundle();
        bundle.putInt("list_type", type);

        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_library_playlist_video, container, false);
        initViews();
        return binding.getRoot();
    }


    private void initViews() {
        listType = getArguments().getInt("list_type");

        // Only LIST_FAVORITE_VIDEO gets the favourite view model. Any other type, or 0 if the key
        // is missing, gets the plain one.
        if (listType == LocalMusicLoader.LIST_FAVORITE_VIDEO) {
            viewModel = new FavoriteVideoListViewModel(getContext(), this);
        } else {

            viewModel = new VideoListViewModel(getContext(), this);
        }

        viewModel.setActivity(this.getActivity());
        // Every list type uses the favourite-video icon as its default cover.
        viewModel.setDefaultCover(R.drawable.icon_play_list_favorite_video);
        // The binding and this fragment as the click callback are passed, so row taps come back to
        // onItemClick.
        viewModel.loadList(listType, binding, this);


        title = getString(R.string.library_play_list_custom);
        binding.titleBar.setBackIconVisible(View.VISIBLE);
        binding.titleBar.getTitleTextView().setAlpha(0.0f);
        // The title text starts transparent and white; nothing in this class raises its alpha.
        binding.titleBar.getTitleTextView().setTextColor(Color.parseColor("#FFFFFF"));

        binding.listView.setNestedScrollingEnabled(true);
        binding.titleBar.getTitleRightWrapper().addView(createMoreMenu());

        binding.titleBar.getBackIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBack();
            }
        });
        binding.setViewModel(viewModel);
        ViewUtils.adjustView(binding.headerView);

        // The delete dialog in onItemClick is shown through this singleton, so it needs the
        // activity first.
        DialogManager.getInstance().setActivity(getActivity());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Always pops this fragment and returns true, so the host takes no further action on the back
     * press.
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


    @Override
    public void onItemClick(View view, VideoListBean data) {
        // Dispatches on the clicked view's id; any id not listed opens the item, but without the
        // analytics log that item_view adds.
        switch (view.getId()) {
            case R.id.item_view:
                viewModel.openItem(view, data);
                // Logged after openItem, once for each tap on a row.
                Analytics.logEvent("playlist_video_page");
                break;
            case R.id.music_item_more_button:
                viewModel.showItemMenu(data);
                break;
            case R.id.check_box:
                // Flips select-all, recomputes the selection, then redraws every row through the
                // adapter.
                viewModel.setAllSelected(!viewModel.isAllSelected());
                viewModel.updateSelection();
                viewModel.adapter.notifyDataSetChanged();
                break;
            case R.id.delete_button:
                // The dialog opens only for one or more selected videos. The plural message uses
                // the count as both quantity and argument; for example, 5 selected gives the form
                // for 5, formatted with 5.
                String deleteTitle = viewModel.title.get();
                if (viewModel.getSelectedItems().size() > 0) {
                    DialogManager.getInstance().showDeleteVideosDialog(getContext(), viewModel.getSelectedItems(),
                            deleteTitle,
                            getResources().getQuantityString(R.plurals.library_play_list_title, viewModel.getSelectedItems().size(), viewModel.getSelectedItems().size()),
                            viewModel);
                }
                break;
            case R.id.add_btn:
                Intent intent = new Intent(getActivity(), SelectActivity.class);
                // The raw cast needs getItems to return an ArrayList at run time, or a
                // ClassCastException is thrown before SelectActivity starts.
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
     * Reloads by listType on ADD, DELETE and non-SUB_MEDIA updates; other types are ignored. Runs
     * on the main thread.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so reloads stop once the view and its binding are
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
