/*
 * Shows the artists or topics of one home category, handed in through a static slot, as a list
 * under a toolbar with a back button. createContent takes the category and calls loadArtists. On a
 * new background thread, loadArtists maps the category into item data and, unless the style is 3,
 * sorts the channel's topics first. Each result is posted to the root view so that list setup runs
 * on the UI thread. Style 3 uses a linear list, and other styles use a layout manager from a
 * ChannelCardViewModel.
 */
package com.jalvavo.music.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavo.music.databinding.FragmentMvCategoryBinding;
import com.jalvavo.music.fragments.toolbar.ToolbarFragment;
import com.jalvavo.music.home.items.AbsHomeItemData;
import com.jalvavo.music.home.items.AbstractItemData;
import com.jalvavo.music.home.items.ArtistAdapter;
import com.jalvavo.music.home.items.ArtistMapper;
import com.jalvavo.music.home.items.ChannelCardViewModel;
import com.jalvavo.music.home.items.LinearArtistAdapter;
import com.obveria.music.R;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

import music.commonlibrary.cloudDataSource.CloudChannel;
import music.commonlibrary.cloudDataSource.CloudTopic;

public class MvCategoryFragment extends ToolbarFragment {

    /**
     * Handoff slot. A caller sets it before this fragment builds its content, and createContent
     * takes it and clears it so that a later instance cannot pick up a stale category; a view
     * built again on the same instance keeps the category it took.
     */
    public static AbsHomeItemData pendingCategory;
    /**
     * Written on the background thread and read by the posted runnable that fills the adapter.
     */
    private Collection<AbstractItemData> artists;
    private FragmentMvCategoryBinding binding;
    private AbsHomeItemData category;

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null slot leaves any category this instance already holds.
        if (pendingCategory != null) {
            this.category = pendingCategory;
        }
        pendingCategory = null;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mv_category, container, false);
        loadArtists();
        return binding.getRoot();
    }

    /**
     * Built in showArtistList, where it supplies the layout manager for that list.
     */
    private ChannelCardViewModel artistController;

    public void loadArtists() {
        // Stops before any toolbar setup when the category or its channel list is missing.
        // getChannel() is assumed to be a CloudChannel.
        if(category == null || category.getChannel() == null || ((CloudChannel) category.getChannel()).data == null) {
            return;
        }
        getToolbar().setNavigationOnClickListener(backClickListener);
        setTitle((String) null);
        applyBackStyle();
        // Mapping and sorting run off the UI thread, and views are touched only through
        // binding.getRoot().post.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Style 3 maps the category itself and skips sorting; every other style maps the
                // sorted topic list together with the channel's style and title.
                if (category.getStyle() == 3) {
                    artists = ArtistMapper.fromItemData(category);
                    binding.getRoot().post(new Runnable() {
                        @Override
                        public void run() {
                            showLinearList();
                        }
                    });

                } else {
                    if (category.getStyle() == 2) {
                        // Sorts the channel's list in place, so the shared category data keeps
                        // this order afterwards.
                        Collections.sort(((CloudChannel) category.getChannel()).data, new Comparator() {

                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareByTitle((CloudTopic) lhs, (CloudTopic) rhs);
                            }

                            public int compareByTitle(CloudTopic lhs, CloudTopic rhs) {
                                // String.compareTo is case-sensitive by char code, so "Zed" sorts
                                // before "abba".
                                return lhs.title.compareTo(rhs.title);
                            }
                        });

                    } else {
                        Collections.sort(((CloudChannel) category.getChannel()).data, new Comparator() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareByWeight((CloudTopic) lhs, (CloudTopic) rhs);
                            }

                            public int compareByWeight(CloudTopic lhs, CloudTopic rhs) {
                                // Ascending weight: weights 5 and 2 give 3, a positive result, so
                                // the topic with weight 2 comes first.
                                return lhs.weight - rhs.weight;

                            }
                        });
                    }

                    // The sorted topics come from the same list object that was just reordered, so
                    // the mapped items follow that order.
                    artists = ArtistMapper.fromTopics(((CloudChannel) category.getChannel()).data, ((CloudChannel) category.getChannel()).style, ((CloudChannel) category.getChannel()).title);

                    binding.getRoot().post(new Runnable() {
                        @Override
                        public void run() {
                            showArtistList();
                        }
                    });

                }

            }
        }.start();
    }

    private void showArtistList() {
        // Each call creates a new controller and adapter.
        artistController = new ChannelCardViewModel(getContext(), binding, category);
        RecyclerView artistRecyclerView = (RecyclerView) binding.getRoot().findViewById(R.id.artist_list);
        artistRecyclerView.setLayoutManager(artistController.createLayoutManager());
        artistRecyclerView.setHasFixedSize(true);
        ArtistAdapter adapter = new ArtistAdapter(getContext());
        adapter.setItems(artists);
        artistRecyclerView.setAdapter(adapter);
    }

    private void showLinearList() {
        RecyclerView artistRecyclerView = (RecyclerView) binding.getRoot().findViewById(R.id.artist_list);
        // Unlike showArtistList, this uses a plain vertical LinearLayoutManager and builds no
        // controller.
        artistRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        artistRecyclerView.setHasFixedSize(true);
        LinearArtistAdapter adapter = new LinearArtistAdapter(getContext());
        adapter.setItems(artists);
        artistRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
