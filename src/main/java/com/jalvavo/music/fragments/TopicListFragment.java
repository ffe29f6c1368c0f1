/*
 * Builds its screen in code: a title from EXTRA_TITLE above a RecyclerView whose adapter reads the
 * shared videos list. onCreateView then creates a MediaDetailFetcher for the playlist id in
 * EXTRA_DATA and requests data. On success the results are appended to videos and the adapter is
 * redrawn, while a failure leaves the list as it is. Arguments must be set, as ListExtras.create
 * does, or reading them fails.
 */
package com.jalvavo.music.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavo.music.activities.VideoViewActivity;
import com.jalvavo.music.fragments.toolbar.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.cloudDataSource.CloudMusicObtain;

/**
 * A topic's videos (its playlist, ListExtras.EXTRA_DATA) under its title; a tapped video plays with
 * the list as its queue.
 */
public class TopicListFragment extends BaseFragment {
    /**
     * Filled only by the fetcher's success callback and read by the adapter and the click handler.
     */
    private final ArrayList<CloudMedia> videos = new ArrayList<>();
    private CloudMusicObtain.MediaDetailFetcher fetcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(getArguments().getString(ListExtras.EXTRA_TITLE));
        // The size is in scaled pixels, the unit setTextSize uses by default.
        title.setTextSize(20);
        layout.addView(title);
        final RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(32, 24, 32, 24);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(videos.get(position).Title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than bind time, so it matches
                        // the row's current place. The whole list goes along with the playlist id
                        // and the fetcher's token.
                        VideoViewActivity.start(v.getContext(), videos, holder.getAdapterPosition(),
                                getArguments().getString(ListExtras.EXTRA_DATA), fetcher.getToken());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Assigned before onCreateView returns, and taps come only after that, so fetcher is set
        // whenever a row is tapped.
        fetcher = new CloudMusicObtain.MediaDetailFetcher(getContext(), getArguments().getString(ListExtras.EXTRA_DATA), 20,
                new CloudMusicObtain.ICloudCallBack<List<CloudMedia>>() {
                    @Override
                    public void onSuccess(List<CloudMedia> result) {
                        // Appends without clearing, so each result extends what is shown.
                        videos.addAll(result);
                        list.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
        fetcher.requestData();
        return layout;
    }
}
